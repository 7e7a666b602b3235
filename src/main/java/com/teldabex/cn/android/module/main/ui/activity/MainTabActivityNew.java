/*
 * Hosts the five bottom tabs and runs the start-up tasks layered over them. onCreate reads the
 * requested start tab, builds the tab indicators, subscribes to cart-count and logout events on
 * the event bus, and starts the guide and update checks. The guide result decides whether the
 * pop-up advert is requested. The advert result then clears, reuses or downloads a cached image
 * before the advert screen is scheduled. mLastTab is shared by the tab listeners, the back-key
 * handler and the login callback, and onDestroy releases the four subscriptions and three
 * presenters created along the way.
 */
package com.teldabex.cn.android.module.main.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.teldabex.cn.android.ActivityStack;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.activity.DiaLogTestingLogActivity;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.base.ui.view.FragmentTabHost;
import com.teldabex.cn.android.bean.SaveFileBean;
import com.teldabex.cn.android.common.AppAlertDialog;
import com.teldabex.cn.android.common.AppConfig;
import com.teldabex.cn.android.common.AppConfigSP;
import com.teldabex.cn.android.common.DefaultSubscriber;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.cart.CartManager;
import com.teldabex.cn.android.module.cart.model.response.CartCountBean;
import com.teldabex.cn.android.module.cart.ui.fragment.CartFragment;
import com.teldabex.cn.android.module.category.ui.fragment.NewCategoryFragment;
import com.teldabex.cn.android.module.find.ui.fragment.FindFragment;
import com.teldabex.cn.android.module.main.model.ICheckGuild;
import com.teldabex.cn.android.module.main.model.ICheckUpdate;
import com.teldabex.cn.android.module.main.model.IGetPopAdvert;
import com.teldabex.cn.android.module.main.model.PopAdvert;
import com.teldabex.cn.android.module.main.model.response.CheckUpdate;
import com.teldabex.cn.android.module.main.presenter.CheckGuildPresenter;
import com.teldabex.cn.android.module.main.presenter.CheckUpdatePresenter;
import com.teldabex.cn.android.module.main.presenter.GetPopAdvertPresenter;
import com.teldabex.cn.android.module.main.ui.fragment.MainFragmentNew;
import com.teldabex.cn.android.module.user.event.LogoutEvent;
import com.teldabex.cn.android.module.user.manager.UserManager;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.module.user.ui.activity.SignUpActivity;
import com.teldabex.cn.android.module.user.ui.fragment.MineFragment;
import com.teldabex.cn.android.utils.FileUtils;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Main screen holding the five bottom tabs (home, category, discover, cart, mine). It also runs the
 * first-launch guide check, the version check and the pop-up advert, and is registered as the
 * app's main activity. Tab indices 0 to 4 must match the order in which init() adds the tabs.
 */
public class MainTabActivityNew extends BaseActivity implements ICheckGuild, ICheckUpdate, IGetPopAdvert {


    /**
     * Intent extra holding the index (0 to 4) of the tab to show; it is read both on first
     * creation and in onNewIntent, and a missing extra falls back to TAB_MAIN.
     */
    public static final String EXTRA_INTENT_INIT_TAB = "extra_init_tab";

    public static final String TAB_MAIN_TAG = "tab_main";
    public static final String TAB_CATE_TAG = "tab_cate";
    public static final String TAB_FIND_TAG = "tab_find";
    public static final String TAB_CART_TAG = "tab_cart";
    public static final String TAB_MINE_TAG = "tab_mine";

    public static final int TAB_MAIN = 0;

    public static final int TAB_CATE = 1;

    public static final int TAB_FIND = 2;

    public static final int TAB_CART = 3;

    public static final int TAB_MINE = 4;


    private FragmentTabHost mTabHost;

    /**
     * Time of the last back press on the home tab that showed the exit hint; it starts at 0, so
     * the first press always counts as more than 2000 ms ago.
     */
    private long mExitTime;

    /**
     * Holds the requested start tab until init runs, and from then on the index of the tab whose
     * indicator is styled as selected; changeTabViewStyle reads it, so it must be updated between
     * the unstyle and restyle calls.
     */
    private int mLastTab;

    /**
     * Badge on the cart tab indicator, captured by buildCommonTabView while the cart tab is added;
     * the cart-count subscription in init writes to it and depends on the tabs being added first.
     */
    private TextView mCartCountTv;

    private ViewStub mUserGuideStub;

    /**
     * Set on the first inflation of mUserGuideStub; a ViewStub can only be inflated once, so later
     * guide checks reuse this view.
     */
    private View mUserGuideLay;

    private CheckUpdatePresenter mUpdatePresenter;

    private CheckGuildPresenter mGuildPresenter;

    private GetPopAdvertPresenter mPopAdvertPresenter;

    private TabWidget mTabWidget;

    /**
     * Download callback for the advert image, kept so onDestroy can unsubscribe it; it stays null
     * when no download was started.
     */
    private Subscriber mDownLoadPopAdSub;

    /**
     * Pending 15-second timer that opens the advert screen; onDestroy cancels it so it cannot
     * start an activity after this one is gone.
     */
    private Subscription mSkipPopAdSub;

    private Subscription mCartCountSub;

    private Subscription mLogoutSub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab_new);
        // Registers this instance with the activity stack before any tab or subscription is set
        // up.
        ActivityStack.getInstance().setMainTabActivity(this);
        getExtraFromIntent();
        init();
    }

    private void getExtraFromIntent() {
        mLastTab = getIntent().getIntExtra(EXTRA_INTENT_INIT_TAB, TAB_MAIN);
    }

    private void init() {
        mUserGuideStub = (ViewStub) findViewById(R.id.user_guide_lay);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabWidget = (TabWidget) findViewById(android.R.id.tabs);
        mTabWidget.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);

        //底部tab初始化
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        mTabHost.addTab(mTabHost.newTabSpec(TAB_MAIN_TAG).setIndicator(buildCommonTabView(mResources.getString(R.string.main_tab_main), R.drawable.selector_tab_main, TAB_MAIN)),
                MainFragmentNew.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(TAB_CATE_TAG).setIndicator(buildCommonTabView(mResources.getString(R.string.main_tab_cate), R.drawable.selector_tab_cate, TAB_CATE)),
                NewCategoryFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(TAB_FIND_TAG).setIndicator(buildCommonTabView(mResources.getString(R.string.main_tab_find), R.drawable.selector_tab_find, TAB_FIND)),
                FindFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(TAB_CART_TAG).setIndicator(buildCommonTabView(mResources.getString(R.string.main_tab_cart), R.drawable.selector_tab_cart, TAB_CART)),
                CartFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(TAB_MINE_TAG).setIndicator(buildCommonTabView(mResources.getString(R.string.main_tab_mine), R.drawable.selector_tab_mine, TAB_MINE)),
                MineFragment.class, null);
        mTabHost.setOnBeforeTabChangeListener(buildBeforeTabChangeListener());
        mTabHost.setOnTabChangedListener(buildTabChangeListener());
        // switchTab ignores the tab already shown, so asking for tab 0 here would fire no change
        // callback. When the first tab is still shown, it is therefore styled and counted by hand.
        int initTab = mLastTab;
        mLastTab = TAB_MAIN;
        switchTab(initTab);
        if (mLastTab == TAB_MAIN) {
            changeTabViewStyle(true);
            tabMobClickEvent();
        }


        // Starts the network monitoring agent on the application context, with location service
        // enabled.
        NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY").withLocationServiceEnabled(true).
                start(getApplicationContext());

        // Asks the cart manager for the current count; the subscription below receives it as a
        // CartCountBean published on the event bus.
        CartManager.getInstance().loadCartCount();

        //订阅购物车数量改变事件
        mCartCountSub = RxEventBus.getInstance()
                .observe(CartCountBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CartCountBean>() {
                    @Override
                    public void call(CartCountBean cartCountBean) {
                        // Parses the quantity string and caps what is displayed. For "150" the
                        // badge shows "99", for "5" it shows the original "5", and a count of 0 or
                        // less hides the badge.
                        int cartCount = StringUtils.toInt(cartCountBean.getTotalQty());
                        if (cartCount > 0) {
                            mCartCountTv.setVisibility(View.VISIBLE);
                            mCartCountTv.setText(cartCount > 99 ? "99" : cartCountBean.getTotalQty());
                        } else {
                            mCartCountTv.setVisibility(View.GONE);
                        }
                    }
                });

        // The guide presenter reports back through loadCheckGuild and the update presenter through
        // checkUpdateSuccess. The advert presenter is only created here and is first used from
        // loadCheckGuild, so it must exist before the guide result arrives.
        mGuildPresenter = new CheckGuildPresenter(this);
        mGuildPresenter.reqCheckGuild();
        mUpdatePresenter = new CheckUpdatePresenter(this);
        mUpdatePresenter.reqCheckUpdate();
        mPopAdvertPresenter = new GetPopAdvertPresenter(this);


        //订阅退出登录事件
        mLogoutSub = RxEventBus.getInstance()
                .observe(LogoutEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<LogoutEvent>() {
                    @Override
                    protected void onSuccess(LogoutEvent logoutEvent) {
                        // A logout sends the user back to the home tab; switchTab ignores this
                        // when home is already current.
                        switchTab(TAB_MAIN);
                    }
                });
    }

    /**
     * Inflates one indicator with mTabWidget as the parent for layout parameters but without
     * attaching it, since addTab attaches it. Only the cart indicator's badge view is kept.
     */
    private View buildCommonTabView(String tabName, int resId, int tabIndex) {
        View tabView = mInflater.inflate(R.layout.main_tab_common_layout, mTabWidget, false);
        TextView tabNameTv = (TextView) tabView.findViewById(R.id.tab_name_tv);
        tabNameTv.setText(tabName);
        ImageView tabIconIv = (ImageView) tabView.findViewById(R.id.tab_icon_iv);
        tabIconIv.setImageResource(resId);
        if (TAB_CART == tabIndex) {
            mCartCountTv = (TextView) tabView.findViewById(R.id.tab_tips_tv);
        }
        return tabView;
    }

    /**
     * tab切换前监听
     */
    private FragmentTabHost.OnBeforeTabChangeListener buildBeforeTabChangeListener() {
        return new FragmentTabHost.OnBeforeTabChangeListener() {
            @Override
            public boolean onBeforeTabChanged(int index) {

                // Returning false blocks the switch. Only the mine tab is ever blocked, and only
                // while the user is logged out.
                boolean canChange = true;

                //拦截我的tab
                if (index == TAB_MINE) {
                    if (!UserManager.getInstance().isLogin()) {
                        canChange = false;
                        //用户没有登陆时跳到登陆页面
                        MobclickAgent.onEvent(MainTabActivityNew.this, "my_tab");
                        // The blocked switch is not retried after login. On success the user goes
                        // to the home tab unless the cart tab is current; on failure the user
                        // always goes to the home tab.
                        UserManager.getInstance().forwardLogin(MainTabActivityNew.this, new UserManager.ILoginCallback() {
                            @Override
                            public void onSuccess(UserInfo userInfo) {
                                if (mLastTab != TAB_CART) {
                                    switchTab(TAB_MAIN);
                                }
                            }

                            @Override
                            public void onFailed(String code, String msg) {
                                switchTab(TAB_MAIN);
                            }
                        });

                    }
                }
                return canChange;
            }
        };
    }

    /**
     * tab切换后监听
     */
    private TabHost.OnTabChangeListener buildTabChangeListener() {

        return new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Order matters: the old tab is unstyled while mLastTab still points to it, then
                // mLastTab moves to the new current tab and that one is styled and logged.
                changeTabViewStyle(false);
                mLastTab = mTabHost.getCurrentTab();
                changeTabViewStyle(true);
                tabMobClickEvent();
            }
        };
    }

    /**
     * tab，按钮点击事件
     */
    private void tabMobClickEvent() {
        // Sends one analytics event per selected tab. The discover tab has no case and logs
        // nothing, and the home tab event depends on the login state at that moment.
        switch (mLastTab) {
            case TAB_MAIN:
                boolean isLogin = UserManager.getInstance().isLogin();
                MobclickAgent.onEvent(this,
                        isLogin ? "main_page" : "main_page_without_login");
                break;
            case TAB_CATE:
                MobclickAgent.onEvent(MainTabActivityNew.this, "category");
                break;
            case TAB_CART:
                MobclickAgent.onEvent(MainTabActivityNew.this, "cart_page");
                break;
            case TAB_MINE:
                MobclickAgent.onEvent(MainTabActivityNew.this, "my_tab");
                break;
        }
    }

    private void changeTabViewStyle(boolean isSelected) {
        // Recolours the label and toggles the icon's selected state on the indicator at mLastTab;
        // the icon's drawable selector supplies the two images.
        View mLastTabView = mTabWidget.getChildTabViewAt(mLastTab);
        ((TextView) mLastTabView.findViewById(R.id.tab_name_tv)).setTextColor(isSelected ? mResources.getColor(R.color.color_ff5073) : mResources.getColor(R.color.color_aaaaaa));
        mLastTabView.findViewById(R.id.tab_icon_iv).setSelected(isSelected);
    }

    public void switchTab(int switchTab) {
        // Rejects indices outside 0 to tab count minus 1 and the tab already shown. For example,
        // with five tabs, 5 and -1 are ignored, and so is a request for the current tab, so no
        // change listener fires.
        if (switchTab >= 0 && switchTab < mTabWidget.getTabCount() && switchTab != mTabHost.getCurrentTab()) {
            mTabHost.setCurrentTab(switchTab);
        }
    }

    @Override
    public void onGetPopAdvert(final PopAdvert popAdvert) {

        // With no advert or no image URL, the cached image file (from "pop_path") is deleted and
        // all five advert preference keys are cleared, so no stale advert is shown later.
        if (popAdvert == null || TextUtils.isEmpty(popAdvert.imgsrc)) {

            String lastAdPath = SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "pop_path", "");
            //删除上一次的广告
            FileUtils.deleteFileByPath(lastAdPath);

            SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "pop_ad", "");
            SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "pop_path", "");
            SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "pop_ad_bean", "");
            SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "pop_id", "");
            SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "pop_update_time", "");

        } else {

            boolean needDownLoad = true;

            String lastAdPath = SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "pop_ad", "");
            String lastId = SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "pop_id", "");
            String lastUpdateTime = SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "pop_update_time", "");
            // The download is skipped only when the stored id, the stored "pop_ad" value and the
            // stored update time all equal the new advert's values. Any difference, including an
            // empty store on first run, triggers a fresh download.
            if (TextUtils.equals(lastId, popAdvert.id)
                    && TextUtils.equals(lastAdPath, popAdvert.imgsrc)
                    && TextUtils.equals(lastUpdateTime, popAdvert.updateTime)) {
                needDownLoad = false;
            }

            if (needDownLoad) {
                mDownLoadPopAdSub = new DefaultSubscriber<SaveFileBean>() {
                    @Override
                    protected void onSuccess(SaveFileBean saveFileBean) {
                        // The preferences are written only after a successful save, so they always
                        // describe a file that was fully downloaded; on failure nothing is stored
                        // and no advert is scheduled.
                        String popAdStr = new Gson().toJson(popAdvert);
                        if (!TextUtils.isEmpty(popAdStr)) {
                            SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "pop_ad", saveFileBean.path);
                            SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "pop_path", saveFileBean.savePath);
                            SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "pop_ad_bean", popAdStr);
                            SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "pop_id", popAdvert.id);
                            SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "pop_update_time", popAdvert.updateTime);
                        }
                        skipPopAdvert(popAdvert, saveFileBean.savePath);
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                    }
                };
                // The file name includes the update time, so a changed advert is saved under a new
                // name instead of overwriting the cached file.
                FileUtils.saveFileFromNet("pop_ad" + popAdvert.updateTime, popAdvert.imgsrc, mDownLoadPopAdSub);
            } else {
                // Reuse path: the advert bean and image path are rebuilt from the JSON and path
                // stored by the last successful download, not from the freshly received advert.
                String popAdStr = SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "pop_ad_bean", "");
                PopAdvert popAd = new Gson().fromJson(popAdStr, PopAdvert.class);
                String popAdSavePath = SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "pop_path", "");
                skipPopAdvert(popAd, popAdSavePath);
            }
        }
    }

    private void skipPopAdvert(final PopAdvert popAd, final String savePath) {

        // A null bean can come from the reuse path when the stored JSON is empty.
        if (popAd == null) {
            return;
        }

        // A missing or unparsable link type becomes -1, which passes both checks below and is
        // scheduled. Type 0 is dropped for logged-in users and type 1 is dropped when it has no
        // link.
        int linkType = StringUtils.toInt(popAd.link_type, -1);
        //已登陆时就不跳了
        if (linkType == 0 && UserManager.getInstance().isLogin()) {
            return;
        }
        //链接为空就不跳了
        if (linkType == 1 && TextUtils.isEmpty(popAd.link)) {
            return;
        }

        // Waits 15 seconds on the io scheduler, then switches to the main thread to start the
        // advert screen with the link, the numeric link type and the local image path.
        mSkipPopAdSub = Observable.timer(15, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Long>() {
                    @Override
                    protected void onSuccess(Long aLong) {
                        Intent intent = new Intent(MainTabActivityNew.this, DiaLogTestingLogActivity.class);
                        intent.putExtra("iconText", "去看看");
                        intent.putExtra("linkUrl", popAd.link);
                        intent.putExtra("linkType", StringUtils.toInt(popAd.link_type));
                        intent.putExtra("imgurl", savePath);
                        startActivity(intent);
                    }
                });
    }


    @Override
    public void loadCheckGuild(String checkGuildData) {
        // Only the value "1" can show the guide, and then only to a logged-out user who has not
        // finished it. Every other outcome goes straight to the advert request, so the advert is
        // never requested while the guide is shown.
        if ("1".equals(checkGuildData)) {
            boolean hasShowGuide = AppConfigSP.getInstance().getBooleanValue("app_user_guide", false);
            if (hasShowGuide || UserManager.getInstance().isLogin()) {
                mPopAdvertPresenter.getIndexAdvert("2", AppConfig.deviceId);
            } else {
                if (mUserGuideLay == null) {
                    mUserGuideLay = mUserGuideStub.inflate();
                }
                final View activityImage1 = mUserGuideLay.findViewById(R.id.activity_image1);
                final View activityImage2 = mUserGuideLay.findViewById(R.id.activity_image2);
                final View activityImage3 = mUserGuideLay.findViewById(R.id.activity_image3);
                final View activityImage4 = mUserGuideLay.findViewById(R.id.activity_image4);
                // The guide starts at image 4 and each tap steps back one image (4 to 3 to 2 to
                // 1). Tapping image 1 opens sign-up with request code 1, hides the guide and
                // stores the flag so it is not shown again.
                activityImage4.setVisibility(View.VISIBLE);
                activityImage1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        Intent intent = new Intent(MainTabActivityNew.this, SignUpActivity.class);
                        startActivityForResult(intent, 1);
                        activityImage1.setVisibility(View.GONE);
                        mUserGuideLay.setVisibility(View.GONE);
                        AppConfigSP.getInstance().putBoolleanValue("app_user_guide", true);
                    }
                });
                activityImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        activityImage2.setVisibility(View.GONE);
                        activityImage1.setVisibility(View.VISIBLE);
                    }
                });
                activityImage3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        activityImage3.setVisibility(View.GONE);
                        activityImage2.setVisibility(View.VISIBLE);
                    }
                });
                activityImage4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        activityImage4.setVisibility(View.GONE);
                        activityImage3.setVisibility(View.VISIBLE);
                    }
                });

            }
        } else {
            mPopAdvertPresenter.getIndexAdvert("2", AppConfig.deviceId);
        }
    }

    @Override
    public void checkUpdateSuccess(final CheckUpdate checkUpdateResponseBean) {
        // Status 1 offers an optional upgrade and status 2 a forced one; any other status shows
        // nothing.
        int status = checkUpdateResponseBean.getStatus();
        if (status == 1) {
            final AppAlertDialog appAlertDialog = AppAlertDialog.createAlertDialog(this
                    , "发现新版本"
                    , checkUpdateResponseBean.getUpgrade_text()
                    , "取消"
                    , "立即升级"
                    , new AppAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(AppAlertDialog appAlertDialog) {
                            appAlertDialog.dismiss();
                        }
                    }
                    , new AppAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(AppAlertDialog appAlertDialog) {
                            appAlertDialog.dismissWithAnimation();
                            // Opens the download URL with ACTION_VIEW, leaving it to whatever app
                            // handles that URI.
                            Uri uri = Uri.parse(checkUpdateResponseBean.getDownload_url());
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(it);
                        }
                    });
            appAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    //按下返回键时关闭dialog
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        dialog.dismiss();
                    }
                    // Returning false lets the back event continue to the dialog's default
                    // handling after it is dismissed here.
                    return false;
                }
            });
            appAlertDialog.show();
        } else if (status == 2) {
            final AppAlertDialog appAlertDialog = AppAlertDialog.createAlertDialogWithOneButton(this
                    , "发现新版本"
                    , checkUpdateResponseBean.getUpgrade_text()
                    , "立即升级"
                    , new AppAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(AppAlertDialog appAlertDialog) {
                            // Forced upgrade: after opening the download URL, the activity stack
                            // is cleared and the process is ended, so the old version cannot keep
                            // running.
                            appAlertDialog.dismissWithAnimation();
                            Uri uri = Uri.parse(checkUpdateResponseBean.getDownload_url());
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(it);
                            ActivityStack.getInstance().exitApp();
                            System.exit(0);
                        }
                    });
            appAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    //按下返回键时退出应用
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        ActivityStack.getInstance().exitApp();
                        System.exit(0);
                    }
                    return false;
                }
            });
            appAlertDialog.show();
        }
    }

    // The version check (ICheckUpdate) runs behind the main screen, which shows none of its
    // loading, empty or error states.
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void error(String code, String message) {
    }

    @Override
    public void emptyData() {
    }

    @Override
    public void networkError() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from any other tab returns to home first. On home, two presses within 2000 ms exit.
        // Example: a press at 10000 ms shows the hint, a press at 11500 ms (1500 ms later) exits,
        // and a press at 12500 ms instead resets the timer and shows the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLastTab != TAB_MAIN) {
                switchTab(TAB_MAIN);
            } else if (System.currentTimeMillis() - mExitTime > 2000) {
                mExitTime = System.currentTimeMillis();
                showShortToast("再按一次返回键退出");
            } else {
                ActivityStack.getInstance().finishAllActivities();
                ActivityStack.getInstance().exitApp();
            }
            // The back key is always consumed, so the default handling never finishes this
            // activity directly.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls see its extras instead of the first
        // launch's.
        setIntent(intent);
        int tempTab = intent.getIntExtra(EXTRA_INTENT_INIT_TAB, TAB_MAIN);
        switchTab(tempTab);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the event-bus subscriptions, the advert download and the advert timer before
        // the presenters are detached, so none of them can call back into this destroyed activity.
        SubscriptionUtils.unsubscribeQuietly(mDownLoadPopAdSub);

        SubscriptionUtils.unsubscribeQuietly(mSkipPopAdSub);

        SubscriptionUtils.unsubscribeQuietly(mCartCountSub);

        SubscriptionUtils.unsubscribeQuietly(mLogoutSub);

        // Each presenter was created in init, so all three are non-null here whenever init has
        // completed.
        mPopAdvertPresenter.detachView();
        mGuildPresenter.detachView();
        mUpdatePresenter.detachView();

    }

    public static void start(Context context, int initTab) {
        goToPage(context, initTab);
    }

    public static void goToPage(Context context, int initTab) {
        Intent intent = new Intent(context, MainTabActivityNew.class);
        // FLAG_ACTIVITY_NEW_TASK is required when the given context is not an Activity, such as
        // the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_INTENT_INIT_TAB, initTab);
        context.startActivity(intent);
    }

}
