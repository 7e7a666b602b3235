/*
 * Shows the user's sign-in day count with a counting animation and a coupon message. onCreate
 * sends a sign-in request through SignInPresenter. The presenter's signin callback stores the day
 * count, writes the tip text and starts the NewHead handler, which raises the displayed unit digit
 * every 500 ms. ten, unit and signDaies are shared between that callback and the handler. Every
 * exit path removes any pending tick before finishing.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.module.user.presenter.ISignin;
import com.teldabex.cn.android.module.user.presenter.SignInPresenter;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.widget.AutoTextView;
import com.umeng.analytics.MobclickAgent;

public class SignInActivity extends BaseActivity implements ISignin{

    private Handler mHandle;
    @BindView(R.id.ten)
    AutoTextView mTen;
    @BindView(R.id.num)
    AutoTextView mNum;
    @BindView(R.id.signTip)
    TextView signTip;
    @BindView(R.id.shine)
    ImageView shine;
    @BindView(R.id.packet)
    ImageView packet;

    /**
     * ten and unit are the counter's digits as displayed. signDaies is the server's day count that
     * the animation counts toward.
     */
    private int ten = 0;
    private int  unit = 0;
    private int signDaies = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);
        signInPresenter = new SignInPresenter(this);
        // The handler must exist before signIn runs, because the signin callback posts to it.
        mHandle = new NewHead();
        mTen.setText("" + ten);
        mNum.setText("" + unit);
        signIn();
    }

    @OnClick({R.id.back})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Removing the pending tick keeps the handler from updating views after finish.
                if (mHandle.hasMessages(1)) {
                    mHandle.removeMessages(1);
                }
                finish();
                break;
        }
    }

    // Counts the displayed sign-in days up to the server value, one step per tick
    class NewHead extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 1:
                    // Ticking stops once unit reaches signDaies or once ten becomes 1, whichever
                    // comes first. With signDaies 3 the display shows 1, 2, 3 and stops. With
                    // signDaies 7 it counts to 5, ten becomes 1 there, and the next tick reveals
                    // shine and packet and stops, so the display ends at 5.
                    if (unit >= signDaies) {
                        break;
                    }
                    if(ten >= 1){
                        shine.setVisibility(View.VISIBLE);
                        packet.setVisibility(View.VISIBLE);
                        break;
                    }
                    unit++;
                    if (unit == 5) {
                        ten++;
                    }
                    mNum.setText("" + unit);
                    mHandle.sendEmptyMessageDelayed(1, 500);
                    break;
            }
        }
    }

    private SignInPresenter signInPresenter;

    @Override
    public void signin(String data) {
        // Integer.parseInt throws NumberFormatException on non-numeric data, before the tip text
        // or the ticks are touched.
        signDaies = Integer.parseInt(data);
        initView();
        // The first tick comes after 100 ms, and later ones every 500 ms.
        mHandle.sendEmptyMessageDelayed(1, 100);
    }

    @Override
    public void signinFaliure(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void networkError() {

    }

    @Override
    public void emptyData() {

    }

    @Override
    public void error(String code, String msg) {

    }

    private void signIn(){
        signInPresenter.reqSignin();
    }

    private void initView() {
        shine.setVisibility(View.INVISIBLE);
        packet.setVisibility(View.INVISIBLE);
        if(signDaies < 5){

            // Below five days the text counts the days still needed. The digit at index 3 (one
            // digit for 0 to 4 days) is colored and resized, and the "3" at index 10 is resized
            // too.
            String str = "再签到" + (5-signDaies)+ "天\n"+"即可获得3元现金券";
            SpannableString ss = new SpannableString(str);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#d1fe7a")), 3, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(8), true), 3, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(8), true), 10, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            signTip.setText(ss);
        }else{
            shine.setVisibility(View.VISIBLE);
            packet.setVisibility(View.VISIBLE);
            String str = "3元现金券"+ "\n" +"已自动发送至账号";
            SpannableString ss = new SpannableString(str);
            // Only the leading "3" of the coupon line is resized.
            ss.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(8), true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            signTip.setText(ss);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handled like the back view. Every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mHandle.hasMessages(1)) {
                mHandle.removeMessages(1);
            }
            finish();
        } else {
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
    protected void onDestroy() {
        super.onDestroy();
    }
}
