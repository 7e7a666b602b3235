/*
 * Drives the phone step of the password reset. A text watcher keeps next enabled only while the
 * field passes StringUtils.isDigitsOfLength(text, 11), a tap hands the number to SmsCodePresenter,
 * and the presenter answers through the SmsView callbacks. On success the same field text goes to
 * ResetPwdActivity and this screen closes; on errors it only shows a toast. The next button is off
 * while a request runs, and onDestroy cancels the presenter's request.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.user.mvp.SmsCodePresenter;
import com.teldabex.cn.android.module.user.mvp.SmsView;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.widget.ClearableEditText;

/**
 * 短信重置密码, first step: once an 11-digit phone is entered, next sends the reset code (type
 * "1") and opens ResetPwdActivity with the phone.
 */
public class ResetByPhoneActivity extends BaseActivity implements SmsView {

    @BindView(R.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R.id.next_btn)
    Button mNextBtn;
    @BindView(R.id.forgetPhone)
    ClearableEditText mPhone;

    private SmsCodePresenter codePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_reset_by_phone);
        ButterKnife.bind(this);
        mTitleBar.setTitleText("找回密码");
        codePresenter = new SmsCodePresenter(this);
        // Starts disabled because the watcher fires only on an edit, so an untouched empty field
        // would otherwise leave next tappable.
        mNextBtn.setEnabled(false);
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checked on every edit, so deleting one digit from a valid number turns next off
                // again.
                mNextBtn.setEnabled(StringUtils.isDigitsOfLength(s.toString(), 11));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick(R.id.next_btn)
    public void onClick(View v) {
        // Sends whatever the field holds at tap time; the watcher has already limited taps to text
        // that passed the 11-digit check.
        codePresenter.sendSmsCode(mPhone.getText().toString(), "1");
    }

    @Override
    public void onSmsSent(String success) {
        showShortToast(success);
        Intent intent = new Intent(this, ResetPwdActivity.class);
        intent.putExtra("phone", mPhone.getText().toString());
        startActivity(intent);
        // finish() drops this step from the back stack, so pressing back in ResetPwdActivity does
        // not return here.
        finish();
    }

    @Override
    public void onSmsError(String code, String msg) {
        showShortToast(msg);
    }

    @Override
    public void onSmsNetworkError() {
        showShortToast(R.string.net_error);
    }

    @Override
    public void showLoading() {
        // Turning next off while loading keeps a second tap from sending another code.
        mNextBtn.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        mNextBtn.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        codePresenter.cancelRequest();
    }
}
