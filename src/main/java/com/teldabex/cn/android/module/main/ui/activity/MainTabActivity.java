/*
 * Hosts five bottom-navigation tabs (home, PB, category, cart, account) as fragments in one
 * container and routes navigation requests from fragments, event-bus events, intents and activity
 * results. The selected tab lives in curFragmentIndex: tab changes set it, call updataSelect to
 * swap the icons and showFragment to show the fragment at that index and hide the rest, with
 * setTabTextColor colouring the labels on most paths. onCreate binds the views, builds the
 * fragment list, shows the first tab and starts the guide check, update check, ad request and
 * cart-count subscription. onDestroy undoes the event-bus registration, the presenters and the
 * subscription. The account tab and order submission require the "isLogin" flag in the "cookie"
 * preferences and open login otherwise.
 */
package com.teldabex.cn.android.module.main.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.activity.DiaLogTestingLogActivity;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.bean.AddBuyCar;
import com.teldabex.cn.android.bean.ChangeNav;
import com.teldabex.cn.android.bean.EventBusBean;
import com.teldabex.cn.android.common.AppConfigSP;
import com.teldabex.cn.android.module.common.ToastUtil;
import com.teldabex.cn.android.common.Constant;
import com.teldabex.cn.android.common.DownLoadFile;
import com.teldabex.cn.android.common.MyTool;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.interfaces.CommunicationInterFace;
import com.teldabex.cn.android.interfaces.MyMessage;
import com.teldabex.cn.android.module.cart.CartManager;
import com.teldabex.cn.android.module.cart.model.response.CartBean;
import com.teldabex.cn.android.module.cart.model.response.CartCountBean;
import com.teldabex.cn.android.module.cart.presenter.CartPresenter;
import com.teldabex.cn.android.module.cart.presenter.ICartPresenter;
import com.teldabex.cn.android.module.cart.ui.CartView;
import com.teldabex.cn.android.module.cart.ui.ICartView;
import com.teldabex.cn.android.module.cart.ui.fragment.CartFragment;
import com.teldabex.cn.android.activity.AllBrandActivity;
import com.teldabex.cn.android.module.category.ui.fragment.NewCategoryFragment;
import com.teldabex.cn.android.module.coupon.ui.activity.MyPointsActivity;
import com.teldabex.cn.android.module.main.model.ICheckGuild;
import com.teldabex.cn.android.module.main.model.ICheckUpdate;
import com.teldabex.cn.android.module.main.model.response.CheckUpdate;
import com.teldabex.cn.android.module.main.model.response.CheckUpdateResponseBean;
import com.teldabex.cn.android.module.main.presenter.CheckGuildPresenter;
import com.teldabex.cn.android.module.main.presenter.CheckUpdatePresenter;
import com.teldabex.cn.android.module.main.ui.fragment.HomeFragment;
import com.teldabex.cn.android.module.order.ui.activity.OrderActivity;
import com.teldabex.cn.android.module.order.ui.activity.OrderCategoryActivity;
import com.teldabex.cn.android.module.order.ui.activity.OrderSubmitActivity;
import com.teldabex.cn.android.fragment.PBFragment;
import com.teldabex.cn.android.activity.AboutTeldaBexActivity;
import com.teldabex.cn.android.module.setting.ui.activity.FeedBackActivity;
import com.teldabex.cn.android.module.setting.ui.activity.SettingActivity;
import com.teldabex.cn.android.activity.LoginActivity;
import com.teldabex.cn.android.module.user.ui.activity.MessageListActivity;
import com.teldabex.cn.android.activity.MyWishListActivty;
import com.teldabex.cn.android.module.user.ui.activity.NewSignInActivity;
import com.teldabex.cn.android.module.user.ui.activity.SignUpActivity;
import com.teldabex.cn.android.fragment.AccountFragment;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;
import com.teldabex.cn.android.utils.JsonUtils;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.cn.android.widget.BottomItemView;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页Activity，里面包含五个Fragment
 * 所有页面的跳转都写在这个类里面
 */

public class MainTabActivity extends BaseActivity implements ICartView, CartView, ICheckGuild, ICheckUpdate,CommunicationInterFace, HttpListener {

    /**
     * Intent extra holding the tab index to open, read in onCreate and onNewIntent; 0 is home and
     * 4 is account.
     */
    public static final String EXTRA_INTENT_TAB = "extra_tab";
    @BindView(R.id.bottomCart)
    BottomItemView bottomCart;
    @BindView(R.id.bottomHome)
    BottomItemView bottomHome;
    @BindView(R.id.bottomPB)
    BottomItemView bottomPB;
    @BindView(R.id.bottomCategory)
    BottomItemView bottomCategory;
    @BindView(R.id.bottomAccount)
    BottomItemView bottomAccount;
    @BindView(R.id.activity_image1)
    ImageView activityImage1;
    @BindView(R.id.activity_image2)
    ImageView activityImage2;
    @BindView(R.id.activity_image3)
    ImageView activityImage3;
    @BindView(R.id.activity_image4)
    ImageView activityImage4;
    /**
     * Application context used for network calls, file paths and the delayed ad dialog intent.
     */
    Context context;
    DownLoadFile downLoadFile;
    private FragmentManager manager;
    /**
     * views, ids and selectIds are parallel arrays indexed by tab position, in the same order as
     * mFragmentList.
     */
    private BottomItemView[] views;
    private int[] ids;
    private int[] selectIds;
    /**
     * Tab index from 0 to 4, shared by updataSelect (icons) and showFragment (fragments).
     */
    private int curFragmentIndex = 0;
    private SharedPreferences sharedPreferences;
    private TeldaBexApplication memeApp;
    private List<Fragment> mFragmentList;
    /**
     * Time of the last back press on the home tab, used for the two-second double-press exit.
     */
    private long mExitTime;
    private CartPresenter cartPresenter;
    private CheckGuildPresenter checkGuildPresenter;
    /**
     * Label colours, parsed by Color.parseColor in setTabTextColor.
     */
    private String tabCheckedColor="#FC5374";
    private String tabUnCheckedColor="#D7D7D7";
    private CheckUpdatePresenter checkUpdatePresenter;
    /**
     * Last guide-check result; only "1" can enable the guide images.
     */
    private String imageCode;
    /**
     * Cart-count subscription from LoadData, released in onDestroy.
     */
    private Subscription cartCountSubscription;

    /**
     * Handles taps on the five navigation items and also calls from switchTab. Each case sets the
     * index and the label colours. The account case instead opens login with request code 9 and
     * returns early when the user is not logged in, so the current tab and icons stay unchanged.
     * An id matching no case still refreshes the current tab through the two calls at the end.
     */
    @OnClick({R.id.bottomHome, R.id.bottomAccount, R.id.bottomPB, R.id.bottomCart, R.id.bottomCategory})
    void viewClick(View v) {
        switch (v.getId()) {
            case R.id.bottomHome:
                curFragmentIndex = 0;
                setTabTextColor(tabCheckedColor, tabUnCheckedColor, tabUnCheckedColor, tabUnCheckedColor, tabUnCheckedColor);
                break;
            case R.id.bottomPB:
                MobclickAgent.onEvent(this,"meme_makeup_tab");
                curFragmentIndex = 1;
                setTabTextColor(tabUnCheckedColor, tabCheckedColor, tabUnCheckedColor, tabUnCheckedColor, tabUnCheckedColor);
                break;
            case R.id.bottomCategory:
                MobclickAgent.onEvent(this,"category");
                TeldaBexApplication.getInstance().setCurrentPage("category");
                curFragmentIndex = 2;
                setTabTextColor(tabUnCheckedColor, tabUnCheckedColor, tabCheckedColor, tabUnCheckedColor, tabUnCheckedColor);
                break;
            case R.id.bottomCart:
                MobclickAgent.onEvent(this,"cart_page");
                curFragmentIndex = 3;
                setTabTextColor(tabUnCheckedColor, tabUnCheckedColor, tabUnCheckedColor, tabCheckedColor, tabUnCheckedColor);
                break;
            case R.id.bottomAccount:
                MobclickAgent.onEvent(this,"my_tab");
                // A missing flag counts as logged out.
                if (!sharedPreferences.getBoolean("isLogin", false)) {
                    Intent intent = new Intent(MainTabActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 9);
                    return;
                }
                curFragmentIndex = 4;
                setTabTextColor(tabUnCheckedColor, tabUnCheckedColor, tabUnCheckedColor, tabUnCheckedColor, tabCheckedColor);
                break;
        }
        // Icons are updated before the fragment swap; both read curFragmentIndex.
        updataSelect();
        showFragment(curFragmentIndex);
    }
    //更新底部导航的字体颜色，只有被点击的会变颜色
    private void setTabTextColor(String home,String pb,String category,String cart,String acount){
        // Arguments come in tab order home, PB, category, cart, account; each must be a colour
        // string that Color.parseColor accepts, or it throws IllegalArgumentException.
        bottomHome.setBottomTextColor(Color.parseColor(home));
        bottomPB.setBottomTextColor(Color.parseColor(pb));
        bottomCategory.setBottomTextColor(Color.parseColor(category));
        bottomCart.setBottomTextColor(Color.parseColor(cart));
        bottomAccount.setBottomTextColor(Color.parseColor(acount));
    }

    /**
     * Order matters: the content view must be set before ButterKnife.bind, initViews needs the
     * bound views, and initFragmentList must run before showFragment or switchTab. The presenters
     * are created only after the first tab is shown; cartPresenter is only constructed here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY").withLocationServiceEnabled(true)
                .start(this.getApplicationContext());
        downLoadFile = new DownLoadFile();
        context = this.getApplicationContext();
        // Dropping the saved fragment state keeps the framework from recreating earlier fragments
        // next to the fresh instances in mFragmentList.
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        setContentView(R.layout.activity_main_tab);
        memeApp = (TeldaBexApplication) this.getApplication();
        // Registers in the application's activity list so that finishAll can close this activity;
        // removed in onDestroy.
        memeApp.addActivity(this);
        manager = getSupportFragmentManager();
        ButterKnife.bind(this);
        initSp();
        initViews();
        initFragmentList();    //初始化fragment到list内
        LoadData();//加载数据
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, the home tab.
            curFragmentIndex = intent.getIntExtra(EXTRA_INTENT_TAB, 0);
        }
        // A positive index goes through switchTab, which calls viewClick, so label colours,
        // analytics and the login check run as for a tap. Index 0 shows home directly without
        // setting label colours. Example: extra 4 while logged out opens login instead of the
        // account tab.
        if (curFragmentIndex > 0) {
            switchTab(curFragmentIndex);//点击底部导航进入第几个页面
        } else {
            updataSelect();
            showFragment(0);
        }
        // Registration lets the onEventMainThread methods receive events; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        // The ad reply arrives in RegCallBack.sendMessage.
        Appserver.getInstance().getIndexAD(context, new RegCallBack());
        checkGuildPresenter = new CheckGuildPresenter(this);
        checkGuildPresenter.reqCheckGuild();
        cartPresenter = new CartPresenter(this);
        checkUpdatePresenter = new CheckUpdatePresenter(this);
        checkUpdatePresenter.reqCheckUpdate();
    }

    /**
     * Receives the guide-check result. Only for "1", with a user who is not logged in and has not
     * finished the guide, do the guide images form a chain. Image 4 is shown first, and each tap
     * hides the current image and shows the previous one (4, 3, 2, 1). Tapping image 1 opens
     * sign-up with request code 1 and stores the guide-done flag. In every other case a POST to
     * Constant.WATI_GOREG is sent with codes 90 and 91, and RegCallBack acts on code 90.
     */
    @Override
    public void loadCheckGuild(String checkGuildData) {
        imageCode = checkGuildData;
        if ("1".equals(imageCode)) {
            boolean hasShowGuide = AppConfigSP.getInstance().getBooleanValue("app_user_guide", false);
            if (!hasShowGuide && !sharedPreferences.getBoolean("isLogin", false)) {
                activityImage4.setVisibility(View.VISIBLE);
                activityImage1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        Intent intent = new Intent(MainTabActivity.this, SignUpActivity.class);
                        startActivityForResult(intent, 1);
                        activityImage1.setVisibility(View.GONE);
                        // The flag is stored only at the last image, so leaving the chain earlier
                        // keeps the guide due on the next launch.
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
            } else {
                Appserver.getInstance().getHttpUrlString(context, new RegCallBack(), Constant.WATI_GOREG, null, HttpRequest.HttpMethod.POST,
                        90, 91);
            }
        } else {
            Appserver.getInstance().getHttpUrlString(context, new RegCallBack(), Constant.WATI_GOREG, null, HttpRequest.HttpMethod.POST,
                    90, 91);
        }
    }


    /**
     * The loading, error and empty-data callbacks of the view interfaces do nothing in this
     * activity.
     */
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

    /**
     * Left empty, so onCartLoaded, which forwards here, changes nothing on screen.
     */
    @Override
    public void showCartList(CartBean cartBean) {
    }

    @Override
    public void onCartLoaded(CartBean cartBean) {
        showCartList(cartBean);
    }

    //event为自定义消息
    //eventMainThread，该方法会在主线程中执行
    public void onEventMainThread(EventBusBean event) {
        // Keeps the application-wide count and the cart badge in step.
        memeApp.setCartNum(event.getCartNum());
        bottomCart.setCartNum(event.getCartNum());
    }

    /**
     * An add-to-cart event switches to the cart tab (index 3); label colours are not changed on
     * this path.
     */
    public void onEventMainThread(AddBuyCar addBuyCar) {
        curFragmentIndex = 3;
        updataSelect();
        showFragment(curFragmentIndex);
    }

    public void onEventMainThread(ChangeNav changeNav) {
        // navId is taken as the tab index 0 to 4. For the account tab without login, login opens
        // with request code 9 instead, and onActivityResult case 9 returns to home on result 1.
        curFragmentIndex = changeNav.navId;
        if (changeNav.navId == 4 && !sharedPreferences.getBoolean("isLogin", false)) {
            Intent intent = new Intent(MainTabActivity.this, LoginActivity.class);
            startActivityForResult(intent, 9);
        } else {
            updataSelect();
            showFragment(curFragmentIndex);
        }
    }

    /**
     * Asks CartManager for the count and subscribes to CartCountBean on the RxEventBus. Updates
     * are observed on the main thread because they touch the cart view. The subscription is kept
     * so onDestroy can release it.
     */
    private void LoadData() {
        CartManager.getInstance().loadCartCount();
        cartCountSubscription = RxEventBus.getInstance().observe(CartCountBean.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CartCountBean>() {
            @Override
            public void call(CartCountBean countBean) {
                //更新购物车数量
                bottomCart.setCartNum(StringUtils.toInt(countBean.getTotalQty()));
            }
        });
    }

    private void initViews() {
        // Slot i of views, ids and selectIds must match fragment i in initFragmentList, because
        // updataSelect and showFragment share curFragmentIndex.
        views = new BottomItemView[5];
        views[0] = bottomHome;
        views[1] = bottomPB;
        views[2] = bottomCategory;
        views[3] = bottomCart;
        views[4] = bottomAccount;
        /*初始化底部导航的状态*/
        ids = new int[]{R.mipmap.home_icon, R.mipmap.pb_icon,
                R.mipmap.category_icon, R.mipmap.cart_icon, R.mipmap.account_icon};
        selectIds = new int[]{R.mipmap.home_select_icon, R.mipmap.pb_select_icon,
                R.mipmap.catagory_select_icon, R.mipmap.cart_select_icon, R.mipmap.acount_select_icon};

    }

    private void initSp() {
        // The "cookie" preferences hold the login flag and the splash ad path and link.
        sharedPreferences = getSharedPreferences("cookie", MODE_PRIVATE);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Creates one instance per tab, once per activity. showFragment adds each one on its first
     * display and afterwards only shows or hides it, so fragment state lasts across tab switches.
     */
    private void initFragmentList() {
        mFragmentList = new ArrayList<>();
        HomeFragment homeFragment = new HomeFragment();
        mFragmentList.add(0, homeFragment);
        PBFragment pbFragment = new PBFragment();
        mFragmentList.add(1, pbFragment);
        NewCategoryFragment categoryFragment = new NewCategoryFragment();
        mFragmentList.add(2, categoryFragment);
        CartFragment cartFragment = new CartFragment();
        mFragmentList.add(3, cartFragment);
        AccountFragment accountFragment = new AccountFragment();
        mFragmentList.add(4, accountFragment);
    }

    /**
     * Walks every fragment: the one at index is shown if already added, or otherwise added to
     * mainContent, and every other added fragment is hidden. Each step has its own transaction
     * with commitAllowingStateLoss, which does not throw after state has been saved. Exceptions
     * are printed per fragment, so one failure does not stop the rest. Example: index 2 with
     * fragments 0 and 3 already added hides 0, adds 2 and hides 3.
     */
    private void showFragment(int index) {
        for (int i = 0; i < mFragmentList.size(); i++) {
            try {
                if (i == index) {
                    if (mFragmentList.get(i).isAdded()) {
                        manager.beginTransaction().show(mFragmentList.get(i)).commitAllowingStateLoss();
                    } else {
                        manager.beginTransaction().add(R.id.mainContent, mFragmentList.get(i)).commitAllowingStateLoss();
                    }
                } else {
                    if (mFragmentList.get(i).isAdded()) {
                        manager.beginTransaction().hide(mFragmentList.get(i)).commitAllowingStateLoss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only result code 1 leads to action. Request 3 goes to the account tab; request 4 (settings,
     * from FragmentOptListener) and request 9 (login from the account tab or ChangeNav) return to
     * home. Other requests, including 1 and 2 from login and sign-up, change nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 3:
                if (resultCode == 1) {
                    updataSelect();
                    curFragmentIndex = 4;
                    setTabTextColor(tabUnCheckedColor, tabUnCheckedColor, tabUnCheckedColor, tabUnCheckedColor, tabCheckedColor);
                    showFragment(curFragmentIndex);
                }
                break;
            case 4:
                if (resultCode == 1) {
                    updataSelect();
                    curFragmentIndex = 0;
                    updataSelect();
                    setTabTextColor(tabCheckedColor, tabUnCheckedColor, tabUnCheckedColor, tabUnCheckedColor, tabUnCheckedColor);
                    showFragment(curFragmentIndex);
                }
                break;
            case 9:
                if (resultCode == 1) {
                    curFragmentIndex = 0;
                    updataSelect();
                    setTabTextColor(tabCheckedColor, tabUnCheckedColor, tabUnCheckedColor, tabUnCheckedColor, tabUnCheckedColor);
                    showFragment(curFragmentIndex);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatcher for navigation requests from the fragments: optType picks the target screen, and
     * data is never read. Only login (1), register (2) and settings (4) use
     * startActivityForResult. Types matching no case do nothing.
     */
    @Override
    public void FragmentOptListener(int optType, Object data) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (optType) {
            case 1://登录
                intent.setClass(MainTabActivity.this, LoginActivity.class);
                startActivityForResult(intent, 1);
                break;
            case 2://注册
                intent.setClass(MainTabActivity.this, SignUpActivity.class);
                startActivityForResult(intent, 2);
                break;
            case 3://订单
                intent.setClass(MainTabActivity.this, OrderActivity.class);
                intent.putExtra("orderStatus", "");
                startActivity(intent);
                break;
            case 4://设置
                intent.setClass(MainTabActivity.this, SettingActivity.class);
                startActivityForResult(intent, 4);
                break;
            case 5://签到
                intent.setClass(MainTabActivity.this, NewSignInActivity.class);
                startActivity(intent);
                break;
            case 6://收藏
                intent.setClass(MainTabActivity.this, MyWishListActivty.class);
                startActivity(intent);
                TeldaBexApplication.getInstance().setCurrentPage("favorite");
                break;
            case 7://意见反馈
                intent.setClass(MainTabActivity.this, FeedBackActivity.class);
                startActivity(intent);
                break;
            // Order submission needs login; otherwise a toast shows and login is started without a
            // request code, so no tab change follows its result.
            case 8:
                if (sharedPreferences.getBoolean("isLogin", false)) {
                    intent.setClass(MainTabActivity.this, OrderSubmitActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent1 = new Intent(MainTabActivity.this, LoginActivity.class);
                    startActivity(intent1);
                }
                break;
            case 9://品牌
                intent.setClass(MainTabActivity.this, AllBrandActivity.class);
                startActivity(intent);
                break;
            case 10://回到首页
                curFragmentIndex = 0;
                updataSelect();
                setTabTextColor(tabCheckedColor, tabUnCheckedColor, tabUnCheckedColor, tabUnCheckedColor, tabUnCheckedColor);
                showFragment(curFragmentIndex);
                break;
            // Cases 11 and 18 open the points screen with type "1", and case 19 with type "0".
            case 11:
                intent.setClass(MainTabActivity.this, MyPointsActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case 12://关于
                intent.setClass(MainTabActivity.this, AboutTeldaBexActivity.class);
                startActivity(intent);
                break;
            case 13://待付款
                intent.setClass(MainTabActivity.this, OrderCategoryActivity.class);
                intent.putExtra("orderStatus", "pending");
                startActivity(intent);
                break;
            case 14://待发货
                intent.setClass(MainTabActivity.this, OrderCategoryActivity.class);
                intent.putExtra("orderStatus", "ready_shipement");
                startActivity(intent);
                break;
            case 15://已完成
                intent.setClass(MainTabActivity.this, OrderCategoryActivity.class);
                intent.putExtra("orderStatus", "complete");
                startActivity(intent);
                break;
            case 16://已取消
                intent.setClass(MainTabActivity.this, OrderCategoryActivity.class);
                intent.putExtra("orderStatus", "canceled");
                startActivity(intent);
                break;
            case 17://消息
                MobclickAgent.onEvent(this, "my_message");
                intent.setClass(MainTabActivity.this, MessageListActivity.class);
                // The message list is started with FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case 18:
                intent.setClass(MainTabActivity.this, MyPointsActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case 19:
                intent.setClass(MainTabActivity.this, MyPointsActivity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
            // Same login rule as case 8, but adds is_ftz = "yes" to the submission screen.
            case 78:
                if (sharedPreferences.getBoolean("isLogin", false)) {
                    intent.setClass(MainTabActivity.this, OrderSubmitActivity.class);
                    intent.putExtra("is_ftz", "yes");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent1 = new Intent(MainTabActivity.this, LoginActivity.class);
                    startActivity(intent1);
                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. Off the home tab it returns to home. On home, a
        // first press records the time and shows a toast, and a second press within 2000 ms closes
        // every registered activity through finishAll. Example: presses at 0 and 1500 ms exit,
        // while presses at 0 and 2500 ms only show the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (curFragmentIndex != 0) {    //当前不是首页，按下返回键返回到首页
                curFragmentIndex = 0;
                setTabTextColor(tabCheckedColor, tabUnCheckedColor, tabUnCheckedColor, tabUnCheckedColor, tabUnCheckedColor);
                updataSelect();
                showFragment(curFragmentIndex);
            } else {
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    mExitTime = System.currentTimeMillis();
                    ToastUtil.show("再按一次返回键退出");
                } else {
                    memeApp.finishAll();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAttachedToWindow() {
    }

    /**
     * Gives the item at curFragmentIndex its selected icon and the others their normal icon; an
     * index outside 0 to 4 leaves no item selected. Any exception, such as views being null before
     * initViews, is printed and the remaining icons are skipped.
     */
    private void updataSelect() {
        try {
            for (int i = 0; i < views.length; i++) {
                if (i == curFragmentIndex) {
                    views[i].setBackground(selectIds[i]);
                } else {
                    views[i].setBackground(ids[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when a new intent reaches this running activity. The target defaults to home, isStart =
     * true selects the cart (3), and an explicit extra_tab overrides both. switchTab runs only
     * when the target differs from the current tab. Example: current tab 0 and an intent with only
     * isStart leads to the cart tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        int tempIndex = 0;
        if (intent.getBooleanExtra("isStart", false))
            tempIndex = 3;
        if (intent.hasExtra(EXTRA_INTENT_TAB)) {
            tempIndex = intent.getIntExtra(EXTRA_INTENT_TAB, 0);
        }
        if (curFragmentIndex != tempIndex) {
            curFragmentIndex = tempIndex;
            switchTab(curFragmentIndex);
        }
    }

    /**
     * Imitates a tap on the matching item so analytics, the login check and the colours run as for
     * a real tap; values outside 0 to 4 do nothing.
     */
    public void switchTab(int tabPos) {
        switch (tabPos) {
            case 0:
                viewClick(bottomHome);
                break;
            case 1:
                viewClick(bottomPB);
                break;
            case 2:
                viewClick(bottomCategory);
                break;
            case 3:
                viewClick(bottomCart);
                break;
            case 4:
                viewClick(bottomAccount);
                break;
        }
    }

    @Override
    public void onSuccess(Object data, int requestId, String msg, int respondCode) {
        // Only request id 1 is handled. With respond code 1, data must be a numeric String, or
        // Integer.parseInt throws NumberFormatException. The count is stored, shown and posted as
        // EventBusBean, and that post also reaches this activity's own onEventMainThread, which
        // sets the same count again. Any other respond code shows msg.
        switch (requestId) {
            case 1:
                if (respondCode == 1) {
                    memeApp.setCartNum(Integer.parseInt((String) data));
                    bottomCart.setCartNum(memeApp.getCartNum());
                    EventBus.getDefault().post(new EventBusBean(Integer.parseInt((String) data)));
                } else {
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onFailed(HttpException error, String msg, int requestId) {
        // Every failure shows the same network-check toast, whatever the request id.
        Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading, int requestId) {

    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        // The event bus is unregistered before super.onDestroy. The presenters are detached so
        // their callbacks no longer reach this view; both are created in onCreate, so a null
        // presenter would throw here.
        memeApp.removeActivity(this);
        EventBus.getDefault().unregister(this);
        if (downLoadFile != null) {
            downLoadFile.clearAll();
        }
        // With downLoadFile null, RegCallBack skips any download whose message arrives later,
        // because it checks for null.
        downLoadFile = null;
        checkGuildPresenter.detachView();
        checkUpdatePresenter.detachView();
        SubscriptionUtils.unsubscribeQuietly(cartCountSubscription);
        super.onDestroy();
    }

    /**
     * Writes nothing and does not call super, so no fragment or view state is saved into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void checkUpdateSuccess(CheckUpdate checkUpdateResponseBean) {
        // Status 1 offers an optional update and 2 a required one; any other status shows no
        // dialog.
        int status = checkUpdateResponseBean.getStatus();
        String upgradeText = checkUpdateResponseBean.getUpgrade_text();
        String downloadUrl = checkUpdateResponseBean.getDownload_url();
        if(status==1){
            showNewVerDialog(upgradeText,downloadUrl);
        }else if(status==2){
            showNewVerDialogMust(upgradeText,downloadUrl);
        }
    }

    /**
     * Optional update: the upgrade button opens downurl with ACTION_VIEW, and cancel or the first
     * back press dismisses the dialog.
     */
    private void showNewVerDialog(String updatemess, final String downurl) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("发现新版本")
                .setMessage(updatemess)
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse(downurl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
                            dialog.dismiss();
                        // Returning false lets the dialog's own back handling run as well.
                        return false;
                    }

                }).create();
        dialog.show();
        // Called after show, yet it still keeps outside touches from closing the dialog.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Required update: there is no cancel button, and both the upgrade button and back call
     * finishAll. The app closes either way, after launching the download link when upgrade is
     * chosen.
     */
    private void showNewVerDialogMust(String updatemess, final String downurl) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("发现新版本")
                .setMessage(updatemess)
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse(downurl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        memeApp.finishAll();
                    }
                }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
                            memeApp.finishAll();
                        return false;
                    }

                }).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    //网络请求回调。此处为广告接口回调。
    class RegCallBack implements MyMessage {

        @Override
        public void sendMessage(Object msgobj, int msgwhat) {
            if (msgwhat == 90) {
                JSONObject jsonObject = JsonUtils.parseJSONObject(msgobj.toString());
                if (null != jsonObject) {
                    JSONObject dataJson = jsonObject.optJSONObject("data");
                    if (null != dataJson) {
                        final String imgUrl = dataJson.optString("imageUrl");
                        final int linkType = dataJson.optInt("linkType", 0);
                        final String iconText = dataJson.optString("iconText");
                        final String linkUrl = dataJson.optString("linkUrl");
                        // No dialog follows when linkType is 0 and the user is logged in, when
                        // linkType is 1 without a link, or when the image URL is empty. Example:
                        // linkType 2 with an image but no link still downloads.
                        if (linkType == 0 && sharedPreferences.getBoolean("isLogin", false)) {
                        } else if ((linkType == 1 && TextUtils.isEmpty(linkUrl)) || TextUtils.isEmpty(imgUrl)) {
                        } else {
                            if (downLoadFile != null) {
                                // The file name comes from the URL and is placed under the app's
                                // root folder, so the same URL maps to the same local path.
                                String myFilePath = MyTool.GetFileRootPath(context).getAbsolutePath() + File.separator + MyTool.GetUrlFileName(imgUrl);//下载文件保存路径
                                downLoadFile.down(imgUrl, myFilePath, new RequestCallBack<File>() {
                                    @Override
                                    public void onSuccess(ResponseInfo<File> info) {
                                        final String cpath = info.result.getAbsolutePath();
                                        //延迟15秒后弹出活动图片
                                        new Thread(new Runnable() {

                                            // Waits on a separate thread so the 15000 ms pause
                                            // does not block the download callback; if
                                            // interrupted, it starts the dialog early.
                                            @Override
                                            public void run() {
                                                try {
                                                    Thread.sleep(1500 * 10);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                // The intent is built with the application context
                                                // but started through this activity's startActivity.
                                                Intent intent = new Intent(context, DiaLogTestingLogActivity.class);
                                                intent.putExtra("iconText", iconText);
                                                intent.putExtra("linkUrl", linkUrl);
                                                intent.putExtra("linkType", linkType);
                                                intent.putExtra("imgurl", cpath);
                                                startActivity(intent);
                                            }
                                        }).start();

                                    }

                                    @Override
                                    public void onFailure(HttpException error, String msg) {
                                    }
                                });
                            }
                        }
                    }
                }
            } else if (msgwhat == 3) {
                final Bundle data = (Bundle) msgobj;
                // The Bundle must contain "url", since equals is called on it; an empty value
                // clears the stored splash image and link.
                String murl = data.getString("url");
                if (murl.equals("")) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("index_path", "");
                    editor.putString("index_curl", "");
                    editor.commit();
                } else {
                    if (downLoadFile != null) {
                        String myFilePath = MyTool.GetFileRootPath(context).getAbsolutePath() + File.separator + MyTool.GetUrlFileName(murl);//下载文件保存路径
                        downLoadFile.down(murl, myFilePath, new RequestCallBack<File>() {
                            @Override
                            public void onSuccess(ResponseInfo<File> info) {
                                String cpath = info.result.getAbsolutePath();
                                //保存开屏广告图片路径和链接
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("index_path", cpath);
                                editor.putString("index_curl", data.getString("link"));
                                editor.commit();
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                // On failure only a log line is written, so the stored path and
                                // link keep their previous values.
                                Log.i("bins", "开屏广告图片下载异常" + error.getMessage());
                            }
                        });
                    }
                }
            }
        }
    }
}
