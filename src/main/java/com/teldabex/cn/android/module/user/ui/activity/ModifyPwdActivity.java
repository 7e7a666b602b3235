/*
 * Validates the three fields in order and calls UpdatePasswordPresenter only when all of them
 * pass. The presenter's StatusView callbacks disable the save button while loading, and showStatus
 * shows a toast and finishes. Passwords are not trimmed, so spaces count as characters.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.user.mvp.StatusView;
import com.teldabex.cn.android.module.user.mvp.UpdatePasswordPresenter;
import com.teldabex.cn.android.module.user.ui.view.PasswordEditText;

/**
 * 修改密码: old password, new password twice (6 or more characters, both equal), saved with
 * UpdatePasswordPresenter.
 */
public class ModifyPwdActivity extends BaseActivity implements StatusView {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.old_pwd_et)
    PasswordEditText oldPwdEt;
    @BindView(R.id.new_pwd_et)
    PasswordEditText newPwdEt;
    @BindView(R.id.confirm_pwd_et)
    PasswordEditText confirmPwdEt;
    @BindView(R.id.save_btn)
    Button saveBtn;

    private UpdatePasswordPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_modify_pwd);
        ButterKnife.bind(this);
        titleBar.setTitleText("修改密码");
        presenter = new UpdatePasswordPresenter(this);
    }

    @OnClick(R.id.save_btn)
    public void onClick() {
        String oldPwd = oldPwdEt.getText().toString();
        String newPwd = newPwdEt.getText().toString();
        // Checks stop at the first failure. For example, old "abc" with new "12345" gives 密码过于简单
        // without comparing the confirmation.
        if (TextUtils.isEmpty(oldPwd)) {
            showShortToast("请输入原密码");
        } else if (newPwd.length() < 6) {
            showShortToast("密码过于简单");
        } else if (!newPwd.equals(confirmPwdEt.getText().toString())) {
            showShortToast("两次密码不一致");
        } else {
            presenter.updatePassword(oldPwd, newPwd);
        }
    }

    @Override
    public void showStatus(String msg) {
        // Every status message ends the page, whether it reports success or failure.
        showShortToast(msg);
        finish();
    }

    @Override
    public void showLoading() {
        saveBtn.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        saveBtn.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancelRequest();
    }
}
