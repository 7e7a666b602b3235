/*
 * Runs a signup screen that collects a phone number, an SMS code and a password entered twice,
 * checks them locally and passes them to SignUpPresenter, which answers through the ISignUpView
 * callbacks. A Handler runs a 60-second resend countdown on the getCode label; the countdown is
 * driven by count and started only by getSMSCodeSuccess. An optional inviter code, taken from
 * RecommenderDialog or accepted by CheckInvitedPresenter, is kept in recommender and sent with the
 * signup request. Page and event tracking go through MobclickAgent.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.content.Intent;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.Finder;
import butterknife.OnClick;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.user.presenter.CheckInvitedPresenter;
import com.teldabex.cn.android.module.user.presenter.IRecommenderView;
import com.teldabex.cn.android.module.user.presenter.ISignUpView;
import com.teldabex.cn.android.module.user.presenter.SignUpPresenter;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.widget.ClearableEditText;
import com.teldabex.cn.android.module.user.ui.view.RecommenderDialog;
import com.teldabex.cn.android.module.user.ui.view.RecommenderDialog.DialogContentListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册
 */

public class SignUpActivity extends StateActivity implements ISignUpView {
    /**
     * Seconds left in the resend countdown; 60 means no countdown is running, and getCode requests
     * a code only in that state.
     */
    private int count = 60;
    private String GET_AGAIN = "重新获取";
    private SignUpPresenter mSignUpPresenter;
    @BindView(R.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R.id.phoneNumber)
    ClearableEditText phoneEt;
    @BindView(R.id.codeEt)
    ClearableEditText codeEt;
    @BindView(R.id.pwdEt)
    ClearableEditText pwdEt;
    @BindView(R.id.pwdAgain)
    ClearableEditText pwdAgain;
    @BindView(R.id.hasAccount)
    TextView hasAccount;

    @BindView(R.id.getCode)
    TextView getCodeTv;

    @BindView(R.id.signUpBtn)
    Button signUpBtn;


    /**
     * Inviter code passed to signUp; it stays null unless the dialog or a successful check sets
     * it.
     */
    private String recommender;
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Message 1 advances the countdown by one second; message 3 only restores the initial
            // label after a failed request and leaves count unchanged.
            switch (msg.what) {
                case 1:
                    // When another 1 is already queued, this tick is skipped, so a second
                    // getSMSCodeSuccess cannot start a parallel chain that would tick twice per
                    // second. The message being handled is no longer in the queue, so a lone tick
                    // passes this check.
                    if (!hasMessages(1)) {
                        count--;
                        // Example: the first tick turns 60 into 59 and shows 59 seconds. The 60th
                        // tick brings count to 0, which resets it to 60 for the next request and
                        // changes the label to the retry text.
                        if (count == 0) {
                            removeMessages(1);
                            count = 60;
                            getCodeTv.setText(GET_AGAIN);
                        } else {
                            getCodeTv.setText(count + " 秒");
                            sendEmptyMessageDelayed(1, 1000);

                        }
                    }
                    break;
                case 3:
                    getCodeTv.setText("获取验证码");
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Binding must happen right after setContentView, because setListener and
        // initHasAccountText read the bound fields.
        new SignUpActivity_ViewBinding<>(this, Finder.ACTIVITY, this);
        setListener();
        initHasAccountText();
        mSignUpPresenter = new SignUpPresenter(this);
        MobclickAgent.onEvent(this, "user_regiser_page");
    }


    private void initHasAccountText() {
        String ss = (String) hasAccount.getText();
        ColorStateList redColors = ColorStateList.valueOf(0xffff5073);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(
                ss);

        TextAppearanceSpan span = new TextAppearanceSpan(null, 0, 0, redColors, null);

        // Only the last three characters are colored, so the label text needs at least three
        // characters; SPAN_EXCLUSIVE_INCLUSIVE also extends the color to any text appended at the
        // end.
        spanBuilder.setSpan(span, ss.length() - 3, ss.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        hasAccount.setText(spanBuilder);
    }


    private void setListener() {
        // The left title button leaves through the presenter and the right one opens the inviter
        // flow; each reports the click to NBSEventTrace first.
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                mSignUpPresenter.back();
            }
        });
        mTitleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                mSignUpPresenter.invite();
            }
        });
    }

    @OnClick({R.id.signUpBtn, R.id.getCode, R.id.hasAccount})
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.getCode:
                getCode();
                break;
            case R.id.signUpBtn:
                toSignUp();
                break;
            case R.id.hasAccount:
                // Opens LoginAndSignUpActivity and finishes this screen, so this screen does not
                // stay on the back stack.
                Intent intent = new Intent(this, LoginAndSignUpActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    //注册
    private void toSignUp() {
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(signUpBtn.getWindowToken(), 0);
        String fir = pwdEt.getText().toString();
        String again = pwdAgain.getText().toString();
        String phone = phoneEt.getText().toString();
        String code = codeEt.getText().toString();
        // checkInput takes the code before the passwords, while signUp takes the password before
        // the code.
        if (checkInput(phone, code, fir, again)) {
            mSignUpPresenter.signUp(phone, fir, code, recommender);
        }
    }

    //获取验证码
    private void getCode() {
        String phone = phoneEt.getText().toString().trim();
        if (StringUtils.isDigitsOfLength(phone, 11)) {
            // A code is requested only while no countdown runs; the phone number is trimmed here
            // but not in toSignUp.
            if (count == 60) {
                mSignUpPresenter.getSMSCode(phone, "");
            }
        } else {
            showShortToast("手机号不正确");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed so the handler stops updating the label of a destroyed screen.
        if (mHandler.hasMessages(1)) {
            mHandler.removeMessages(1);
        }
        mSignUpPresenter.detachView();
    }

    /**
     * Checks run in a fixed order and only the first failure is shown: empty phone, phone via
     * isDigitsOfLength with 11, empty code, code via isDigitsOfLength with 5, empty password,
     * password under six characters, then a match with the repeated password. Example: with a
     * valid phone and code, the password abc12 stops at the length check, shows the too-simple
     * toast and returns false.
     */
    private boolean checkInput(String phone, String code, String fir, String again) {
        if (TextUtils.isEmpty(phone)) {
            showShortToast("手机号不能为空");
        } else if (StringUtils.isDigitsOfLength(phone, 11)) {
            if (TextUtils.isEmpty(code)) {
                showShortToast("验证码不能为空");
            } else if (!StringUtils.isDigitsOfLength(code, 5)) {
                showShortToast("请输入五位验证码");
            } else if (TextUtils.isEmpty(fir)) {
                showShortToast("密码不能位空");
            } else if (fir.length() < 6) {
                showShortToast("密码过于简单");
            } else {
                if (fir.equals(again)) {
                    return true;
                }
                showShortToast("两次密码不一致");
            }
        } else {
            showShortToast("手机号输入有误");
        }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the presenter first, and the event is still passed on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mSignUpPresenter.back();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("注册");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("注册");
        MobclickAgent.onPause(this);
    }

    @Override
    public void back() {
        // RESULT_CANCELED marks that no account was created, unlike RESULT_FIRST_USER in
        // signUpSuccess.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void showInvite() {
        MobclickAgent.onEvent(this, "invitation");
        RecommenderDialog dialog = new RecommenderDialog(this, R.style.myDialogTheme);
        dialog.show();
        dialog.setContentListener(new DialogContentListener() {
            @Override
            public void setDialogContent(String content) {
                // Text reported by the dialog is stored as recommender without a server check.
                recommender = content;
            }
        });
    }

    /**
     * Called by RecommenderDialog's confirm button: the inviter is kept once the server accepts it.
     */
    public void toCheckInvited(final String invite) {
        // A new CheckInvitedPresenter is built on each call; recommender changes only in
        // checkSuccess, so a rejected or failed check keeps any earlier value.
        new CheckInvitedPresenter(new IRecommenderView() {
            @Override
            public void checkSuccess() {
                recommender = invite;
                showShortToast("邀请人验证成功");
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void networkError() {
                showShortToast(getString(R.string.net_error));
            }

            @Override
            public void emptyData() {
            }

            @Override
            public void error(String code, String msg) {
                showShortToast(msg);
            }
        }).checkInvited(invite);
    }

    @Override
    public void signUpSuccess() {
        MobclickAgent.onEvent(this, "success_register");
        setResult(RESULT_FIRST_USER);
        finish();
    }

    @Override
    public void getSMSCodeSuccess(String msg) {
        showShortToast(msg);
        // Starts the countdown at once; handleMessage then reschedules itself every second.
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void getSMSCodeFailure(String code, String msg) {
        showShortToast(msg);
        // Only the label is reset; count is left alone and is still 60, because getCode sends a
        // request only in that state.
        mHandler.sendEmptyMessage(3);
    }

    @Override
    public void getSMSNetError() {
        showShortToast(getString(R.string.net_error));
        mHandler.sendEmptyMessage(3);
    }

    @Override
    public void showLoading() {
        showLoadingLayout();
    }

    @Override
    public void hideLoading() {
        dismissLoadingLayout();
    }

    @Override
    public void networkError() {
        showShortToast(getString(R.string.net_error));
    }

    @Override
    public void emptyData() {
    }

    @Override
    public void error(String code, String msg) {
        showShortToast(msg);
    }
}
