/*
 * Lets a user set a new password with an SMS code sent to the phone number in the intent extra
 * "phone". Text watchers on the three inputs and the presenter callbacks post numbered messages to
 * one Handler. That Handler keeps the reset button's clickable state and the isClick flag in step,
 * and it runs a 60-second resend countdown through the shared count field. A reset tap validates
 * the input and calls SignUpPresenter.resetPwd. Results come back through the ISignUpView methods,
 * and a success closes the screen with result 1.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.user.presenter.ISignUpView;
import com.teldabex.cn.android.module.user.presenter.SignUpPresenter;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.widget.ClearableEditText;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

public class ResetPwdActivity extends StateActivity implements TextWatcher, ISignUpView {

    @BindView(R.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R.id.reset)
    Button mReset;
    @BindView(R.id.getCode)
    TextView getCode;
    @BindView(R.id.sendTip)
    TextView sendTip;
    /**
     * Seconds left in the resend countdown. 60 means no countdown is ticking, and getCode checks
     * for exactly that before it requests a new SMS.
     */
    private int count = 60;
    private String GET_AGAIN = "重新获取";

    @BindView(R.id.codeEt)
    ClearableEditText codeEt;
    @BindView(R.id.newPwd)
    ClearableEditText newPwd;
    @BindView(R.id.againPwd)
    ClearableEditText againPwd;

    private SignUpPresenter mSignUpPresenter;
    @OnClick({R.id.reset,R.id.getCode})
    public void onCLick(View v) {
        switch (v.getId()) {
            case R.id.getCode:
                getCode();
                break;
            case R.id.reset:
                // isClick is true only after the Handler's case 2 saw all three fields non-empty.
                // Otherwise validation and the request are both skipped.
                if (isClick) {
                    if (checkInput()) {
                        InputMethodManager inputmanger = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(mReset.getWindowToken(), 0);
                        mSignUpPresenter.resetPwd(phoneNum,newPwd.getText().toString(),codeEt.getText().toString());
                    }
                }
                break;
        }
    }

    private void getCode(){

        // Requires the phone-number check to pass with length 11. While the countdown is below 60,
        // taps do nothing, so one request is made per countdown.
        if(StringUtils.isDigitsOfLength(phoneNum,11)) {
            if(count == 60) {
                mSignUpPresenter.getSMSCode(phoneNum, "1");
            }
        }else{
            showShortToast("手机号不正确");
        }

    }

    /**
     * The checks run in order and stop at the first failure, so at most one toast shows. First the
     * code must pass the five-digit check, then both password fields must match exactly.
     */
    private boolean checkInput() {
        boolean flag = true;

        if (!StringUtils.isDigitsOfLength(codeEt.getText().toString() ,5)) {
            showShortToast("请输入五位验证码");
            flag = false;
        }else if(!newPwd.getText().toString().equals(againPwd.getText().toString())) {
            showShortToast("两次密码不一致");
            flag = false;
        }
        return flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);
        ButterKnife.bind(this);
        mSignUpPresenter = new SignUpPresenter(this);
        setListener();

    }

    private String phoneNum;

    private void  setListener() {
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                mSignUpPresenter.back();
            }
        });
        codeEt.addTextChangedListener(this);
        newPwd.addTextChangedListener(this);
        againPwd.addTextChangedListener(this);
        // Starts the countdown as soon as the screen opens, in line with the tip text that says a
        // code was already sent to phoneNum.
        mHandler.sendEmptyMessage(1);

        codeEt.addTextChangedListener(this);
        newPwd.addTextChangedListener(this);
        againPwd.addTextChangedListener(this);
        // phoneNum comes only from the intent. The sent-to tip is filled in only when it is
        // non-empty.
        phoneNum = getIntent().getStringExtra("phone");

        if(!TextUtils.isEmpty(phoneNum)){
            sendTip.setText("验证码已发送至:  "+ phoneNum);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the edited field is seen here, so case 2 re-checks all three before enabling. A
        // field that becomes empty goes straight to case 3.
        if (!TextUtils.isEmpty(s)) {
            mHandler.sendEmptyMessage(2);
        }else {
            mHandler.sendEmptyMessage(3);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    // 1: countdown tick, 2: re-check inputs for the reset button, 3: disable the reset button
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // Handling a message removes it from the queue, so hasMessages(1) is true only
                    // when another tick is already pending. Skipping this tick then keeps count
                    // from dropping twice per second. For example, starting at 60 the first tick
                    // shows "59 秒" and reposts after 1000 ms. The tick that brings count to 0
                    // resets it to 60 and shows the retry label instead of reposting.
                    if (!hasMessages(1)) {
                        ResetPwdActivity.this.count--;

                        if (ResetPwdActivity.this.count == 0) {
                            removeMessages(1);
                            ResetPwdActivity.this.count = 60;
                            ResetPwdActivity.this.getCode.setText(GET_AGAIN);
                            break;
                        }
                        ResetPwdActivity.this.getCode.setText(count+" 秒");
                        sendEmptyMessageDelayed(1, 1000L);
                    }
                    break;
                case 2:
                    // Sets isClick and turns the button red and clickable only when all three
                    // fields hold text. Otherwise the button goes grey and unclickable.
                    if (!TextUtils.isEmpty(codeEt.getText()) &&  !TextUtils.isEmpty(newPwd.getText()) &&  !TextUtils.isEmpty(againPwd.getText())) {
                        isClick = true;
                        mReset.setClickable(true);
                        mReset.setBackgroundResource(R.color.main_red);
                        break;
                    }
                    mReset.setClickable(false);
                    mReset.setBackgroundResource(R.color.lightGray);
                    isClick = false;
                    break;
                case 3:
                    isClick = false;
                    mReset.setClickable(false);
                    mReset.setBackgroundResource(R.color.lightGray);
                    break;
            }
        }
    };
    private boolean isClick = false;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("修改密码");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改密码");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the pending tick stops the Handler from writing to getCode after the activity
        // is gone.
        if (mHandler.hasMessages(1)) {
            mHandler.removeMessages(1);
        }
        mSignUpPresenter.detachView();
    }

    @Override
    public void back() {
        // Result 0 on leaving through back and 1 in signUpSuccess, so the caller can tell whether
        // the reset completed.
        setResult(0);
        finish();
    }

    @Override
    public void showInvite() {

    }

    @Override
    public void signUpSuccess() {
        showShortToast("密码重置成功!");
        setResult(1);
        finish();
    }

    @Override
    public void getSMSCodeSuccess(String msg) {
        showShortToast(msg);
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void getSMSCodeFailure(String code, String msg) {
        showShortToast(msg);
        // Both failure callbacks disable the reset button through case 3.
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
