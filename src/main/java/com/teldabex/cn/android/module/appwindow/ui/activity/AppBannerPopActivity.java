package com.teldabex.cn.android.module.appwindow.ui.activity;

import com.teldabex.cn.android.base.ui.activity.BaseActivity;

/**
 * The pop-up adverts as a screen of their own, the older form of AppBannerPopDialog: its close
 * button (CloseClickListener) finishes it. Nothing in the app starts it.
 */
public class AppBannerPopActivity extends BaseActivity {
}
