/*
 * Base for the app's activities. It registers each instance with ActivityStack on create, removes
 * it on finish and on destroy, logs lifecycle steps and offers toast helpers. Three flags drive
 * the status bar: translucency is applied before super.onCreate, and on content change the
 * fits-system-windows and default color steps run only while translucency is on. The back key and
 * the back button both go through onClickBackBtnEvent, which opens the home tab when the stack
 * reports isAtRootOnly and then lets the normal back or finish go ahead.
 */
package com.teldabex.cn.android.base.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.teldabex.cn.android.ActivityStack;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.main.navigation.MainTabNavigator;
import com.teldabex.cn.android.utils.HomeKeyWatcher;
import com.teldabex.cn.android.utils.StatusBarUtils;
import com.teldabex.sdk.log2.Logger;

/**
 * 所有Activity的基类
 */
public class BaseActivity extends AppCompatActivity {
    protected LayoutInflater mInflater;
    protected Resources mResources;
    private boolean needSetDefaultStatusColor = true;//设置一个默认背景
    private boolean needFitsSystemWindow = true;//是否需要占位
    private boolean needSetTranslucentStatus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so a subclass must call setNeedSetTranslucentStatus(true)
        // earlier in its own onCreate; set later, this step is skipped but onContentChanged still
        // sees the flag.
        if (needSetTranslucentStatus) {
            StatusBarUtils.setTranslucentStatusBar(this);
        }
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this);
        mResources = getResources();

        Logger.debug("BaseActivity 周期 onCreate -> this = " + this);
        Log.d("--BaseActivity--", "BaseActivity 周期 onCreate -> this = " + this);
        // Removed again in both finish and onDestroy, so removeActivity can run twice for one
        // activity.
        ActivityStack.getInstance().addActivity(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.debug("BaseActivity 周期 onStart -> this = " + this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.debug("BaseActivity 周期 onStop -> this = " + this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug("BaseActivity 周期 onResume -> this = " + this);
        // Runs on every resume of every subclass, before subclass code that follows
        // super.onResume.
        HomeKeyWatcher.getInstance().dispatchDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug("BaseActivity 周期 onPause -> this = " + this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debug("BaseActivity 周期 onDestroy -> this = " + this);
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs after each setContentView; with translucency off, neither step below runs, whatever
        // its own flag says.
        if (needSetTranslucentStatus) {
            if (needFitsSystemWindow) {
                StatusBarUtils.applyFitsSystemWindows(this);
            }
            if (needSetDefaultStatusColor) {
                StatusBarUtils.setStatusBarColor(this, R.drawable.utils_status_bar_def_color);
            }
        }
    }

    public void setNeedSetDefaultStatusColor(boolean needSetDefaultStatusColor) {
        this.needSetDefaultStatusColor = needSetDefaultStatusColor;
    }

    public void setNeedSetTranslucentStatus(boolean needSetTranslucentStatus) {
        this.needSetTranslucentStatus = needSetTranslucentStatus;
    }

    public void setNeedFitsSystemWindow(boolean needFitsSystemWindow) {
        this.needFitsSystemWindow = needFitsSystemWindow;
    }

    public void showShortToast(String msg) {
        ToastUtil.show(msg);
    }

    public void showShortToast(int resId) {
        ToastUtil.show(resId);
    }

    public void showLongToast(String msg) {
        ToastUtil.show(msg, Toast.LENGTH_LONG);
    }

    public void showLongToast(int resId) {
        ToastUtil.show(resId, Toast.LENGTH_LONG);
    }

    /**
     * The NoOffset variants pass 0 as ToastUtil's third argument; the plain ones use its shorter
     * overloads.
     */
    public void showShortToastNoOffset(String msg) {
        ToastUtil.show(msg, Toast.LENGTH_SHORT, 0);
    }

    public void showShortToastNoOffset(int resId) {
        ToastUtil.show(resId, Toast.LENGTH_SHORT, 0);
    }

    public void showLongToastNoOffset(String msg) {
        ToastUtil.show(msg, Toast.LENGTH_LONG, 0);
    }

    public void showLongToastNoOffset(int resId) {
        ToastUtil.show(resId, Toast.LENGTH_LONG, 0);
    }

    /**
     * Default answers for a screen that is a presenter's view (IBaseView): loading is not shown, a
     * server error or a network failure shows a toast, an empty result changes nothing.
     */
    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void error(String code, String message) {
        showShortToast(message);
    }

    public void emptyData() {
    }

    public void networkError() {
        showShortToast(R.string.net_error);
    }

    /**
     * Public, void and taking a View, so it fits an XML onClick; it finishes unless
     * onClickBackBtnEvent returns true.
     */
    public void goBack(View v) {
        if (!onClickBackBtnEvent()) {
            finish();
        }
    }

    /**
     * Always returns false, so both callers go on to finish or the system back; a subclass
     * returning true takes over the back action.
     */
    public boolean onClickBackBtnEvent() {
        if (ActivityStack.getInstance().isAtRootOnly()) {
            MainTabNavigator.getInstance().openHomeTab(this);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Exceptions from back handling are printed and swallowed.
        try {
            if (!onClickBackBtnEvent()) {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
