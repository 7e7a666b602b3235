/*
 * Registration screen. The user enters an 11-digit phone number, requests a verification code,
 * types the code and a password twice, and can add a referrer through a dialog. The code request
 * (request code 1) and the registration (request code 2) both go through Appserver and both return
 * to onSuccess, which branches on the request code. A successful code request starts a 60-second
 * countdown on mHandler; while it runs, count is below 60 and new code requests are ignored. A
 * successful registration stores the token and user details in the "cookie" preferences, hands the
 * token to the application and Appserver, registers a push alias and finishes with result 1.
 */
package com.teldabex.cn.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.interfaces.CustomClickCallBack;
import com.teldabex.cn.android.interfaces.DialogContentListener;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.widget.ClearableEditText;
import com.teldabex.cn.android.widget.RecommenderDialog;
import com.teldabex.cn.android.widget.TitleLayout;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignUpActivity extends Activity implements CustomClickCallBack, HttpListener,DialogContentListener
{

    @ViewInject(R.id.signTitle)
    private TitleLayout mTitle;

    @ViewInject(R.id.codeEt)
    private ClearableEditText codeEt;

    @ViewInject(R.id.getCode)
    private TextView getCodeTv;

    @ViewInject(R.id.signUpBtn)
    private Button signUpBtn;

    @ViewInject(R.id.hasAccount)
    private TextView hasAccount;

    @ViewInject(R.id.phoneNumber)
    private ClearableEditText phoneEt;

    @ViewInject(R.id.pwdEt)
    private ClearableEditText pwdEt;

    @ViewInject(R.id.pwdAgain)
    private ClearableEditText pwdAgain;

    /**
     * Referrer text delivered through setDialogContent; if that is never called it stays null and
     * is sent as null.
     */
    private String recommender;

    /**
     * The lookarounds reject six digits that sit inside a longer run of digits.
     */
    private String patternCoder = "(?<!\\d)\\d{6}(?!\\d)"; //6位数字验证正则表达式

    private BroadcastReceiver smsReceiver;

    private IntentFilter filter2;

    private TeldaBexApplication app;

    /**
     * Seconds left in the code countdown. 60 means idle, and the getCode click sends a request
     * only in that state.
     */
    private int count = 60;
    /**
     * Text that handler message 2 copies into codeEt.
     */
    private String strContent;
    private String GET_AGAIN = "重新获取";

    /**
     * Request code given to the title bar so ViewClickResponse can recognise its clicks.
     */
    private final int TITLE_LISTENER = 0;
    @OnClick({R.id.getCode, R.id.yaoqing, R.id.signUpBtn, R.id.back, R.id.hasAccount})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                Intent intent = new Intent(SignUpActivity.this, LoginActivity.class);
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.getCode:
                // A code is requested only when the phone passes the 11-digit check and no
                // countdown is running; the result returns with request code 1.
                if(StringUtils.isDigitsOfLength(phoneEt.getText().toString(), 11)) {
                    if(count == 60) {
                        Appserver.getInstance().getCodeByPost(true, this, phoneEt.getText().toString(), "", this, 1);
                    }
                } else {
                    Toast.makeText(this, "手机号不正确", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.yaoqing:
                // The dialog reports its text through setDialogContent, which sets recommender.
                final RecommenderDialog dialog = new RecommenderDialog(SignUpActivity.this, R.style.myDialogTheme);
                dialog.show();
                dialog.setContentListener(this);
                break;
            case R.id.signUpBtn:
                String pwd = pwdEt.getText().toString();
                String pwdConfirm = pwdAgain.getText().toString();
                String phone = phoneEt.getText().toString();
                String code = codeEt.getText().toString();
                // checkInput shows a toast for the first rule that fails; only when every rule
                // passes is the registration sent, with request code 2.
                if(checkInput(phone, code, pwd, pwdConfirm)) {
                    Appserver.getInstance().registerByPost(phone, pwd, code, recommender, true,
                            this, this, 2);
                }
                break;
            case R.id.hasAccount:
                setResult(RESULT_CANCELED);
                finish();
                break;

        }

    }

    /**
     * Checks run in order and stop at the first failure: phone present and passing the 11-digit
     * check, code present and passing the 5-digit check, password present and at least 6
     * characters long, and both passwords equal. Example: phone 1380013800 (ten digits) fails the
     * second check and shows the wrong-phone toast without looking at the code or the passwords.
     */
    private boolean checkInput(String phone, String code, String pwd, String pwdConfirm) {
        if(TextUtils.isEmpty(phone)) {
            Toast.makeText(SignUpActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if(!StringUtils.isDigitsOfLength(phone, 11)) {
            Toast.makeText(SignUpActivity.this, "手机号输入有误", Toast.LENGTH_SHORT).show();
            return false;
        } else if(TextUtils.isEmpty(code)) {
            Toast.makeText(SignUpActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if(!StringUtils.isDigitsOfLength(code, 5)) {
            Toast.makeText(SignUpActivity.this, "请输入五位验证码", Toast.LENGTH_SHORT).show();
            return false;
        } else if(TextUtils.isEmpty(pwd)) {
            Toast.makeText(SignUpActivity.this, "密码不能位空", Toast.LENGTH_SHORT).show();
            return false;
        } else if(pwd.length() < 6) {
            Toast.makeText(SignUpActivity.this, "密码过于简单", Toast.LENGTH_SHORT).show();
            return false;
        } else if(!pwd.equals(pwdConfirm)) {
            Toast.makeText(SignUpActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView( R.layout.activity_sign_up);
        app = (TeldaBexApplication) getApplication();
        app.addActivity(this);
        ViewUtils.inject(this);
        initHasAccountText();

    }

    private void initTtile() {
        mTitle.setLeftText("注册");
        mTitle.setRightLabel("我有邀请人");
        mTitle.setTextSize(1, 25f);
        mTitle.setTextSize(3, 22f);
        mTitle.setTextColor(1, "#FB3DA6");
        mTitle.setTextColor(3, "#FB3DA6");
        mTitle.setViewClickListener(this, TITLE_LISTENER);
    }

    private void initHasAccountText() {
        // Colors the last three characters of the layout text with 0xFFFD49AB, using a
        // TextAppearanceSpan that sets only the color; the cast requires getText to return a plain
        // String.
        String text = (String) hasAccount.getText();
        final ColorStateList csl = ColorStateList.valueOf(0xFFFD49AB);
        SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(text);
        stylesBuilder.setSpan(new TextAppearanceSpan(null, 0, 0, csl, null),
                text.length() - 3, text.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        hasAccount.setText(stylesBuilder);
    }

    @Override
    public void ViewClickResponse(int viewID, int requestCode) {
        // View id 0 leaves registration with RESULT_CANCELED, and view id 1 opens the referrer
        // dialog; both also require the TITLE_LISTENER request code.
        if(viewID == 0 && requestCode == TITLE_LISTENER) {
            Intent intent = new Intent(SignUpActivity.this, LoginActivity.class);
            setResult(RESULT_CANCELED);
            finish();
        } else if(viewID == 1 && requestCode == TITLE_LISTENER) {
            final RecommenderDialog dialog = new RecommenderDialog(SignUpActivity.this, R.style.myDialogTheme);
            dialog.show();
            dialog.setContentListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        app.removeActivity(this);
        super.onDestroy();
        // Stops a running countdown so that no tick reaches the views of the destroyed screen.
        if(mHandler.hasMessages(1)) {
            mHandler.removeMessages(1);
        }
    }

    //匹配短信中间的6个数字（验证码等）
    private String patternCode(String patternContent) {
        // Empty or null text gives null, and so does text with no standalone six-digit run.
        // Example: "code 123456 ok" gives 123456, while "1234567" gives null because the
        // lookarounds reject digits inside a longer run.
        if(TextUtils.isEmpty(patternContent)) {
            return null;
        }

        Pattern p = Pattern.compile(patternCoder);
        Matcher m = p.matcher(patternContent);
        if(m.find()) {
            return m.group();
        }
        return null;
    }

    /**
     * Message 1 is one countdown tick, message 2 copies strContent into the code field, and
     * message 3 restores the "get code" label.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The message being handled is already off the queue, so another pending 1
                    // means a countdown chain is running; skipping in that case stops two chains
                    // from counting down twice as fast.
                    if(!hasMessages(1)) {
                        count --;
                        // Example: the first tick turns 60 into 59 and shows "59 秒". The tick that
                        // reaches 0 sets count back to 60 and shows the "get again" label, so a
                        // new code can be requested.
                        if(count == 0) {
                            removeMessages(1);
                            count = 60;
                            getCodeTv.setText(GET_AGAIN);
                        } else {
                            getCodeTv.setText(count + " 秒");
                            sendEmptyMessageDelayed(1, 1000);
                        }
                    }
                    break;
                case 2:
                    codeEt.setText(strContent);
                    break;
                case 3:
                    getCodeTv.setText("获取验证码");
                    break;
            }

        };
    };

    @Override
    public void onSuccess(Object object, int requestCode, String message, int responseCode) {
        if(requestCode == 1) {
            if(responseCode == 1) {
                // Starts the countdown chain.
                mHandler.sendEmptyMessage(1);
                Toast.makeText(SignUpActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
            } else {
                // A rejected code request restores the label that onLoading changed to "sending".
                mHandler.sendEmptyMessage(3);
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } else if(requestCode == 2) {
            if(responseCode == 1) {
                MobclickAgent.onEvent(SignUpActivity.this, "register_num");
                UserInfo info = (UserInfo) object;
                Toast.makeText(SignUpActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                // The same "cookie" file that logout in SettingActivity clears. commit writes
                // synchronously, so the values are stored before the alias thread reads userId.
                final SharedPreferences sp = getSharedPreferences("cookie", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("token", info.getToken());
                editor.putString("userName", info.getUserName());
                editor.putBoolean("isLogin", true);
                editor.putString("userId", info.getUserId());
                editor.commit();
                TalkingDataAppCpa.onRegister(info.getUserId());

                // addAlias runs off the UI thread using the userId committed above; failures are
                // only printed.
                final PushAgent mPushAgent = PushAgent.getInstance(SignUpActivity.this);
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try{
                            mPushAgent.addAlias(sp.getString("userId", ""), "teldabex");
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
                // From here on both the application and Appserver hold the new token.
                TeldaBexApplication.getInstance().setToken(info.getToken());
                Appserver.getInstance().setToken(info.getToken());
                // Result 1 marks a successful registration, unlike the RESULT_CANCELED set by the
                // back and hasAccount paths.
                setResult(1);
                finish();
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onFailed(HttpException exception, String message, int requestCode) {
        Toast.makeText(SignUpActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading, int requestCode) {
        // Called for any request, so the code label also reads "sending" during registration.
        getCodeTv.setText("正在发送");
    }

    @Override
    public void setDialogContent(String content) {
        recommender = content;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Like the back button and hasAccount, the back key ends with RESULT_CANCELED.
                Intent intent = new Intent(SignUpActivity.this, LoginActivity.class);
                setResult(RESULT_CANCELED);
                finish();
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("注册"); //统计页面
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("注册");
        MobclickAgent.onPause(this);
    }
}
