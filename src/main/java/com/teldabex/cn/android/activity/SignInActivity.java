/*
 * Daily sign-in screen. On creation it asks Appserver to sign the user in, and on success it
 * animates a two-digit counter from 0 0 up to the returned streak of days, revealing reward images
 * once the count reaches ten. The animation is driven by mHandle re-posting message 1, with ten
 * and unit holding the digits shown in mTen and mNum. Both back paths clear pending ticks before
 * finishing. A response code of 2 sends the user to the login screen instead.
 */
package com.teldabex.cn.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.widget.AutoTextView;
import com.umeng.analytics.MobclickAgent;

public class SignInActivity extends Activity implements HttpListener {

    @ViewInject(R.id.num)
    private AutoTextView mNum;

    @ViewInject(R.id.ten)
    private AutoTextView mTen;

    @ViewInject(R.id.packet)
    private ImageView packet;

    @ViewInject(R.id.shine)
    private ImageView shine;

    @ViewInject(R.id.signTip)
    private TextView signTip;

    private TeldaBexApplication app;

    /**
     * The digits currently displayed: ten in mTen and unit in mNum.
     */
    private int ten = 0;
    private int unit = 0;

    /**
     * Streak of sign-in days from the server, set in onSuccess before the animation starts. It
     * bounds the count and selects the tip text.
     */
    private int signDaies = 0;

    @OnClick(R.id.back)
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Dropping the pending tick keeps the handler from updating views after the screen
                // has finished.
                if(mHandle.hasMessages(1)) {
                    mHandle.removeMessages(1);
                }
                finish();
                break;
        }
    }
    /**
     * Each message 1 adds one to the counter and schedules the next tick in 500 ms, while unit is
     * below signDaies. Once ten is at least 1, the next tick shows the shine and packet images and
     * stops, so the display never passes 10. Example with signDaies 12: ticks show 1 to 9, then
     * unit wraps to 0 and ten becomes 1, showing 10, and the following tick reveals the reward.
     * With signDaies 3 the ticks show 1, 2, 3 and then stop.
     */
    private Handler mHandle = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if(unit < signDaies) {
                        if(ten >= 1) {
                            shine.setVisibility(View.VISIBLE);
                            packet.setVisibility(View.VISIBLE);
                            // This break leaves the switch, so no further tick is posted.
                            break;
                        }
                        unit++;
                        if(unit == 10) {
                            unit = 0;
                            ten++;
                            mTen.setText(ten + "");
                        }
                        mNum.setText(unit + "");

                        mHandle.sendEmptyMessageDelayed(1, 500);
                    }

                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ViewUtils.inject(this);

        // Shows 0 0 before the server answers.
        mTen.setText(ten+"");
        mNum.setText(unit+"");

        // Request code 1; the streak arrives through onSuccess.
        signIn();

        app = (TeldaBexApplication) getApplication();
        app.addActivity(this);
    }

    private void signIn() {
        Appserver.getInstance().signIn(true, this, this, 1);
    }

    /**
     * Hides the reward images until the animation reveals them, and builds the tip under the
     * counter. Below ten days the tip reads "sign in N more days to get a 5-yuan cash coupon".
     * Span 3 to 4 colors and resizes the remaining-days number, and span 10 to 11 resizes the 5;
     * these positions hold when the remainder has one digit, e.g. signDaies 7 gives 3.
     */
    private void initView() {
        shine.setVisibility(View.INVISIBLE);
        packet.setVisibility(View.INVISIBLE);
        if(signDaies < 10) {
            String text = "再签到" + (10 - signDaies)  +  "天\n" + "即可获得5元现金券";
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#d1fe7a")), 3, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(8), true), 3, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(8), true), 10, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            signTip.setText(spannable);
        } else {
            String text = "5元现金券\n" + "已自动发送至账号";
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(8), true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            signTip.setText(spannable);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Clears pending ticks, finishes, and consumes the key by returning true; other
                // keys get the default handling.
                if(mHandle.hasMessages(1)) {
                    mHandle.removeMessages(1);
                }
                finish();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("签到");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("签到");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onSuccess(Object object, int requestCode, String message, int responseCode) {
        if(responseCode == 1) {
            // The payload must be the streak as a decimal string; any other text makes parseInt
            // throw NumberFormatException.
            signDaies = Integer.parseInt((String) object);
            initView();
            // The first tick comes after 100 ms; later ticks are 500 ms apart.
            mHandle.sendEmptyMessageDelayed(1, 100);
        } else if(responseCode == 2) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
            finish();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailed(HttpException exception, String message, int requestCode) {
        Toast.makeText(this,"请检查网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading, int requestCode) {

    }

    @Override
    protected void onDestroy() {
        // Undoes addActivity from onCreate.
        app.removeActivity(this);
        super.onDestroy();
    }
}
