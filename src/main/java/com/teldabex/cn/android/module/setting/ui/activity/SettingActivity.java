/*
 * Settings page: one onClick handles every clickable row and the title bar's back button, telling
 * them apart by view id. Whether the password and logout rows show is decided once, from
 * UserManager, when the page is created. Logout goes through LogoutPresenter, which disables the
 * logout button while it runs and calls onClear when done. onClear shows a toast and closes the
 * page.
 */
package com.teldabex.cn.android.module.setting.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.common.ApiUrls;
import com.teldabex.cn.android.module.user.mvp.ClearCacheView;
import com.teldabex.cn.android.module.user.mvp.LogoutPresenter;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.module.user.ui.activity.ModifyPwdActivity;
import com.teldabex.cn.android.module.web.manager.WebManager;

/**
 * 设置: the about page, and while logged in the password change and logout (LogoutPresenter); the
 * page closes once logged out.
 */
public class SettingActivity extends BaseActivity implements ClearCacheView, View.OnClickListener {

    private LogoutPresenter logoutPresenter;
    private View logoutBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_setting);
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleText("设置");
        titleBar.setLeftClickListener(this);
        findViewById(R.id.about_layout).setOnClickListener(this);
        View modifyPwd = findViewById(R.id.modify_pwd_layout);
        modifyPwd.setOnClickListener(this);
        logoutBtn = findViewById(R.id.logout_btn);
        logoutBtn.setOnClickListener(this);
        // Read only here, so a change of login state while this page is open does not change which
        // rows show.
        int loggedIn = UserManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE;
        modifyPwd.setVisibility(loggedIn);
        logoutBtn.setVisibility(loggedIn);
        logoutPresenter = new LogoutPresenter(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.about_layout) {
            WebManager.getInstance().toWebActivity(this, ApiUrls.aboutUrl, "", "", true);
        } else if (id == R.id.modify_pwd_layout) {
            startActivity(new Intent(this, ModifyPwdActivity.class));
        } else if (id == R.id.logout_btn) {
            logoutPresenter.logout();
        } else {
            // Any other id falls through to here; of the views given this listener, that is the
            // title bar's left button, so it closes the page.
            finish();
        }
    }

    /**
     * Called by LogoutPresenter once the session is cleared.
     */
    @Override
    public void onClear() {
        showShortToast("已退出登录");
        finish();
    }

    @Override
    public void showLoading() {
        // Stops repeated logout taps while a request is pending.
        logoutBtn.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        logoutBtn.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending logout so onClear can't run on a destroyed page.
        logoutPresenter.cancelRequest();
    }
}
