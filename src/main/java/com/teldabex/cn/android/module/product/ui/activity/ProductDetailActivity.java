/*
 * Shows one product's detail screen. It reads the product id and activity context from the
 * launching intent, then requests the detail, comments, follow status and a survey through
 * presenters; once the detail arrives it also requests the live price and reward coins.
 * onGetProductDetail stores the result in productDetail, and bindProductDetail works out
 * outOfStock and builds the image pager, tabs, follow button and tags. It then hands off by
 * activityType to bindNormalPrice, bindGroupon (1), bindPresale (2), bindNewcomerPrice (3) or
 * bindFlashSection (4), and each of these falls back to the normal layout when its info object is
 * null. Buying goes through addToCartOrBuy, the SKU dialog callbacks and submitOrder, which opens
 * a web checkout for activity items or adds to the cart through CartManager. Countdown callbacks
 * and the live price result later rewrite the same fields and views, and onDestroy cancels the
 * request of each presenter that was created.
 */
package com.teldabex.cn.android.module.product.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.CartCountView;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.base.ui.view.recycler.decoration.ItemDecorationBuilder;
import com.teldabex.cn.android.common.ApiUrls;
import com.teldabex.cn.android.common.AppConfig;
import com.teldabex.cn.android.common.CommonAlertDialog;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.common.ImageZoomVPActivity;
import com.teldabex.cn.android.common.ImagePagerAdapter;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.cart.CartManager;
import com.teldabex.cn.android.module.cart.model.response.CartCountBean;
import com.teldabex.cn.android.module.comment.navigator.CommentNavigator;
import com.teldabex.cn.android.module.common.list.ResultCallback;
import com.teldabex.cn.android.module.comment.model.response.CommentBean;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.ui.event.HomeFreshEvent;
import com.teldabex.cn.android.module.player.ui.view.IjkSimpleControllerLayout;
import com.teldabex.cn.android.module.player.ui.view.IjkVideoView;
import com.teldabex.cn.android.module.player.ui.view.PlayerMeasureLayout;
import com.teldabex.cn.android.module.product.model.IGetProductDetail;
import com.teldabex.cn.android.module.product.model.IGetProductDetailComment;
import com.teldabex.cn.android.module.product.model.IGetProductFollow;
import com.teldabex.cn.android.module.product.model.IGetProductMeCoin;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.model.ProductDetailCommentResponse;
import com.teldabex.cn.android.module.product.model.ProductMeCoin;
import com.teldabex.cn.android.module.product.model.ProductSku;
import com.teldabex.cn.android.module.product.model.SeckillInfoBean;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.module.product.presenter.ProductCommentPresenter;
import com.teldabex.cn.android.module.product.presenter.ProductDetailPresenter;
import com.teldabex.cn.android.module.product.presenter.ProductFollowPresenter;
import com.teldabex.cn.android.module.product.presenter.ProductMeCoinPresenter;
import com.teldabex.cn.android.module.product.ui.adapter.ProductTabPagerAdapter;
import com.teldabex.cn.android.module.product.ui.adapter.TailGroupItemsAdapter;
import com.teldabex.cn.android.module.product.ui.adapter.VideoPreviewPagerAdapter;
import com.teldabex.cn.android.module.product.ui.dialog.ProductDetailMeCoinDialog;
import com.teldabex.cn.android.module.product.ui.dialog.ProductDetailPresaleDialog;
import com.teldabex.cn.android.module.product.ui.dialog.ProductDetailTaxDialog;
import com.teldabex.cn.android.module.product.ui.dialog.ProductPreferentialDialog;
import com.teldabex.cn.android.module.product.ui.dialog.ProductSelectSkuDialog;
import com.teldabex.cn.android.module.product.ui.fragment.RecommendListFragment;
import com.teldabex.cn.android.module.product.ui.view.ActivityCountDownView;
import com.teldabex.cn.android.module.product.ui.view.DetailBrandLay;
import com.teldabex.cn.android.module.product.ui.view.FlashPurchaseCountDownView;
import com.teldabex.cn.android.module.product.ui.view.FlashPurchaseUnstartedCountDownView;
import com.teldabex.cn.android.module.product.ui.view.GrouponCountDownView;
import com.teldabex.cn.android.module.product.ui.view.GuessLikeMultiScrollLay;
import com.teldabex.cn.android.module.product.ui.view.PopularReviewItemView;
import com.teldabex.cn.android.module.product.ui.view.PopularReviewMoreView;
import com.teldabex.cn.android.module.product.ui.view.PreSaleCountDownView;
import com.teldabex.cn.android.module.product.ui.view.ProductDetailTopIndicator;
import com.teldabex.cn.android.module.product.ui.view.ProductParallaxTitleView;
import com.teldabex.cn.android.module.product.ui.view.TailGroupRecycleView;
import com.teldabex.cn.android.module.search.navigation.SearchNavigator;
import com.teldabex.cn.android.module.search.model.bean.ProductPrice;
import com.teldabex.cn.android.module.share.dialog.ShareDialog;
import com.teldabex.cn.android.module.splash.model.ABtestConfigCache;
import com.teldabex.cn.android.module.splash.model.ABtestEnum;
import com.teldabex.cn.android.module.user.mvp.SurveyPresenter;
import com.teldabex.cn.android.module.user.mvp.SurveyView;
import com.teldabex.cn.android.module.user.event.RefreshMineEvent;
import com.teldabex.cn.android.module.user.model.response.SurveyIndexBean;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.module.video.model.bean.VideoInfo;
import com.teldabex.cn.android.module.web.action.parse.ShareData;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.teldabex.cn.android.utils.AnimationHelper;
import com.teldabex.cn.android.utils.DateUtils;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.utils.StrikeThroughUtils;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.utils.TimeCheckUtils;
import com.teldabex.cn.android.utils.UrlUtils;
import com.teldabex.cn.android.widget.PaddedImageSpan;
import com.teldabex.cn.android.widget.QuestionIconView;
import com.teldabex.cn.android.widget.ShapeTextView;
import com.teldabex.cn.android.widget.SlidingTabLayout;
import com.teldabex.cn.android.widget.multiscroll.MultiScrollContainer;
import com.teldabex.cn.android.widget.multiscroll.MultiScrollViewImpl;
import com.teldabex.cn.android.widget.multiscroll.MultiViewPagerImpl;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情页：
 * 1. 使用pager显示content（详情，参数，评价）和smooth页（猜您喜欢），由于content需要内部滚动，因此需要独立处理滚动边界。
 * 2. 图片数量不固定，使用pager滚动。
 */
public class ProductDetailActivity extends StateActivity implements IGetProductDetail, IGetProductDetailComment,
        IGetProductFollow, IGetProductMeCoin, ProductSelectSkuDialog.OnSelectSkuListener, SurveyView {

    //是否关注
    private boolean isFollowed;
    //当前商品ID
    private String productId;
    /**
     * Group-buy id from the launching intent; it is sent with the detail request and added to the
     * flash-sale checkout query.
     */
    private String groupId;//拼团id
    /**
     * Time-slot id from the intent; like groupId, it goes into the detail request and the
     * flash-sale checkout query.
     */
    private String durationId;//闪购时间段
    /**
     * Option id and value of the SKU last picked in onSelectSku; openFlashCheckout reads both, and
     * they stay null until a SKU with options is chosen.
     */
    private String optionId;//已选规格
    private String optionValue;//已选规格值
    //已选规格的库存数量
    private String selectedQty;

    //实时价格信息
    private ProductPrice productPrice;

    private ProductPreferentialDialog preferentialDialog;

    @BindView(R.id.service_fl)
    RelativeLayout serviceFl;
    @BindView(R.id.service_tv)
    TextView serviceTv;
    /**
     * Flash-sale bar and the pre-start block. bindFlashSection shows the bar, and the two flash
     * binders swap unstartedRelyout with the inflated flash view when the sale starts.
     */
    @BindView(R.id.flush_sales_layout)
    LinearLayout flushLayout;
    @BindView(R.id.unstarted_relyout)
    RelativeLayout unstartedRelyout;

    //顶部轮播指示器
    @BindView(R.id.pager_tv)
    ProductDetailTopIndicator pagerTv;

    /**
     * One countdown view shared by the group-buy end timer and the presale deposit timer;
     * bindPresale starts it and loadPriceInfo restarts it from the server clock.
     */
    @BindView(R.id.presale_count_down)
    PreSaleCountDownView productCountDown;
    /**
     * Presenters report back through the interface callbacks this activity implements. They are
     * created in initViews, except meCoinPresenter, which loadMeCoinAfterLogin creates for
     * activity types 0 and 3; their requests are cancelled in onDestroy.
     */
    private ProductDetailPresenter productDetailPresenter;
    private ProductMeCoinPresenter meCoinPresenter;
    private ProductFollowPresenter followPresenter;

    private ProductCommentPresenter commentPresenter;
    /**
     * Built once from productId and the detail page's A/B group, and sent with every onPause
     * page-leave report.
     */
    private Map<String, String> trackingParams;

    /**
     * Value of the user's newcomer flag that means the user counts as a newcomer.
     */
    private final static String FLAG_YES = "1";

    /**
     * Whole-product stock state. bindProductDetail derives it from stockStatus, options and
     * bundles, and the live price result may overwrite it. The buttons read it when they are
     * styled, and several click handlers check it again before acting.
     */
    private boolean outOfStock;//是否无货

    /**
     * True when the logged-in user is a newcomer, as set from the profile, the coin response or a
     * login callback. It decides whether refreshFreshInfo shows newcomer pricing and whether
     * submitOrder uses the newcomer checkout.
     */
    private boolean isNewcomer;//当前是否是新人
    /**
     * Set when a logged-in non-newcomer opens a newcomer item. onGetProductDetail then downgrades
     * the item to activity type 0, and bindProductDetail hides the newcomer tag.
     */
    private boolean notNewcomerEligible;//新人活动中已登录但非新人
    /**
     * Blocks overlapping follow and unfollow requests. It is set on tap and cleared in
     * onFollowProduct or onUnFollowProduct, so taps in between are ignored.
     */
    private boolean followRequestPending;//防止重复关注或取消关注
    /**
     * Starts as the intent's activity type for the detail request. It is then replaced by the type
     * the server returns and saved to shared preferences.
     */
    private String activityTypeParam;

    /**
     * Created on first use in showSkuDialog and kept, so it holds the productDetail it was given
     * at that time; countdown finishers refresh it when it exists.
     */
    private ProductSelectSkuDialog skuDialog;
    /**
     * Added the first time the recommendation page is shown; the content tab listener toggles its
     * empty view.
     */
    private RecommendListFragment recommendFragment;
    /**
     * Views of the newcomer price block, looked up once after bindNewcomerPrice inflates its stub.
     * They stay null before that, which is why refreshFreshInfo checks each one.
     */
    private ImageView freshFirstPicSignIv;
    private TextView freshRedPriceTv;
    private TextView freshWhitePriceTv;
    private ImageView freshSecondPicSignIv;
    private TextView freshSecondRedPriceTv;
    private TextView freshSecondWhitePriceTv;
    private TextView freshSecondTaxPriceTv;
    private View freshSecondWhiteSign;
    private LinearLayout freshSecondLayout;
    private TextView freshSecondBlackPriceTv;

    @BindView(R.id.left_percent_ll)
    LinearLayout leftLayout;
    @BindView(R.id.brand_layout)
    DetailBrandLay detailBrandLay;
    @BindView(R.id.top_info_divider)
    View topInfoDivider;
    @BindView(R.id.m_coin_tv)
    TextView mCoinTv;
    @BindView(R.id.m_coin_fl)
    RelativeLayout mCoinFl;
    @BindView(R.id.question_icon_view)
    QuestionIconView mQuestionIconView;
    @BindView(R.id.spec_tv)
    TextView specTv;
    @BindView(R.id.specs_fl)
    FrameLayout specsFl;
    @BindView(R.id.header)
    ProductParallaxTitleView header;
    @BindView(R.id.storehouse_iv)
    ImageView storehouseIv;
    @BindView(R.id.pics_vp)
    ViewPager picsVp;
    @BindView(R.id.origin_price_tv)
    TextView originPriceTv;
    @BindView(R.id.sale_tv)
    TextView saleTv;
    @BindView(R.id.popular_review_sv)
    HorizontalScrollView popularReviewSv;
    @BindView(R.id.product_tag_ll)
    LinearLayout productTagLl;
    @BindView(R.id.product_price_ll)
    LinearLayout productPriceLl;
    @BindView(R.id.tag_tv1)
    ShapeTextView tagTv1;
    /**
     * Group-buy tail list: the inflated list view, the views handed to its adapter and the adapter
     * itself. All are created once in bindGroupon and reused on later binds.
     */
    private TailGroupRecycleView tailGroupRecycleView;
    private ArrayList<View> tailGroupViews;
    private TailGroupItemsAdapter tailGroupAdapter;
    @BindView(R.id.tag_tv2)
    ShapeTextView tagTv2;
    @BindView(R.id.tag_tv3)
    ShapeTextView tagTv3;
    @BindView(R.id.tag_tv4)
    ShapeTextView tagTv4;
    /**
     * Tag view picked in bindProductTags by its label text. It is hidden for logged-in
     * non-newcomers and shown again by refreshFreshInfo for newcomers.
     */
    private TextView blankTagView;
    @BindView(R.id.cart_count_view)
    CartCountView cartCountView;
    @BindView(R.id.add_cart_tv)
    TextView addCartTv;
    @BindView(R.id.add_cart_flush_tv)
    TextView addCartFlushTv;
    @BindView(R.id.follow_iv)
    ImageView followIv;
    @BindView(R.id.follow_flush_iv)
    ImageView followFlushIv;
    @BindView(R.id.follow_divider)
    View followDivider;
    @BindView(R.id.purchase_instantly_tv)
    TextView purchaseInstantlyTv;
    @BindView(R.id.purchase_instantly_prl)
    PercentRelativeLayout purchaseInstantlyPrl;
    @BindView(R.id.presale_left_tips)
    TextView presaleLeftTips;
    @BindView(R.id.presale_right_buy)
    TextView presaleRightBuy;
    @BindView(R.id.presale_percent_prl)
    PercentRelativeLayout presalePercentPrl;
    /**
     * Presale block stub. bindPresale inflates it and sets the field to null, so a second
     * bindPresale call does nothing.
     */
    @BindView(R.id.presale_view_stub)
    ViewStub presaleViewStub;
    @BindView(R.id.groupon_buy)
    TextView grouponBuy;
    @BindView(R.id.groupon_cart)
    TextView grouponCart;
    @BindView(R.id.groupon_percent_prl)
    PercentRelativeLayout grouponPercentPrl;
    /**
     * Container that pages between the top section (page 0), the tabbed content (page 1) and the
     * recommendation list (page 2). Its max skip page is 3 on the first content tab and 2 on the
     * others.
     */
    @BindView(R.id.scroll_container)
    MultiScrollContainer scrollContainer;
    /**
     * Floating button whose icon and action depend on the container page. On page 0 it jumps to
     * the recommendations; elsewhere it scrolls back to the top.
     */
    @BindView(R.id.scroll_top_iv)
    ImageView scrollTopIv;
    /**
     * Scroll view of the top page; its offset drives the parallax header and the floating button.
     */
    @BindView(R.id.top_scroll_view)
    MultiScrollViewImpl topScrollView;
    @BindView(R.id.no_comment_tips)
    TextView noCommentTips;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.tax_price_tv)
    TextView taxPriceTv;
    /**
     * Host for the recommendation fragment; page 2 treats an empty host as a sign that the
     * fragment has not been added yet.
     */
    @BindView(R.id.guess_like_fl)
    GuessLikeMultiScrollLay guessLikeFl;
    /**
     * Stubs for up to three popular reviews and the more link. onGetComment inflates each at most
     * once and nulls the field afterwards.
     */
    @BindView(R.id.review_item1)
    ViewStub reviewItem1VS;
    @BindView(R.id.review_item2)
    ViewStub reviewItem2VS;
    @BindView(R.id.review_item3)
    ViewStub reviewItem3VS;
    @BindView(R.id.review_more)
    ViewStub reviewMoreVS;
    @BindView(R.id.short_desc_tv)
    TextView shortDescTv;
    @BindView(R.id.content_fl)
    FrameLayout contentFl;

    /**
     * Tab pager whose inner scroll target must be updated on every tab change, so the container
     * knows which child view scrolls: a scroll view id for tabs 0 and 1, a list id for tabs 2 and
     * 3.
     */
    @BindView(R.id.content_vp)
    MultiViewPagerImpl contentPager;

    @BindView(R.id.tab_lay)
    SlidingTabLayout tabLay;

    /**
     * Player stub. playVideo inflates it on the first tap on the video slot and then nulls the
     * field, so the player is set up once.
     */
    @BindView(R.id.player_vs)
    ViewStub playerVs;

    /**
     * Stubs for the activity price row, its timer, the pre-heat timer, the newcomer block and the
     * flash block. Their binders inflate them once and cache the resulting views in fields.
     */
    @BindView(R.id.activity_price_stub)
    ViewStub activityPriceStub;
    @BindView(R.id.activity_timer_stub)
    ViewStub activityTimerStub;
    @BindView(R.id.activity_pre_timer_stub)
    ViewStub activityPreTimerStub;
    @BindView(R.id.activity_freshprice_stub)
    ViewStub activityFreshpriceStub;
    @BindView(R.id.activity_flash_stub)
    ViewStub activityFlashStub;
    @BindView(R.id.preferential_stub)
    ViewStub preferentialStub;

    @BindView(R.id.fresh_rule_rl)
    RelativeLayout freshRuleRl;

    /**
     * Inflated flash-sale block, null until bindFlashSection runs.
     */
    View flashView;
    @BindView(R.id.flash_unstarted_countdown_view)
    FlashPurchaseUnstartedCountDownView flashCountDownView;
    /**
     * Player views, null until playVideo inflates the player; the pager, scroll and lifecycle code
     * checks them before use.
     */
    IjkVideoView videoView;
    IjkSimpleControllerLayout videoController;
    PlayerMeasureLayout playerLayout;

    @BindView(R.id.short_desc_fl)
    FrameLayout shortDescFl;
    /**
     * Group-buy tail list stub and the spacer shown with it; the spacer is visible only while the
     * group list has entries.
     */
    @BindView(R.id.groupon_tailgroup_layout)
    ViewStub grouponTailgroupLayout;
    private View grouponTailgroupView;
    @BindView(R.id.groupon_tailgroupspace_layout)
    View grouponTailgroupspaceLayout;
    /**
     * Group-buy info stub, inflated once by bindGroupon and then set to null.
     */
    @BindView(R.id.groupon_stub)
    ViewStub grouponStub;
    @BindView(R.id.groupon_count_stv)
    ShapeTextView grouponCountStv;
    /**
     * Latest product detail from the server. Bind methods and click handlers read it, and the live
     * price result, countdown callbacks and newcomer logic change it in place.
     */
    private ProductDetail productDetail;

    /**
     * Set when the user leaves with the back button; onPause and onStop use it to decide whether
     * to hide the controls or stop the video.
     */
    private boolean backPressed;

    /**
     * Set once the user opens a review or a review tab. A later successful add to cart then
     * reports an extra review-to-cart event.
     */
    private boolean reviewVisited;

    /**
     * Tab index passed to the content pager adapter when it is built.
     */
    public int selectedTab;

    /**
     * One title per content tab; the tab listener handles four positions, 0 to 3.
     */
    String[] tabTitles = {"", "", "",
            ""};

    /**
     * Static entry points that hand the product id to ProductNavigator. Only the third passes the
     * follow flag, and the fourth uses openNewTask.
     */
    public static void goToPage(Context context, String productId) {
        ProductNavigator.getInstance().open(context, productId);
    }

    public static void goToPage(Context context, String productId, String cartMobEvent) {
        ProductNavigator.getInstance().open(context, productId);
    }

    public static void goToPage(Context context, String productId, boolean isFollowed, String activityType) {
        ProductNavigator.getInstance().openWithFollow(context, productId, isFollowed);
    }

    public static void goToPage(Context context, boolean isPush, String productId) {
        ProductNavigator.openNewTask(context, productId, false);
    }

    /**
     * Reads the launch extras: absent strings stay null and is_followed defaults to false. It must
     * run before initViews, which sends productId, activityTypeParam, durationId and groupId with
     * the first requests.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        isFollowed = intent.getBooleanExtra("is_followed", false);
        productId = intent.getStringExtra("product_id");
        durationId = intent.getStringExtra("durationId");
        groupId = intent.getStringExtra("groupId");
        activityTypeParam = intent.getStringExtra("activityType");
        // The tracking params depend on productId, so they are built only after it is read.
        initTrackingParams();
    }

    private void initTrackingParams() {
        trackingParams = new HashMap<>();
        trackingParams.put("product_id", productId);
        // Records the A/B group configured for the product detail page next to the product id.
        trackingParams.put("group", ABtestConfigCache.getABConfigByPage(ABtestEnum.PRODUCT_DETAIL.getPageName()));
    }

    /**
     * The status bar flags are set before super.onCreate so they are in place while the base
     * activity is created. ButterKnife.bind must follow setContentView because it looks up views
     * in the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNeedSetTranslucentStatus(true);//设置半透明状态栏
        setNeedFitsSystemWindow(false);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.product_activity_product_detail);
        ButterKnife.bind(this);
        // The starting value 3 matches the value the tab listener restores when the first content
        // tab is selected.
        scrollContainer.setMaxSkipPage(3);
        // Must come before initViews, which sends the ids read here with its requests.
        readIntentExtras();
        initViews();
        MobclickAgent.onEvent(this, "product_detail");
    }

    public void goShare(View view) {
        share();
    }


    /**
     * Wires the scroll listeners and sizes the three container pages from the screen and
     * status-bar height. It then starts the detail, follow, comment and survey requests, whose
     * answers come back through the interface callbacks.
     */
    private void initViews() {
        header.attachStatusBar();
        // On every scroll of the top page, the header gets the offset. Past the header's critical
        // value, the floating button appears and the video controls are hidden.
        topScrollView.setOnScrollListener(new MultiScrollViewImpl.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int old_l, int old_t) {
                //顶部滚动处理
                header.onScroll(t);
                if (t >= header.getCriticalValue()) {
                    scrollTopIv.setVisibility(View.VISIBLE);
                    if (videoController != null) {
                        videoController.hideController();
                    }
                } else {
                    scrollTopIv.setVisibility(View.GONE);
                }
            }
        });
        // Page switches produce no scroll event on the top page, so the header and floating button
        // are set here from the page index.
        scrollContainer.setMultiScrollListener(new MultiScrollContainer.MultiScrollListener() {
            @Override
            public void onPageChange(int pageIndex, int oldPageIndex) {
                //底部面板更换后根据滚动情况设置滚动顶部显示
                if (pageIndex == 0) {
                    // Back on page 0, the header is reset from the current scroll offset, and the
                    // floating button follows the same critical-value rule as the scroll listener.
                    int topScrollY = topScrollView.getScrollY();

                    header.onScroll(topScrollY);

                    if (topScrollY >= header.getCriticalValue()) {
                        if (scrollTopIv.getVisibility() == View.GONE) {
                            scrollTopIv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        scrollTopIv.setVisibility(View.GONE);
                    }
                    scrollTopIv.setImageResource(R.mipmap.teletext);

                } else {
                    // The recommendation fragment is added only when its host is empty, so it is
                    // created on the first visit to page 2 and kept afterwards.
                    // commitAllowingStateLoss lets the commit go through even after state was
                    // saved.
                    if (pageIndex == 2) {
                        if (guessLikeFl.getChildCount() == 0) {
                            recommendFragment = new RecommendListFragment();
                            Bundle args = new Bundle();
                            args.putString("productId", productId);
                            recommendFragment.setArguments(args);
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.replace(R.id.guess_like_fl, recommendFragment);
                            ft.commitAllowingStateLoss();

                        }


                    } else if (pageIndex == 1) {
                        // Entering page 1 points the container at the scrolling child of the
                        // visible tab, using the same ids as the tab listener.
                        switch (contentPager.getCurrentItem()) {
                            case 0:
                            case 1: {
                                contentPager.setInnerScrollResId(R.id.double_scroll_inner_scroll);
                                contentPager.updateInnerScroll();
                                break;
                            }
                            case 2:
                            case 3:
                                contentPager.setInnerScrollResId(R.id.list_rv);
                                contentPager.updateInnerScroll();
                                break;
                        }
                    }
                    // Pages other than 0 always use the dark header and show the floating button
                    // with the top icon. The controls are hidden only when the button was hidden
                    // until now.
                    header.applyDarkStyle();
                    if (scrollTopIv.getVisibility() == View.GONE) {
                        scrollTopIv.setVisibility(View.VISIBLE);
                        //滚动时视频控制器隐藏
                        if (videoController != null) {
                            videoController.hideController();
                        }
                    }
                    scrollTopIv.setImageResource(R.mipmap.top);
                }
            }
        });

        //根据机型状态栏高度动态调整部分视图适配顶部板块
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) storehouseIv.getLayoutParams();
        // Page heights are the screen height minus a 50dp bar and, from KitKat on, also minus the
        // status bar height. Example at 3 px per dp with a 72px status bar on a 1920px screen:
        // offset 150+72=222, pagerHeight 1920-150=1770 and contentHeight 1770-150-72=1548; the tab
        // pager then gets 1548-135=1413.
        int contentHeight;
        int pagerHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusHeight = DisplayUtils.getStatusBarHeight(this);
            scrollContainer.setSmoothPageOffset(DisplayUtils.dp2px(50) + statusHeight);
            pagerHeight = DisplayUtils.getScreenHeight() - DisplayUtils.dp2px(50);
            contentHeight = pagerHeight - DisplayUtils.dp2px(50) - statusHeight;

            if (params != null) {
                params.leftMargin = DisplayUtils.dp2px(12);
                params.topMargin = statusHeight + DisplayUtils.dp2px(52);
                storehouseIv.setLayoutParams(params);
            }
        } else {
            // Before KitKat, the available height is used and no status-bar term is added; the
            // storehouse icon is moved down by the status bar height only in the KitKat branch.
            scrollContainer.setSmoothPageOffset(DisplayUtils.dp2px(50));
            pagerHeight = DisplayUtils.getAvailableHeight(this) - DisplayUtils.dp2px(50);
            contentHeight = pagerHeight - DisplayUtils.dp2px(50);

            if (params != null) {
                params.leftMargin = DisplayUtils.dp2px(12);
                params.topMargin = DisplayUtils.dp2px(52);
                storehouseIv.setLayoutParams(params);
            }
        }


        // Each page is forced to the full screen width. The top page takes pagerHeight, and the
        // content and recommendation pages take contentHeight.
        ViewGroup.LayoutParams topLp = topScrollView.getLayoutParams();
        if (topLp != null) {
            topLp.width = DisplayUtils.getScreenWidth();
            topLp.height = pagerHeight;
            topScrollView.setLayoutParams(topLp);
        }

        ViewGroup.LayoutParams contentFlLp = contentFl.getLayoutParams();
        if (contentFlLp != null) {
            contentFlLp.width = DisplayUtils.getScreenWidth();
            contentFlLp.height = contentHeight;
            contentFl.setLayoutParams(contentFlLp);

        }
        ViewGroup.LayoutParams contentVpLp = contentPager.getLayoutParams();
        if (contentVpLp != null) {
            contentVpLp.width = DisplayUtils.getScreenWidth();
            // The tab pager is 45dp shorter than its content frame.
            contentVpLp.height = contentHeight - DisplayUtils.dp2px(45);
            contentPager.setLayoutParams(contentVpLp);
        }
        ViewGroup.LayoutParams guessLp = guessLikeFl.getLayoutParams();
        if (guessLp != null) {
            guessLp.width = DisplayUtils.getScreenWidth();
            guessLp.height = contentHeight;
            guessLikeFl.setLayoutParams(guessLp);
        }
        // From page 0 the button jumps straight to page 2 without animation; from any other page
        // it scrolls the container back to the top with animation.
        scrollTopIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scrollContainer.getCurrentPageIndex() == 0) {
                    scrollContainer.scrollToPage(2, false);
                } else {
                    scrollContainer.scrollToTop(true);
                }
            }
        });

        // Shows a count of 0 until onGetComment replaces it.
        commentTv.setText(mResources.getString(R.string.product_buy_comment, 0));

        productDetailPresenter = new ProductDetailPresenter(this);
        // The detail request uses the intent values. The answer arrives in onGetProductDetail,
        // which triggers all further binding.
        productDetailPresenter.loadProductDetail(productId, activityTypeParam, durationId, groupId);

        followPresenter = new ProductFollowPresenter(this);
        // The follow button and its divider exist only when the wishlist switch is 1. A caller
        // that already passed is_followed true skips the status request, and isFollowed keeps that
        // value.
        if (com.teldabex.cn.android.module.config.AppConfig.wishlistSwitch == 1) {
            if (!isFollowed)//跳转时若判断是已收藏商品，不再进行接口查询是否已收藏
                followPresenter.loadFollowStatus(productId);
            followIv.setVisibility(View.VISIBLE);
            followDivider.setVisibility(View.VISIBLE);
        } else {
            followIv.setVisibility(View.GONE);
            followDivider.setVisibility(View.GONE);
        }
        commentPresenter = new ProductCommentPresenter(this);
        // Comment results arrive in onGetComment, which reads only productId and the response.
        commentPresenter.loadComments(productId);
        surveyPresenter = new SurveyPresenter(this);
        // Survey icon: once a survey request has been made, or when no user id is set, the cached
        // id and url are used. Otherwise a fresh request of type 2 is sent, and showSurvey caches
        // its answer.
        boolean productDetailRequested = SharedPrefsUtils.getBoolean4(this, "productDetailRequested", false);
        boolean isCliclClose = SharedPrefsUtils.getBoolean4(this, "close_click", false);
        //未请求过且userId不为空时，请求调查问卷接口获取弹窗信息
        if (productDetailRequested || StringUtils.isEmpty(AppConfig.userId)) {
            //否则使用缓存的弹窗信息
            int id = SharedPrefsUtils.getInt4(this, "productQuestionId", 0);
            String url = SharedPrefsUtils.getString(this, "productUrl", "");
            // A cached id of 0 hides the icon. A non-zero id shows it, unless the close flag is
            // set; in that case it shows only when TimeCheckUtils reports a new day.
            if (id != 0) {
                if (isCliclClose) {
                    if (TimeCheckUtils.isNewDay(this)) {
                        mQuestionIconView.setVisibility(View.VISIBLE);
                    } else {
                        mQuestionIconView.setVisibility(View.GONE);
                    }
                } else {
                    mQuestionIconView.setVisibility(View.VISIBLE);
                }
            } else {
                //缓存id为0 不弹窗
                mQuestionIconView.setVisibility(View.GONE);
            }
            // The icon gets the cached url and id even when it is hidden.
            mQuestionIconView.setQuestionInfo(2, url, "productQuestionIconClicked", id);
        } else {
            // No new request is sent when the icon was closed and it is still the same day.
            if (isCliclClose) {
                if (TimeCheckUtils.isNewDay(this)) {
                    //数据通过接口请求显示
                    surveyPresenter.loadSurvey(2);
                }
            } else {
                //数据通过接口请求显示
                surveyPresenter.loadSurvey(2);
            }
        }
    }


    /**
     * 处理分享
     */
    private void share() {
        // initShare must run first so the dialog exists. shareData is built only when the detail
        // arrives, so before that a share tap does nothing; empty fields fall back to fixed
        // defaults.
        initShare();
        if (shareData != null) {
            shareDialog.setTitle(TextUtils.isEmpty(shareData.getTitle()) ? "100%韩国正品SHOPLAND" : shareData.getTitle());
            shareDialog.setText(TextUtils.isEmpty(shareData.getText()) ? "" : shareData.getText());
            shareDialog.setImageUrl(TextUtils.isEmpty(shareData.getImage()) ? "http://img.shopland.example/media/app/default/icon-old-180_1.png" : shareData.getImage());
            shareDialog.setUrl(TextUtils.isEmpty(shareData.getUrl()) ? "http://m.shopland.example/" : shareData.getUrl());
            shareDialog.show();
        }
    }

    /**
     * Share content filled by buildShareData from productDetail.
     */
    private ShareData shareData;

    private ShareDialog shareDialog;

    /**
     * The dialog is created once, with a listener that shows a toast on result, error and cancel;
     * later calls only reset it before it is filled again.
     */
    private void initShare() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.setActivity(this);
            shareDialog.setShareListener(new UMShareListener() {

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    ToastUtil.show("");
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    ToastUtil.show("");
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    ToastUtil.show("");
                }
            });
        } else {
            shareDialog.reset();
        }
    }


    /**
     * 查询实时价格和库存状态，并刷新对应的价格展示
     */
    private void loadPriceInfo() {
        // Asks for the live price and stock of productId. The result is used only when the list is
        // non-empty and its first entry carries the same product id; failures are ignored, so the
        // detail values stay.
        SearchNavigator.getInstance().queryProductPrice(productId, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                handlePriceResult((List<ProductPrice>) data);
            }

            private void handlePriceResult(List<ProductPrice> productPrices) {
                if (productPrices != null && !productPrices.isEmpty()) {
                    ProductPrice productPrice = productPrices.get(0);
                    if (TextUtils.equals(productPrice.getProductId(), productId)) {
                        productProcess(productPrice);
                    }
                }
            }

            // Stores the live price, then updates productDetail and its views. Prices are
            // overwritten only for normal items (activity type 0), while stock status applies to
            // every type; group-buy and presale countdowns are re-synced to the server clock.
            private void productProcess(ProductPrice productPrice) {
                ProductDetailActivity.this.productPrice = productPrice;
                if (productDetail != null) {
                    if (productDetail.activityType == 0) {
                        // Each price field is replaced only when the live value is non-empty, so
                        // missing fields keep the detail values.
                        if (!TextUtils.isEmpty(productPrice.getOriginPrice())) {
                            productDetail.originPrice = productPrice.getOriginPrice();
                            //原价
                            originPriceTv.setVisibility(View.VISIBLE);
                            String pString = productDetail.originPrice;
                            if (TextUtils.isEmpty(pString)) {
                                pString = "0";
                            }
                            originPriceTv.setText(mResources.getString(R.string.price_tips, pString));
                            // The activity price views exist only after bindActivityInfo inflated
                            // them, hence the null checks.
                            if (activityOriginPriceTv != null) {
                                activityOriginPriceTv.setText(productDetail.originPrice);
                            }
                        }
                        if (!TextUtils.isEmpty(productPrice.getPrice())) {
                            productDetail.price = productPrice.getPrice();
                            priceTv.setText(mResources.getString(R.string.price_tips, productDetail.price));
                            if (activitySpecialPriceTv != null) {
                                String priceString = "" + productDetail.price;
                                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(priceString);
                                // The first three characters of the special price get the main
                                // title colour and a 14dp size.
                                stringBuilder.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.teldabex_title_textcolor_main)),
                                        0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                stringBuilder.setSpan(new AbsoluteSizeSpan(14, true),
                                        0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                activitySpecialPriceTv.setText(stringBuilder);
                            }
                        }
                        if (!TextUtils.isEmpty(productPrice.getSpecialPrice())) {
                            productDetail.specialPrice = productPrice.getSpecialPrice();
                            if (activityPreTitleTv != null && productDetail.activityInfo != null) {
                                activityPreTitleTv.setText(productDetail.activityInfo.title + "" + productDetail.specialPrice);
                            }
                        }
                    }

                    // A stock status of 1 means in stock, and any other non-empty value marks the
                    // product out of stock and greys the cart button. This replaces the outOfStock
                    // value that bindProductDetail computed from options and bundles.
                    if (!TextUtils.isEmpty(productPrice.getStockStatus())) {
                        productDetail.stockStatus = productPrice.getStockStatus();
                        if (!"1".equals(productDetail.stockStatus)) {
                            outOfStock = true;
                            addCartTv.setText("");
                            addCartTv.setBackgroundColor(mResources.getColor(R.color.teldabex_common_darkgray));
                        } else {
                            outOfStock = false;
                            addCartTv.setText("");
                            addCartTv.setBackgroundColor(mResources.getColor(R.color.teldabex_color_main));
                        }
                    }

                    if (productDetail.activityType == 1 && productDetail.grouponInfo != null) {
                        final ProductDetail.GrouponInfo grouponInfo = productDetail.grouponInfo;
                        // Server and end times are in seconds. Example: serverTime 1000 and
                        // endTime 1600 leave 600 s, so the target is now plus 600000 ms; the
                        // countdown is restarted only when that target differs from the stored
                        // one.
                        long serverTime = productPrice.getServerTime();
                        long endTime = StringUtils.toLong(grouponInfo.endTime);
                        if (serverTime > 0 && endTime > 0 && serverTime < endTime) {
                            if (serverTime < endTime) {
                                long endCountDownTarget = System.currentTimeMillis() + (endTime - serverTime) * 1000;
                                if (endCountDownTarget != grouponInfo.endTargetTime) {
                                    grouponInfo.endTargetTime = (endTime - serverTime) * 1000 + System.currentTimeMillis();
                                    // When the group-buy countdown ends, the buy button turns grey
                                    // and a tap only shows a toast.
                                    productCountDown.setCountDown(grouponInfo.endTargetTime, new PreSaleCountDownView.CountDownListener() {
                                        @Override
                                        public void onFinish() {
                                            productCountDown.setVisibility(View.GONE);
                                            SpannableStringBuilder stringBuilder = new SpannableStringBuilder("" + grouponInfo.grouponPrice + "");
                                            stringBuilder.setSpan(new AbsoluteSizeSpan(16, true), 0, (String.valueOf(grouponInfo.grouponPrice)).length() + 1,
                                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            grouponBuy.setText(stringBuilder);
                                            grouponBuy.setBackgroundColor(mResources.getColor(R.color.teldabex_common_darkgray));
                                            grouponBuy.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    showShortToast("");
                                                }
                                            });
                                        }

                                    });
                                }
                            } else {
                                productCountDown.stopCountDown();
                                productCountDown.setVisibility(View.GONE);
                            }
                        }
                    }

                    // The presale re-sync needs presaleView, so it runs only after bindPresale
                    // inflated the block. A deposit end at or before the server time stops and
                    // hides the countdown.
                    if (productDetail.activityType == 2 && productDetail.presaleInfo != null && presaleView != null) {
                        ProductDetail.PresaleInfo presaleInfo = productDetail.presaleInfo;
                        long serverTime = productPrice.getServerTime();
                        long endDepositTime = StringUtils.toLong(presaleInfo.endDepositTime);
                        if (serverTime > 0 && endDepositTime > 0) {
                            if (serverTime < endDepositTime) {
                                long endCountDownTarget = System.currentTimeMillis() + (endDepositTime - serverTime) * 1000;
                                if (endCountDownTarget != presaleInfo.endTargetTime) {
                                    presaleInfo.endTargetTime = (endDepositTime - serverTime) * 1000 + System.currentTimeMillis();
                                    // When the deposit period ends, the presale views are hidden
                                    // and the normal price, tag and coin rows return. The SKU
                                    // dialog is refreshed if it exists, and bindNormalPrice
                                    // rebinds the price area.
                                    productCountDown.setCountDown(presaleInfo.endTargetTime, new PreSaleCountDownView.CountDownListener() {
                                        @Override
                                        public void onFinish() {
                                            productCountDown.setVisibility(View.GONE);
                                            presaleView.setVisibility(View.GONE);
                                            presalePercentPrl.setVisibility(View.GONE);
                                            productPriceLl.setVisibility(View.VISIBLE);
                                            productTagLl.setVisibility(View.VISIBLE);
                                            mCoinFl.setVisibility(View.VISIBLE);
                                            if (skuDialog != null)
                                                skuDialog.refreshNormalPriceLayout();
                                            bindNormalPrice();
                                        }
                                    });
                                }
                            } else {
                                productCountDown.stopCountDown();
                                productCountDown.setVisibility(View.GONE);
                            }
                            // The presale special price is refreshed whenever both times are
                            // positive and the live value is non-empty, whether or not the
                            // countdown is still running.
                            if (presaleSpecialPriceTv != null && !TextUtils.isEmpty(productPrice.getSpecialPrice())) {
                                presaleInfo.specialPrice = productPrice.getSpecialPrice();
                                presaleSpecialPriceTv.setText("" + presaleInfo.specialPrice);
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailed(String code, String message) {

            }
        });
    }

    /**
     * Creates the coin presenter on each call. A logged-in user gets a coin request and a
     * placeholder amount of 0 until onGetMeCoin. A guest sees a login prompt whose tail, from the
     * seventh character on, is coloured and underlined; a tap logs in and then requests the coins.
     */
    private void loadMeCoinAfterLogin() {
        meCoinPresenter = new ProductMeCoinPresenter(this);
        if (UserManager.getInstance().isLoggedIn()) {
            meCoinPresenter.loadMeCoin(productId);
            bindMeCoin("0", "");
        } else {
            String loginPromotionTip = mResources.getString(R.string.login_promotion_tip);
            SpannableStringBuilder sb = new SpannableStringBuilder(loginPromotionTip);
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("")), 6, loginPromotionTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new UnderlineSpan(), 6, loginPromotionTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mCoinTv.setText(sb);
            mCoinTv.setCompoundDrawables(null, null, null, null);
            mCoinFl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserManager.getInstance().loginForResult(ProductDetailActivity.this, new UserManager.LoginCallback() {

                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            meCoinPresenter.loadMeCoin(productId);
                        }

                        @Override
                        public void onFailed(String code, String message) {

                        }
                    }, true);
                }
            });
        }
    }

    /**
     * Ignores a null detail. Otherwise it stores the detail and saves its activity type to
     * preferences. For newcomer items (type 3) with a logged-in user it checks the profile: a
     * newcomer sets isNewcomer, while anyone else is marked notNewcomerEligible and the item is
     * bound as a normal one (type 0). Guests keep type 3 with isNewcomer false.
     */
    @Override
    public void onGetProductDetail(ProductDetail detail) {
        if (detail != null) {
            this.productDetail = detail;
            activityTypeParam = String.valueOf(detail.activityType);
            SharedPrefsUtils.putValue(this, "activityType", activityTypeParam);
            if (productDetail.activityType == 3 && UserManager.getInstance().isLoggedIn()) {
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                if (userInfo != null && TextUtils.equals(FLAG_YES, userInfo.getIsNewComer())) {
                    isNewcomer = true;
                } else {
                    notNewcomerEligible = true;
                    productDetail.activityType = 0;//非新人将其还原为普通商品
                }
                bindProductDetail();
            } else {
                bindProductDetail();
            }
        }
    }

    /**
     * 构造分享数据
     */
    private void buildShareData() {
        // Share data is reused across binds. It takes the first image or a default image, a title
        // of brand, name and price, and a fixed text; the share url is set only when the detail
        // has one, otherwise the earlier url or share()'s default remains.
        if (shareData == null) {
            shareData = new ShareData();
        }
        if (productDetail.img != null && productDetail.img.length > 0) {
            shareData.setImage(productDetail.img[0]);
        } else {
            shareData.setImage("http://img.shopland.example/media/app/default/icon-old-180_1.png");
        }
        shareData.setTitle("" + productDetail.brandName + " " + productDetail.name + ": " + productDetail.price);
        shareData.setText("我在SHOPLAND发现了一件不错的商品，快来看看吧！");
        if (!TextUtils.isEmpty(productDetail.shareUrl)) {
            shareData.setUrl(productDetail.shareUrl);
        }
    }

    /**
     * Binds everything common to all activity types, then dispatches to one price binder. The
     * order matters: outOfStock is computed before the binders, which read it to style the
     * buttons.
     */
    private void bindProductDetail() {
        if (productDetail != null) {
            buildShareData();
            // Flash-sale items (type 4) skip the live price query, and only normal and newcomer
            // items load reward coins.
            if (productDetail.activityType != 4) {
                loadPriceInfo();
            }

            if (productDetail.activityType == 0 || productDetail.activityType == 3) {
                loadMeCoinAfterLogin();
            }

            //计算库存状态
            if ("1".equals(productDetail.stockStatus)) {
                // Stock rule: stock status must be 1. A product with options and no bundles is
                // then in stock only if some option has a positive quantity and is not disabled.
                // Example: options with qty 0, with qty 5 but disabled, and with qty 2 and enabled
                // leave outOfStock false because of the third; bundles make the product in stock
                // regardless of options.
                outOfStock = false;
                if ("1".equals(productDetail.hasOptions) && productDetail.options != null && !productDetail.options.isEmpty() && productDetail.hasBundleOption <= 0) {
                    outOfStock = true;
                    //遍历规格，存在有库存且未禁用的规格即为有货
                    for (ProductSku option : productDetail.options) {
                        if (StringUtils.toInt(option.qty) > 0) {
                            if (!"1".equals(option.disabled)) {
                                outOfStock = false;
                                break;
                            }
                        }
                    }
                }
                //有套装时视为有货
                if (productDetail.hasBundleOption > 0) {
                    outOfStock = false;
                }
            } else {
                outOfStock = true;
            }

            //处理商品详情图片滚动
            if (productDetail.img != null) {
                // Arrays.asList returns a fixed-size list, so the images are copied into an
                // ArrayList before the video preview is inserted at index 0.
                List<String> img = new ArrayList<>();
                img.addAll(Arrays.asList(productDetail.img));
                final VideoInfo video = productDetail.video;
                final boolean isAddVideo;
                if (video != null && !TextUtils.isEmpty(video.videoUrl)) {
                    //有视频时，视频预览图放在首位
                    img.add(0, video.videoPreviewImage);
                    isAddVideo = true;
                } else {
                    isAddVideo = false;
                }
                // With a video, page 0 plays it and reports a play event, and the other positions
                // are shifted down by one to index productDetail.img. Example: with a video and
                // three images, a tap on page 2 opens image index 1 in the zoom view.
                VideoPreviewPagerAdapter pagerAdapter = new VideoPreviewPagerAdapter(this, img, new ImagePagerAdapter.PageClickListener() {
                    @Override
                    public void onPageClick(int position) {
                        if (video != null && !TextUtils.isEmpty(video.videoUrl)) {
                            if (position == 0) {
                                ProductDetailActivity.this.playVideo(video);
                                Map<String, String> videoParams = new HashMap<>();
                                videoParams.put("product_id", productId);
                                videoParams.put("video_id", video.videoId);
                                PageTracker.reportEnter("product_detail_video_play", videoParams);
                                return;
                            } else {
                                position -= 1;
                            }

                        }
                        ImageZoomVPActivity.open(ProductDetailActivity.this, productDetail.img, position);
                    }
                });
                // Tells the adapter whether slot 0 is the video preview.
                pagerAdapter.setPreviewEnabled(isAddVideo);
                picsVp.setAdapter(pagerAdapter);
                picsVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        // Leaving the first page hides the player controls.
                        if (position != 0 && videoController != null) {
                            videoController.hideController();
                        }
                    }

                    @Override
                    public void onPageScrolled(int position, float offsetPercent, int offsets) {
                        // Moves the inflated player with the pager so it slides like page 0.
                        // scrollDegree compares the scroll position with the start of the current
                        // page: width 1080, current item 1 and scrollX 900 give -1. On item 0 any
                        // drag moves the player; on item 1 only a backward drag does.
                        if (playerLayout != null) {
                            int scrollDegree = 0;
                            int scrollX = picsVp.getScrollX();
                            int betweenX = picsVp.getCurrentItem() * (picsVp.getWidth());
                            if (scrollX > betweenX) {
                                scrollDegree = 1;//正向滑动
                            } else if (scrollX < betweenX) {
                                scrollDegree = -1;//负向滑动
                            }
                            int currentItem = picsVp.getCurrentItem();
                            if (currentItem == 0) {//当滑动到0 则正负均处理
                                playerLayout.setTranslationX(-offsets);
                            } else if (currentItem == 1) {//当滑动到1 仅不处理正向滑动
                                if (scrollDegree < 0) {
                                    playerLayout.setTranslationX(-offsets);
                                }
                            }
                        }
                    }

                });
                //顶部滚动处理
                int size = img.size();
                // The page indicator appears only with more than one slot, counting the video
                // slot, and listens to page changes itself.
                if (size > 1) {
                    pagerTv.setVisibility(View.VISIBLE);
                    pagerTv.setPageInfo(size, isAddVideo);
                    picsVp.addOnPageChangeListener(pagerTv);
                } else {
                    pagerTv.setVisibility(View.INVISIBLE);
                }
            } else {
                pagerTv.setVisibility(View.INVISIBLE);
            }
            String pString = productDetail.originPrice;
            if (TextUtils.isEmpty(pString)) {
                pString = "0";
            }
            // The original price falls back to 0 and is shown struck through.
            originPriceTv.setText(mResources.getString(R.string.price_tips, pString));
            StrikeThroughUtils.applyStrikeThrough(originPriceTv);
            // A missing comment rate is set to 100% in productDetail itself.
            if (TextUtils.isEmpty(productDetail.commentRate)) {
                productDetail.commentRate = "100%";
            }
            String content = mResources.getString(R.string.sale_and_feedback_rate, productDetail.soldNum, productDetail.commentRate);
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            // Colours the rate inside the formatted sales text when it is found and ends before
            // the last character. Example: in a 20-character text with the rate at offset 14 and
            // length 3, the span is 14 to 17; if the rate were the last three characters, end
            // would equal the length and no colour would be applied.
            int offset = content.indexOf(productDetail.commentRate);
            int end = offset + productDetail.commentRate.length();
            if (offset != -1 && offset < content.length() && end < content.length()) {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("")), offset, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            saleTv.setText(builder);
            detailBrandLay.setData(productDetail);
            // The short description row is hidden when the text is empty.
            if (!TextUtils.isEmpty(productDetail.shortDesc)) {
                shortDescFl.setVisibility(View.VISIBLE);
                shortDescTv.setText(productDetail.shortDesc);
            } else {
                shortDescFl.setVisibility(View.GONE);
            }

            //仅当商品有规格或套装时才展示规格选择
            if ("1".equals(productDetail.hasOptions) || productDetail.hasBundleOption > 0) {
                // The spec row appears only for products with options or bundles. A tap on a
                // normal item starts the add-to-cart flow (0); on any activity item it starts the
                // buy flow (1).
                specsFl.setVisibility(View.VISIBLE);
                specsFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (productDetail.activityType == 0) {
                            addToCartOrBuy(0);
                        } else {
                            addToCartOrBuy(1);
                        }

                    }
                });
            } else {
                specsFl.setVisibility(View.GONE);
            }

            // Parameters keep server order in a LinkedHashMap, and a repeated label keeps only its
            // last value. Without server parameters, the name, brand and special info are used.
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            if (productDetail.productInfo != null && !productDetail.productInfo.isEmpty()) {
                for (ProductDetail.ProductParameter param : productDetail.productInfo) {
                    params.put(param.label, param.value);
                }
            } else {
                params.put("", productDetail.name);
                params.put("", productDetail.brandName);
                params.put("", productDetail.specialInfo);
            }

            // Keeps two tabs on each side of the visible one alive, so tab fragments are not
            // rebuilt on every switch.
            contentPager.setOffscreenPageLimit(2);

            ProductTabPagerAdapter contentPagerAdapter = new ProductTabPagerAdapter(getSupportFragmentManager(), productDetail.detail, params, productId, tabTitles, selectedTab);
            contentPager.setAdapter(contentPagerAdapter);
            contentPager.setInnerScrollResId(R.id.double_scroll_inner_scroll);

            tabLay.setViewPager(contentPager, tabTitles);

            // For each tab, the container gets the id of the scrolling child and a max skip page
            // of 3 on tab 0 or 2 elsewhere. The recommendation empty view is hidden on tab 0 and
            // shown otherwise. Tabs 1 and 2 also set reviewVisited, and each tab reports its own
            // analytics event.
            contentPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    switch (position) {
                        case 0:
                            MobclickAgent.onEvent(ProductDetailActivity.this, "product_information");
                            contentPager.setInnerScrollResId(R.id.double_scroll_inner_scroll);
                            contentPager.updateInnerScroll();
                            scrollContainer.setMaxSkipPage(3);
                            if (recommendFragment != null)
                                recommendFragment.hideEmptyView();

                            break;
                        case 1:
                            reviewVisited = true;
                            MobclickAgent.onEvent(ProductDetailActivity.this, "product_parameters");
                            contentPager.setInnerScrollResId(R.id.double_scroll_inner_scroll);
                            contentPager.updateInnerScroll();
                            //降低预加载级别
                            scrollContainer.setMaxSkipPage(2);
                            if (recommendFragment != null)
                                recommendFragment.showEmptyView();
                            break;
                        case 2:
                            //评论页
                            reviewVisited = true;
                            MobclickAgent.onEvent(ProductDetailActivity.this, "product_comment");
                            PageTracker.reportEnter("review_check", new HashMap<String, String>());
                            contentPager.setInnerScrollResId(R.id.list_rv);
                            contentPager.updateInnerScroll();
                            //降低预加载级别
                            scrollContainer.setMaxSkipPage(2);
                            if (recommendFragment != null)
                                recommendFragment.showEmptyView();
                            break;
                        case 3:
                            contentPager.setInnerScrollResId(R.id.list_rv);
                            contentPager.updateInnerScroll();
                            //降低预加载级别
                            scrollContainer.setMaxSkipPage(2);
                            if (recommendFragment != null)
                                recommendFragment.showEmptyView();
                            Map<String, String> map = new HashMap<>();
                            map.put("product_id", productId);
                            PageTracker.reportEnter("product_detail_video_tab", map);
                            break;
                    }
                }
            });
            // The icon starts from isFollowed, which onGetFollowStatus may change later.
            followIv.setImageResource(isFollowed ? R.mipmap.heart_h : R.mipmap.heart);
            // Guests get a confirmation dialog whose confirm button starts login and, on success,
            // reloads the coins. Logged-in users see the icon change at once while follow or
            // unfollow is sent; followRequestPending blocks further taps until the answer arrives.
            followIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(ProductDetailActivity.this, "product_collection");
                    if (!UserManager.getInstance().isLoggedIn()) {
                        CommonAlertDialog.show(ProductDetailActivity.this, "",
                                "",
                                "",
                                "", new CommonAlertDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onClick(CommonAlertDialog dialog) {
                                        if (dialog != null) {
                                            dialog.dismissWithAnimation();
                                        }
                                    }
                                }, new CommonAlertDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onClick(CommonAlertDialog dialog) {
                                        if (dialog != null) {
                                            dialog.dismissWithAnimation();
                                        }
                                        UserManager.getInstance().loginForResult(ProductDetailActivity.this, new UserManager.LoginCallback() {

                                            @Override
                                            public void onSuccess(UserInfo userInfo) {
                                                // meCoinPresenter exists only when
                                                // loadMeCoinAfterLogin ran, that is for activity
                                                // types 0 and 3.
                                                if (meCoinPresenter != null) {
                                                    meCoinPresenter.loadMeCoin(productId);
                                                }
                                            }

                                            @Override
                                            public void onFailed(String code, String message) {

                                            }
                                        }, true);


                                    }
                                }).show();

                    } else if (!followRequestPending) {
                        followRequestPending = true;//还原于收藏接口返回后
                        if (isFollowed) {
                            AnimationHelper.playFlashThenSetImage(followIv, R.mipmap.heart);
                            followPresenter.unfollowProduct(productId);
                        } else {
                            AnimationHelper.playFlashThenSetImage(followIv, R.mipmap.heart_h);
                            followPresenter.followProduct2(productId);
                        }
                    }
                }
            });

            // The extra banner label is shown only when the detail carries text for it.
            if (!TextUtils.isEmpty(productDetail.extraProductBanner)) {
                tvLabel.setVisibility(View.VISIBLE);
                //extraProductBanner不为空时在此显示
                tvLabel.setText(productDetail.extraProductBanner);
            }

            // Tags are bound before the price binder, so bindFlashSection can afterwards override
            // the tag row for flash items.
            bindProductTags();
            //已登录的非新人用户隐藏新人标签
            if (blankTagView != null) {
                if (UserManager.getInstance().isLoggedIn() && notNewcomerEligible) {
                    blankTagView.setVisibility(View.GONE);
                }
            }

            // Each activity binder is used only when its info object is present; otherwise the
            // normal price layout is bound. A type 3 item that reaches here belongs to a newcomer
            // or a guest, because onGetProductDetail turned the other case into type 0.
            switch (productDetail.activityType) {
                case 1:
                    if (productDetail.grouponInfo == null) {
                        bindNormalPrice();
                    } else {
                        bindGroupon();
                    }
                    break;
                case 2:
                    if (productDetail.presaleInfo == null) {
                        bindNormalPrice();
                    } else {
                        bindPresale();
                    }
                    break;
                case 3:
                    if (productDetail.newcomerInfo == null) {
                        bindNormalPrice();
                    } else {
                        bindNewcomerPrice();
                    }
                    break;
                case 4:
                    if (productDetail.seckillInfo == null) {
                        bindNormalPrice();
                    } else {
                        bindFlashSection();
                    }
                    break;
                default:
                    bindNormalPrice();
                    break;
            }
            // The cart badge shows CartManager's count at bind time.
            cartCountView.setCartCount(CartManager.getInstance().getCartCount());
        }
    }


    /**
     * Inflates the player the first time and nulls playerVs, because a ViewStub can be inflated
     * only once, so later calls do nothing. The player is square, full screen is disabled and
     * playback starts at once. A non-null playerLayout also enables the slide handling in the
     * pager listener.
     */
    private void playVideo(VideoInfo video) {
        if (video != null && playerVs != null) {
            playerLayout = (PlayerMeasureLayout) playerVs.inflate();
            playerLayout.setAspectRatio(1.0f);

            videoController = playerLayout.findViewById(R.id.ijk_player_controller);
            videoController.setEnableFullScreen(false);
            videoView = playerLayout.findViewById(R.id.ijk_player);
            videoView.setMediaController(videoController);
            videoView.setVideoURI(Uri.parse(video.videoUrl));
            videoView.start();

            playerVs = null;
        }
    }

    /**
     * Flash layout: inflates the block once, hides the left price block and the coins, shows one
     * tag and clears productLabels. Status 3 binds a running sale and status 2 one that has not
     * started; other statuses set only the shared fields.
     */
    private void bindFlashSection() {
        initPlaceholder();
        if (flashView == null) {
            flashView = activityFlashStub.inflate();
            activityFlashStub = null;
        }
        flushLayout.setVisibility(View.VISIBLE);
        leftLayout.setVisibility(View.GONE);
        mCoinFl.setVisibility(View.GONE);
        productTagLl.setVisibility(View.VISIBLE);
        tagTv2.setVisibility(View.VISIBLE);
        tagTv1.setVisibility(View.GONE);
        tagTv3.setVisibility(View.GONE);
        tagTv4.setVisibility(View.GONE);
        if (productDetail.productLabels != null)
            productDetail.productLabels.clear();
        tagTv2.setText("");
        SeckillInfoBean bean = productDetail.seckillInfo;
        if (bean != null) {
            nameTv.setText(productDetail.name);
            // The price row shows the flash-sale price, with the original price next to it.
            priceTv.setText("" + productDetail.seckillInfo.secKillPrice);
            originPriceTv.setText("" + productDetail.originPrice);
            //进行中
            if ("3".equals(bean.secKillStatus)) {
                bindFlashSale(bean);
            } else if ("2".equals(bean.secKillStatus)) {
                bindUnstartedFlashSale(bean);
            }
        }
    }

    /**
     * Shows the running sale. secKillStartTime is read as a millisecond offset added to now to
     * give the countdown target, so it must parse as a long; when the countdown ends, the button
     * is disabled. The buy button is enabled only when outOfStock is false and the sale stock
     * status is 1, and that status must be non-null because equals is called on it.
     */
    private void bindFlashSale(final SeckillInfoBean bean) {
        flashView.setVisibility(View.VISIBLE);
        unstartedRelyout.setVisibility(View.GONE);
        final FlashPurchaseCountDownView countDownView = flashView.findViewById(R.id.activity_count_down_flash);
        countDownView.setExpiredStyle();
        countDownView.start(Long.valueOf(bean.secKillStartTime) + System.currentTimeMillis(), new FlashPurchaseCountDownView.FlashPurchaseCountDownFinishListener() {
            @Override
            public void onFinish() {
                countDownView.stop();
                addCartFlushTv.setText("");
                addCartFlushTv.setBackgroundResource(R.drawable.common_flash_gray_bg);
                addCartFlushTv.setEnabled(false);

            }
        });
        String stockStatus = bean.secKillStockStatus;
        if (!outOfStock && stockStatus.equals("1")) {
            addCartFlushTv.setText("");
            addCartFlushTv.setBackgroundResource(R.drawable.cart_fragment_main_color_selector_ripple);
            addCartFlushTv.setEnabled(true);
            addCartFlushTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Buying calls addToCartOrBuy(1), which for flash items without options
                    // submits at the flash price and opens the flash checkout.
                    addToCartOrBuy(1);
                    trackFlashBuy(bean);
                }
            });
        } else {
            addCartFlushTv.setText("");
            addCartFlushTv.setBackgroundResource(R.drawable.common_flash_gray_bg);
            addCartFlushTv.setEnabled(false);
        }
    }

    /**
     * Shows the not-started state: a disabled button, the flash price in the pre-start block, the
     * regular price in the price row, and a countdown to the start computed as in bindFlashSale.
     * When that ends, it switches to the running block, enables buying when in stock, and starts a
     * second countdown of nextSecKillLeftTime milliseconds that disables the button when it ends.
     */
    private void bindUnstartedFlashSale(final SeckillInfoBean bean) {
        addCartFlushTv.setBackgroundColor(getResources().getColor(R.color.teldabex_common_light_red));
        addCartFlushTv.setText("");
        addCartFlushTv.setEnabled(false);
        addCartFlushTv.setTextColor(getResources().getColor(R.color.teldabex_common_light_gray));
        flashView.setVisibility(View.GONE);
        unstartedRelyout.setVisibility(View.VISIBLE);
        TextView price = findViewById(R.id.flash_price_tv);
        price.setText("" + bean.secKillPrice);
        flashCountDownView.setNormalStyle();
        priceTv.setText("" + productDetail.price);
        flashCountDownView.setBackground(R.drawable.product_flash_sales_time_red_bg);
        long leftTime = Long.valueOf(bean.secKillStartTime) + System.currentTimeMillis();
        flashCountDownView.start(leftTime, new FlashPurchaseUnstartedCountDownView.FlashPurchaseUnstartedFinishListener() {
            @Override
            public void onFinish() {
                flashCountDownView.stop();
                flashView.setVisibility(View.VISIBLE);
                unstartedRelyout.setVisibility(View.GONE);
                String stockStatus = bean.secKillStockStatus;
                if (!outOfStock && stockStatus.equals("1")) {
                    addCartFlushTv.setText("");
                    addCartFlushTv.setTextColor(getResources().getColor(R.color.teldabex_common_white));
                    addCartFlushTv.setBackgroundResource(R.drawable.cart_fragment_main_color_selector_ripple);
                    addCartFlushTv.setEnabled(true);
                    addCartFlushTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addToCartOrBuy(1);
                            trackFlashBuy(bean);
                        }
                    });
                } else {
                    addCartFlushTv.setText("");
                    addCartFlushTv.setBackgroundResource(R.drawable.common_flash_gray_bg);
                    addCartFlushTv.setEnabled(false);
                }
                addCartFlushTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addToCartOrBuy(1);
                        trackFlashBuy(bean);
                    }
                });
                long nextTime = System.currentTimeMillis() + Long.valueOf(bean.nextSecKillLeftTime);
                FlashPurchaseCountDownView countDownView = flashView.findViewById(R.id.activity_count_down_flash);
                countDownView.setExpiredStyle();
                countDownView.start(nextTime, new FlashPurchaseCountDownView.FlashPurchaseCountDownFinishListener() {
                    @Override
                    public void onFinish() {
                        addCartFlushTv.setText("");
                        addCartFlushTv.setBackgroundResource(R.drawable.common_flash_gray_bg);
                        addCartFlushTv.setEnabled(false);
                    }
                });

            }
        });
    }

    /**
     * Reports a flash purchase with the product, the flash price and the stock quantity of the SKU
     * last picked; qty is null before any SKU is chosen.
     */
    private void trackFlashBuy(SeckillInfoBean bean) {
        Map<String, String> map = new HashMap<>();
        map.put("productId", productId);
        map.put("price", bean.secKillPrice);
        map.put("qty", selectedQty);
        PageTracker.reportEnter("flash_detail_buy", map);
    }

    /**
     * Opens the flash checkout web page: the H5 base url plus the sale's checkout path, with
     * group, product, slot and chosen option appended by UrlUtils. Any exception is printed and
     * the method returns.
     */
    private void openFlashCheckout(SeckillInfoBean bean) {
        String url = ApiUrls.getH5BaseUrl() + bean.checkoutUrl;
        try {
            Map<String, String> params = new HashMap<>();
            params.put("groupId", groupId);
            params.put("productId", productId);
            params.put("durationId", durationId);
            params.put("value", optionValue);
            params.put("option_id", optionId);

            WebManager.goToPage(this, "", UrlUtils.appendQueryParams(url, params), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initPlaceholder() {
    }

    /**
     * 根据商品标签设置最多4个标签视图
     */
    private void bindProductTags() {
        // Fills up to four tag views in order. Labels beyond the fourth are ignored, and views
        // without a label stay hidden; a missing or empty label list hides the whole row.
        if (productDetail != null && productDetail.productLabels != null && !productDetail.productLabels.isEmpty()) {
            productTagLl.setVisibility(View.VISIBLE);
            tagTv1.setVisibility(View.GONE);
            tagTv2.setVisibility(View.GONE);
            tagTv3.setVisibility(View.GONE);
            tagTv4.setVisibility(View.GONE);

            int labelCounts = productDetail.productLabels.size();
            for (int count = 0; count < labelCounts; count++) {
                ProductDetail.ProductLabel label = productDetail.productLabels.get(count);
                TextView tv = null;
                switch (count) {
                    case 0:
                        tv = tagTv1;
                        break;
                    case 1:
                        tv = tagTv2;
                        break;
                    case 2:
                        tv = tagTv3;
                        break;
                    case 3:
                        tv = tagTv4;
                        break;
                }
                if (tv != null) {
                    //可见、写文字、着色（文字、背景20%透明度）
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(label.text);
                    // A colour that is empty or that Color.parseColor rejects with
                    // IllegalArgumentException leaves the tag transparent. The text gets the full
                    // colour, and the background the same colour at alpha 255/5 = 51, about 20%.
                    int color = Color.TRANSPARENT;
                    try {
                        if (!TextUtils.isEmpty(label.color)) {
                            color = Color.parseColor(label.color);
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    tv.setTextColor(color);
                    tv.setBackgroundColor(color);
                    if (tv.getBackground() != null)
                        tv.getBackground().setAlpha(255 / 5);

                    if ("".equals(label.text))
                        blankTagView = tv;


                }
            }
        } else {
            productTagLl.setVisibility(View.GONE);
        }
    }


    @Override
    public void onGetComment(ProductDetailCommentResponse data) {
        // data must be non-null. A positive total shows the count and makes the row open the
        // review list; otherwise the no-comment tip is shown.
        int total = StringUtils.toInt(data.total);
        if (total > 0) {
            commentTv.setText(mResources.getString(R.string.product_buy_comment, total));
            commentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reviewVisited = true;//评论计数
                    MobclickAgent.onEvent(ProductDetailActivity.this, "product_comment");
                    PageTracker.reportEnter("review_check", new HashMap<String, String>());
                    CommentNavigator.getInstance().openReviewList(ProductDetailActivity.this, productId);
                }
            });
            commentTv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    mResources.getDrawable(R.mipmap.menu_arrow_right), null);
            noCommentTips.setVisibility(View.GONE);
        }else{
            commentTv.setText("");
            commentTv.setCompoundDrawables(null, null,
                    null, null);
            noCommentTips.setVisibility(View.VISIBLE);
        }
        List<CommentBean> reviews = data.data;
        // Up to three reviews fill the three stubs in order. Each stub is inflated once and
        // nulled, so a second call leaves earlier views untouched, and reviews beyond the third
        // are skipped; for example, five reviews fill slots 0 to 2 and ignore the rest. The more
        // link is inflated on the first non-empty response.
        if (reviews != null && !reviews.isEmpty()) {
            popularReviewSv.setVisibility(View.VISIBLE);
            if (reviewMoreVS != null) {
                ((PopularReviewMoreView) reviewMoreVS.inflate()).setData(productId);
                reviewMoreVS = null;
            }
            int size = reviews.size();
            for (int count = 0; count < size; count++) {
                CommentBean bean = reviews.get(count);
                PopularReviewItemView view = null;
                switch (count) {
                    case 0:
                        if (reviewItem1VS != null) {
                            view = (PopularReviewItemView) reviewItem1VS.inflate();
                            reviewItem1VS = null;
                        }

                        break;
                    case 1:
                        if (reviewItem2VS != null) {
                            view = (PopularReviewItemView) reviewItem2VS.inflate();
                            reviewItem2VS = null;
                        }

                        break;
                    case 2:
                        if (reviewItem3VS != null) {
                            view = (PopularReviewItemView) reviewItem3VS.inflate();
                            reviewItem3VS = null;
                        }

                        break;
                }
                if (view != null) {
                    view.setData(bean);

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(productId)) {
                                reviewVisited = true;
                                MobclickAgent.onEvent(ProductDetailActivity.this, "product_comment");
                                PageTracker.reportEnter("review_check", new HashMap<String, String>());
                                CommentNavigator.getInstance().openReviewList(ProductDetailActivity.this, productId);
                            }
                        }
                    });
                }
            }
        } else {
            popularReviewSv.setVisibility(View.GONE);
        }
    }

    /**
     * Views inflated by the presale and activity binders. The text views are kept so that
     * loadPriceInfo can update them later, and they stay null until then.
     */
    View presaleView;

    View activityPriceView;
    View activityTimerView;
    View activityPreTimerView;
    private View freshPriceView;
    TextView activityOriginPriceTv;
    TextView activitySpecialPriceTv;
    TextView activityPreTitleTv;//预热文字
    TextView presaleSpecialPriceTv;

    /**
     * Newcomer layout; it acts only for type 3 and relies on newcomerInfo being non-null, which
     * the dispatch in bindProductDetail ensures. The stub is inflated once. The first row shows
     * the regular price with the struck original price, and the second row the newcomer price;
     * both the cart and instant-buy buttons start the buy flow (1).
     */
    private void bindNewcomerPrice() {
        if (productDetail.activityType == 3) {
            topInfoDivider.setVisibility(View.VISIBLE);
            productPriceLl.setVisibility(View.GONE);
            nameTv.setText(productDetail.name);
            if (freshPriceView == null) {
                freshPriceView = activityFreshpriceStub.inflate();
                freshRedPriceTv = freshPriceView.findViewById(R.id.fresh_first_redprice);
                freshFirstPicSignIv = freshPriceView.findViewById(R.id.fresh_first_picsign);
                freshWhitePriceTv = freshPriceView.findViewById(R.id.fresh_first_whiteprice);
                freshSecondPicSignIv = freshPriceView.findViewById(R.id.fresh_second_picsign);
                freshSecondRedPriceTv = freshPriceView.findViewById(R.id.fresh_second_redprice);
                freshSecondWhitePriceTv = freshPriceView.findViewById(R.id.fresh_second_whiteprice);
                freshSecondTaxPriceTv = freshPriceView.findViewById(R.id.fresh_second_taxprice);
                freshSecondWhiteSign = freshPriceView.findViewById(R.id.fresh_second_white_sign);
                freshSecondLayout = freshPriceView.findViewById(R.id.fresh_second_ll);
                freshSecondBlackPriceTv = findViewById(R.id.fresh_second_blackprice);
            }

            if (freshRedPriceTv != null && !TextUtils.isEmpty(productDetail.price)) {
                freshRedPriceTv.setText(mResources.getString(R.string.price_tips, productDetail.price));
            }
            if (freshWhitePriceTv != null && !TextUtils.isEmpty(productDetail.originPrice)) {
                freshWhitePriceTv.setText(mResources.getString(R.string.price_tips, productDetail.originPrice));
                StrikeThroughUtils.applyStrikeThrough(freshWhitePriceTv);
            }
            if (freshSecondPicSignIv != null) {
                freshSecondPicSignIv.setVisibility(View.VISIBLE);
            }
            if (freshSecondRedPriceTv != null && !TextUtils.isEmpty(productDetail.newcomerInfo.newcomerPrice)) {
                freshSecondRedPriceTv.setText(mResources.getString(R.string.price_tips, productDetail.newcomerInfo.newcomerPrice));
            }
            if (freshSecondWhitePriceTv != null) {
                freshSecondWhitePriceTv.setVisibility(View.GONE);
            }
            // The tax and service rows behave as in bindNormalPrice: the tax row opens a dialog
            // with the fee and rate, and the slogan row opens the shipping page.
            if (!TextUtils.isEmpty(productDetail.taxFee)) {
                freshSecondTaxPriceTv.setVisibility(View.VISIBLE);
                freshSecondTaxPriceTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(ProductDetailActivity.this, "product_detail_tax_information");
                        ProductDetailTaxDialog taxDialog = ProductDetailTaxDialog.createTaxDialog(ProductDetailActivity.this, productDetail.taxFee, productDetail.taxRate);
                        taxDialog.show();
                    }
                });
            } else {
                freshSecondTaxPriceTv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(productDetail.slogan)) {
                serviceFl.setVisibility(View.VISIBLE);
                serviceTv.setText(productDetail.slogan);
                serviceTv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        mResources.getDrawable(R.mipmap.menu_arrow_right), null);
                serviceFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(ProductDetailActivity.this, "product_delivery_information");
                        ProductServiceActivity.open(ProductDetailActivity.this, productDetail.shippingInfo, "");
                    }
                });
            } else {
                serviceFl.setVisibility(View.GONE);
            }
            // Out of stock changes the cart button's text and colour, while the click handler
            // checks outOfStock again and shows a toast.
            if (outOfStock) {
                addCartTv.setText(R.string.no_stock);
                addCartTv.setBackgroundColor(mResources.getColor(R.color.teldabex_common_darkgray));
            }
            addCartTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (productDetail == null || outOfStock) {
                        showShortToast(R.string.product_no_stock);
                        return;
                    }
                    addToCartOrBuy(1);
                }
            });
            // The rule row shows only when the newcomer info has rule text; a tap opens it in
            // FreshRuleDetailActivity.
            if (freshRuleRl != null) {
                if (!TextUtils.isEmpty(productDetail.newcomerInfo.ruleDesc)) {
                    freshRuleRl.setVisibility(View.VISIBLE);
                    freshRuleRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FreshRuleDetailActivity.open(ProductDetailActivity.this, productDetail.newcomerInfo.ruleDesc);
                        }
                    });
                }
            }
            // With the wishlist switch off, the follow icon is hidden and the instant-buy button
            // is widened to 64% of the bar. When out of stock, the method returns after greying
            // the button, which skips the click listener and the newcomer refresh below.
            if (purchaseInstantlyPrl != null) {
                if (com.teldabex.cn.android.module.config.AppConfig.wishlistSwitch == 0) {
                    PercentRelativeLayout.LayoutParams lp = (PercentRelativeLayout.LayoutParams) purchaseInstantlyPrl.
                            getLayoutParams();
                    lp.getPercentLayoutInfo().widthPercent = 0.64f;
                }
                purchaseInstantlyPrl.setVisibility(View.VISIBLE);
                if (outOfStock) {
                    purchaseInstantlyTv.setText("");
                    purchaseInstantlyTv.setBackgroundColor(mResources.getColor(R.color.teldabex_common_darkgray));
                    return;
                }
                purchaseInstantlyPrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addToCartOrBuy(1);
                    }
                });
            }
            // Newcomers get the swapped price layout at once; guests wait for a login callback or
            // the coin response.
            if (isNewcomer) {
                refreshFreshInfo();
            }
        }
    }

    /**
     * Switches the newcomer block between two states. For a newcomer, the first row shows the
     * newcomer price, the second shows the regular price with the struck original, and the service
     * row becomes a fixed, non-clickable text. Otherwise, the rule, instant-buy button, second row
     * and newcomer tag are hidden, a set order limit is lifted, and any titled activity info is
     * bound instead.
     */
    @Override
    public void refreshFreshInfo() {
        if (isNewcomer) {//新人身份
            if (freshFirstPicSignIv != null) {
                freshFirstPicSignIv.setVisibility(View.VISIBLE);
            }
            // productDetail must be set; the view fields may still be null if bindNewcomerPrice
            // has not inflated them.
            if (productDetail.newcomerInfo != null) {
                if (freshRedPriceTv != null && !TextUtils.isEmpty(productDetail.newcomerInfo.newcomerPrice)) {
                    freshRedPriceTv.setText(mResources.getString(R.string.price_tips, productDetail.newcomerInfo.newcomerPrice));
                }
            }
            if (freshWhitePriceTv != null) {
                freshWhitePriceTv.setVisibility(View.GONE);
            }
            if (freshSecondPicSignIv != null) {
                freshSecondPicSignIv.setVisibility(View.GONE);
            }
            if (freshSecondRedPriceTv != null) {
                freshSecondRedPriceTv.setVisibility(View.GONE);
            }
            if (freshSecondBlackPriceTv != null) {
                freshSecondBlackPriceTv.setVisibility(View.VISIBLE);
                freshSecondBlackPriceTv.setText(mResources.getString(R.string.price_tips, productDetail.price));
            }
            if (freshSecondWhiteSign != null) {
                freshSecondWhiteSign.setVisibility(View.VISIBLE);
            }
            if (freshSecondWhitePriceTv != null && !TextUtils.isEmpty(productDetail.price)) {
                freshSecondWhitePriceTv.setVisibility(View.VISIBLE);
                freshSecondWhitePriceTv.setText(mResources.getString(R.string.price_tips, productDetail.originPrice));
                StrikeThroughUtils.applyStrikeThrough(freshSecondWhitePriceTv);
            }
            if (serviceTv != null) {
                serviceTv.setText("本件商品单件包邮");
                serviceTv.setCompoundDrawables(null, null, null, null);
                serviceFl.setClickable(false);
            }
            if (blankTagView != null) {
                blankTagView.setVisibility(View.VISIBLE);
            }
        } else {
            freshRuleRl.setVisibility(View.GONE);
            purchaseInstantlyPrl.setVisibility(View.GONE);
            if (freshSecondLayout != null) {
                freshSecondLayout.setVisibility(View.GONE);
            }
            if (blankTagView != null) {
                blankTagView.setVisibility(View.GONE);
            }
            //非新人取消新人购买数量限制
            if (productDetail.newcomerInfo != null && !TextUtils.isEmpty(productDetail.newcomerInfo.orderLimit)) {
                // With a limit of -1, addToCartOrBuy no longer takes the single-item shortcut,
                // which needs a limit of exactly 1.
                productDetail.newcomerInfo.orderLimit = String.valueOf(-1);
            }
            //有活动信息时展示活动
            if (productDetail.activityInfo != null && !TextUtils.isEmpty(productDetail.activityInfo.title)) {
                bindActivityInfo(productDetail.activityInfo);
            }
        }
    }

    /**
     * Group-buy layout. The name starts with a space that a PaddedImageSpan replaces with an icon
     * chosen by grouponType (2 or other), with a 5dp end margin. The info stub is inflated once,
     * the buy button state follows activityStatus and stock, the cart button starts the
     * add-to-cart flow, and the tail group list is refreshed on every call.
     */
    private void bindGroupon() {
        if (productDetail != null && productDetail.grouponInfo != null) {
            topInfoDivider.setVisibility(View.GONE);
            taxPriceTv.setVisibility(View.GONE);
            mCoinFl.setVisibility(View.GONE);
            serviceFl.setVisibility(View.VISIBLE);
            serviceTv.setText("");
            serviceTv.setCompoundDrawables(null, null,
                    null, null);
            final ProductDetail.GrouponInfo grouponInfo = productDetail.grouponInfo;
            String str = " " + productDetail.brandName + " " + productDetail.name;
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            Drawable drawable = null;
            if (grouponInfo.grouponType == 2) {
                drawable = mResources.getDrawable(R.mipmap.yaoxin_icon);
            } else {
                drawable = mResources.getDrawable(R.mipmap.pingtuan_icon);
            }
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            PaddedImageSpan imageSpan = new PaddedImageSpan(drawable);
            imageSpan.setEndMargin(DisplayUtils.dp2px(5));
            builder.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameTv.setText(builder);
            priceTv.setText(mResources.getString(R.string.price_tips, grouponInfo.grouponPrice));
            grouponCountStv.setVisibility(View.VISIBLE);
            grouponCountStv.setText(grouponInfo.maxNum + "");

            if (grouponStub != null) {
                View inflate = grouponStub.inflate();
                TextView count_tv = inflate.findViewById(R.id.groupon_count_tv);
                // Colours the join count, which starts at index 2 of the formatted text. Example:
                // totalNum 128 gives the span 2 to 5.
                SpannableStringBuilder sb = new SpannableStringBuilder(mResources.getString(R.string.groupon_join_count, grouponInfo.totalNum));
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("")),
                        2, 2 + String.valueOf(grouponInfo.totalNum).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                count_tv.setText(sb);
                final GrouponCountDownView countDownView = inflate.findViewById(R.id.groupon_count_down);
                long endTime = StringUtils.toLong(grouponInfo.endTime);
                long serverTime = StringUtils.toLong(grouponInfo.serverTime);
                // Times are in seconds. A missing time, or an end at or before the server time,
                // hides the countdown and sets activityStatus to 4. Otherwise the target is now
                // plus the difference in ms; for example, 160 minus 100 gives now plus 60000.
                if (endTime == 0 || serverTime == 0 || endTime <= serverTime) {
                    countDownView.setVisibility(View.GONE);
                    //倒计时已结束
                    grouponInfo.activityStatus = 4;
                } else {
                    countDownView.setVisibility(View.VISIBLE);
                    grouponInfo.endTargetTime = (endTime - serverTime) * 1000 + System.currentTimeMillis();
                    countDownView.start(grouponInfo.endTargetTime, new GrouponCountDownView.GrouponCountDownFinishListener() {
                        @Override
                        public void onFinish() {
                            countDownView.setVisibility(View.GONE);
                            SpannableStringBuilder stringBuilder = new SpannableStringBuilder("" + grouponInfo.grouponPrice + "");
                            stringBuilder.setSpan(new AbsoluteSizeSpan(16, true), 0, (String.valueOf(grouponInfo.grouponPrice)).length() + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            grouponBuy.setText(stringBuilder);
                            grouponBuy.setBackgroundColor(mResources.getColor(R.color.teldabex_common_darkgray));
                            grouponBuy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showShortToast("");
                                }
                            });
                        }
                    });
                }
                // Both rule views open the rule web page, but only when a rule url is set.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(grouponInfo.grouponRuleUrl)) {
                            WebManager.goToPage(ProductDetailActivity.this, "", grouponInfo.grouponRuleUrl, "");
                        }
                    }
                };
                inflate.findViewById(R.id.groupon_ruler_fl).setOnClickListener(onClickListener);
                inflate.findViewById(R.id.groupon_ruler_prl).setOnClickListener(onClickListener);
                grouponStub = null;
            }
            grouponPercentPrl.setVisibility(View.VISIBLE);
            // The cart button shows the regular price in both states; out of stock changes only
            // its colour, and its click handler checks stock.
            if (outOfStock) {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder("" + productDetail.price + "");
                stringBuilder.setSpan(new AbsoluteSizeSpan(16, true), 0, (String.valueOf(productDetail.price)).length() + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                grouponCart.setText(stringBuilder);
                grouponCart.setBackgroundColor(mResources.getColor(R.color.teldabex_common_gray2));
            } else {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder("" + productDetail.price + "");
                stringBuilder.setSpan(new AbsoluteSizeSpan(16, true), 0, (String.valueOf(productDetail.price)).length() + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                grouponCart.setText(stringBuilder);
                grouponCart.setBackgroundColor(Color.parseColor(""));
            }
            // Status 1 and 2 give a grey buy button that shows a toast. Any other status disables
            // buying when out of stock and otherwise starts the buy flow, which submitOrder turns
            // into the group-buy checkout.
            switch (grouponInfo.activityStatus) {
                case 1:
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder("" + grouponInfo.grouponPrice + "");
                    stringBuilder.setSpan(new AbsoluteSizeSpan(16, true), 0, (String.valueOf(grouponInfo.grouponPrice)).length() + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    grouponBuy.setText(stringBuilder);
                    grouponBuy.setBackgroundColor(mResources.getColor(R.color.teldabex_common_darkgray));
                    grouponBuy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showShortToast("");
                        }
                    });
                    break;
                case 2:
                    SpannableStringBuilder stringBuilder1 = new SpannableStringBuilder("" + grouponInfo.grouponPrice + "");
                    stringBuilder1.setSpan(new AbsoluteSizeSpan(16, true), 0, (String.valueOf(grouponInfo.grouponPrice)).length() + 5,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    grouponBuy.setText(stringBuilder1);
                    grouponBuy.setBackgroundColor(mResources.getColor(R.color.teldabex_common_darkgray));
                    grouponBuy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showShortToast("拼团商品已抢光");
                        }
                    });
                    break;
                default:
                    if (outOfStock) {
                        SpannableStringBuilder stringBuilder2 = new SpannableStringBuilder("" + grouponInfo.grouponPrice + "");
                        stringBuilder2.setSpan(new AbsoluteSizeSpan(16, true), 0, (String.valueOf(grouponInfo.grouponPrice)).length() + 5,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        grouponBuy.setText(stringBuilder2);
                        grouponBuy.setBackgroundColor(mResources.getColor(R.color.teldabex_common_darkgray));
                        grouponBuy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showShortToast("拼团商品已抢光");
                            }
                        });
                    } else {
                        //参与拼团价格
                        SpannableStringBuilder stringBuilder2 = new SpannableStringBuilder("" + grouponInfo.grouponPrice + "" + grouponInfo.maxNum + "");
                        stringBuilder2.setSpan(new AbsoluteSizeSpan(16, true), 0, (String.valueOf(grouponInfo.grouponPrice)).length() + 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        grouponBuy.setText(stringBuilder2);
                        grouponBuy.setBackgroundColor(Color.parseColor(""));
                        grouponBuy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addToCartOrBuy(1);
                            }
                        });
                    }
                    break;
            }
            //加入购物车点击
            grouponCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (productDetail == null || outOfStock) {
                        showShortToast(R.string.product_no_stock);
                        return;
                    }
                    addToCartOrBuy(0); //添加到购物车
                }
            });
            //尾部拼团列表数据加载
            if (productDetail.grouponInfo.grouponList != null && productDetail.grouponInfo.grouponList.size() > 0) {
                if (grouponTailgroupView == null) {
                    grouponTailgroupView = grouponTailgroupLayout.inflate();
                    tailGroupViews = new ArrayList<>();
                    if (!tailGroupViews.contains(grouponTailgroupView)) {
                        tailGroupViews.add(grouponTailgroupView);
                    }
                    if (!tailGroupViews.contains(grouponTailgroupspaceLayout)) {
                        tailGroupViews.add(grouponTailgroupspaceLayout);
                    }
                    tailGroupRecycleView = grouponTailgroupView.findViewById(R.id.tail_items);
                    tailGroupRecycleView.setLinearLayoutManager(LinearLayoutManager.VERTICAL, false);
                    // Vertical list with a 12dp white gap between entries.
                    tailGroupRecycleView.addItemDecoration(new ItemDecorationBuilder(ProductDetailActivity.this)
                            .sizeRes(R.dimen.item_space_12dp)
                            .color(Color.WHITE)
                            .build());
                }
                if (tailGroupAdapter == null) {
                    tailGroupAdapter = new TailGroupItemsAdapter(new ArrayList<>(), ProductDetailActivity.this, tailGroupViews);
                    tailGroupRecycleView.setAdapter(tailGroupAdapter);
                }
                grouponTailgroupspaceLayout.setVisibility(View.VISIBLE);
                tailGroupAdapter.clearGroupInfos();
                tailGroupAdapter.addGroupInfos(productDetail.grouponInfo.grouponList);
                tailGroupAdapter.notifyDataSetChanged();
            } else {
                grouponTailgroupspaceLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Public accessor for the current product id.
     */
    public String getProductId() {
        return productId;
    }

    /**
     * Presale layout, bound once because the stub is nulled after inflation. Deposit end and
     * server times are in seconds. If either is missing or the deposit period is over, the normal
     * layout is shown at once; otherwise the countdown runs and the presale block is filled with
     * deposit, price, original price, payment window and the description dialog.
     */
    private void bindPresale() {
        if (productDetail != null && productDetail.presaleInfo != null && presaleViewStub != null) {
            topInfoDivider.setVisibility(View.GONE);
            HashMap<String, String> map = new HashMap<>();
            map.put("Product_id", productDetail.productId);
            PageTracker.reportEnter("Presale_detail", map);
            serviceFl.setVisibility(View.VISIBLE);
            serviceTv.setText("");
            serviceTv.setCompoundDrawables(null, null,
                    null, null);
            presaleView = presaleViewStub.inflate();
            presaleViewStub = null;
            final ProductDetail.PresaleInfo presaleInfo = productDetail.presaleInfo;
            long endTime = StringUtils.toLong(presaleInfo.endDepositTime);
            long serverTime = StringUtils.toLong(presaleInfo.serverTime);
            // Same fallback as the countdown finisher: hide the presale views, show the normal
            // rows, refresh the SKU dialog and bind the normal price.
            if (endTime == 0 || serverTime == 0 || endTime <= serverTime) {
                productCountDown.setVisibility(View.GONE);
                presaleView.setVisibility(View.GONE);
                presalePercentPrl.setVisibility(View.GONE);
                productPriceLl.setVisibility(View.VISIBLE);
                productTagLl.setVisibility(View.VISIBLE);
                mCoinFl.setVisibility(View.VISIBLE);
                if (skuDialog != null)
                    skuDialog.refreshNormalPriceLayout();
                bindNormalPrice();
            } else {
                productPriceLl.setVisibility(View.GONE);
                productTagLl.setVisibility(View.GONE);
                mCoinFl.setVisibility(View.GONE);
                productCountDown.setVisibility(View.VISIBLE);
                // Example: endDepositTime 5000 and serverTime 4400 give a target of now plus
                // 600000 ms.
                presaleInfo.endTargetTime = (endTime - serverTime) * 1000 + System.currentTimeMillis();
                productCountDown.setCountDown(presaleInfo.endTargetTime, new PreSaleCountDownView.CountDownListener() {
                    @Override
                    public void onFinish() {
                        productCountDown.setVisibility(View.GONE);
                        presaleView.setVisibility(View.GONE);
                        presalePercentPrl.setVisibility(View.GONE);
                        productPriceLl.setVisibility(View.VISIBLE);
                        productTagLl.setVisibility(View.VISIBLE);
                        mCoinFl.setVisibility(View.VISIBLE);
                        if (skuDialog != null)
                            skuDialog.refreshNormalPriceLayout();
                        bindNormalPrice();
                    }
                });
                nameTv.setText(productDetail.name);
                View specialLayout = presaleView.findViewById(R.id.special_layout);
                final FrescoImageView specialImg = presaleView.findViewById(R.id.special_img);
                presaleSpecialPriceTv = presaleView.findViewById(R.id.special_price);
                if (TextUtils.isEmpty(presaleInfo.festivalImg) && TextUtils.isEmpty(presaleInfo.specialPrice)) {
                    specialLayout.setVisibility(View.GONE);
                } else {
                    specialLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(presaleInfo.festivalImg)) {
                        specialImg.setVisibility(View.GONE);
                    } else {
                        // After loading, the festival image is resized to a 15dp height, with its
                        // width scaled by the aspect ratio. Example: a 300 by 100 image at 3 px
                        // per dp gets height 45 and width 300*45/100 = 135.
                        ImageLoader.loadImage(presaleInfo.festivalImg, specialImg, null, new BaseControllerListener() {
                            @Override
                            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                                resizeImage(id, (ImageInfo) imageInfo, animatable);
                            }

                            private void resizeImage(String id, ImageInfo imageInfo, Animatable animatable) {
                                if (imageInfo != null) {
                                    if (imageInfo.getWidth() > 0 && imageInfo.getHeight() > 0) {
                                        int height = DisplayUtils.dp2px(15);
                                        int width = imageInfo.getWidth() * height / imageInfo.getHeight();
                                        if (width > 0) {
                                            ViewGroup.LayoutParams lp = specialImg.getLayoutParams();
                                            if (lp != null) {
                                                lp.width = width;
                                                lp.height = height;
                                                specialImg.setLayoutParams(lp);
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                    if (!TextUtils.isEmpty(presaleInfo.specialPrice)) {
                        presaleSpecialPriceTv.setText("" + presaleInfo.specialPrice);
                    }

                }

                // The deposit text gets colour and size from index 4 to the end; the presale price
                // text gets size from index 3.
                String moneyStr = mResources.getString(R.string.presale_money, presaleInfo.deposit);
                SpannableStringBuilder moneySb = new SpannableStringBuilder(moneyStr);
                moneySb.setSpan(new ForegroundColorSpan(Color.parseColor("")), 4, moneyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                moneySb.setSpan(new AbsoluteSizeSpan(16, true), 4, moneyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) presaleView.findViewById(R.id.presale_front_money)).setText(moneySb);
                String priceStr = mResources.getString(R.string.presale_price, presaleInfo.prePrice);
                SpannableStringBuilder priceSb = new SpannableStringBuilder(priceStr);
                priceSb.setSpan(new AbsoluteSizeSpan(16, true), 3, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) presaleView.findViewById(R.id.presale_price)).setText(priceSb);
                TextView originPrice = presaleView.findViewById(R.id.origin_price);
                String pString = productDetail.originPrice;
                if (TextUtils.isEmpty(pString)) {
                    pString = "0";
                }
                originPrice.setText(mResources.getString(R.string.price_tips, pString));
                StrikeThroughUtils.applyStrikeThrough(originPrice);
                TextView payTime = presaleView.findViewById(R.id.presale_pay_time);
                // Balance payment times are parsed with toInt before formatting, and the same
                // start date also fills the left tip of the bottom bar.
                String startDate = DateUtils.formatDateMinutes(StringUtils.toInt(presaleInfo.startRetainageTime));
                String endDate = DateUtils.formatDateMinutes(StringUtils.toInt(presaleInfo.endRetainageTime));
                payTime.setText(mResources.getString(R.string.presale_pay_time, startDate, endDate));
                View desRl = presaleView.findViewById(R.id.presale_des_rl);
                desRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductDetailPresaleDialog.createPresaleDialog(ProductDetailActivity.this, presaleInfo.description).show();
                    }
                });
                presalePercentPrl.setVisibility(View.VISIBLE);
                presaleLeftTips.setText(mResources.getString(R.string.presale_pay_left_tips, startDate));
                // Out of stock greys the deposit button. Its click handler checks stock again and
                // otherwise starts the buy flow, which submitOrder turns into the presale
                // checkout.
                if (outOfStock) {
                    presaleRightBuy.setBackgroundColor(mResources.getColor(R.color.teldabex_common_darkgray));
                    presaleRightBuy.setText("");
                } else {
                    presaleRightBuy.setBackgroundColor(Color.parseColor(""));
                    presaleRightBuy.setText(mResources.getString(R.string.presale_pay_right_tips, presaleInfo.deposit));
                }
                presaleRightBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (productDetail == null || outOfStock) {
                            showShortToast(R.string.product_no_stock);
                            return;
                        }
                        addToCartOrBuy(1);
                    }
                });
            }

        }
    }

    /**
     * Normal layout, also reached from other binders and from countdown finishers. Activity info
     * with a title is bound first; then the name, price and optional tax and service rows are set.
     * The cart button adds to cart (0) unless out of stock.
     */
    private void bindNormalPrice() {
        if (productDetail != null) {
            if (productDetail.activityInfo != null && !TextUtils.isEmpty(productDetail.activityInfo.title)) {
                bindActivityInfo(productDetail.activityInfo);
            }
            topInfoDivider.setVisibility(View.VISIBLE);
            nameTv.setText(productDetail.name);
            priceTv.setText(mResources.getString(R.string.price_tips, productDetail.price));
            if (!TextUtils.isEmpty(productDetail.taxFee)) {
                taxPriceTv.setVisibility(View.VISIBLE);
                taxPriceTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(ProductDetailActivity.this, "product_detail_tax_information");
                        ProductDetailTaxDialog taxDialog = ProductDetailTaxDialog.createTaxDialog(ProductDetailActivity.this, productDetail.taxFee, productDetail.taxRate);
                        taxDialog.show();
                    }
                });
            } else {
                taxPriceTv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(productDetail.slogan)) {
                serviceFl.setVisibility(View.VISIBLE);
                serviceTv.setText(productDetail.slogan);
                serviceTv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        mResources.getDrawable(R.mipmap.menu_arrow_right), null);
                serviceFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(ProductDetailActivity.this, "product_delivery_information");
                        ProductServiceActivity.open(ProductDetailActivity.this, productDetail.shippingInfo, "");
                    }
                });
            } else {
                serviceFl.setVisibility(View.GONE);
            }
            if (outOfStock) {
                addCartTv.setText(R.string.no_stock);
                addCartTv.setBackgroundColor(mResources.getColor(R.color.teldabex_common_darkgray));
            }
            addCartTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (productDetail == null || outOfStock) {
                        showShortToast(R.string.product_no_stock);
                        return;
                    }
                    addToCartOrBuy(0); //添加到购物车
                }
            });

        }
    }

    /**
     * Binds a timed promotion; all times are in seconds. Without a pre-heat duration, the activity
     * price and timer rows are shown during the activity, or with no end time, and hidden outside
     * it. With a pre-heat duration, the pre-heat row is shown from startTime minus preStartTime
     * until startTime, after which the method calls itself with pre-heat cleared.
     */
    private void bindActivityInfo(final ProductDetail.ActivityInfo activityInfo) {
        if (activityInfo != null) {
            long preStartTime = StringUtils.toLong(activityInfo.preStartTime);
            long startTime = StringUtils.toLong(activityInfo.startTime);
            long endTime = StringUtils.toLong(activityInfo.endTime);
            long serverTime = StringUtils.toLong(activityInfo.serverTime);
            if (preStartTime <= 0) {
                if (activityTimerView == null) {
                    activityTimerView = activityTimerStub.inflate();
                    activityTimerStub = null;
                }
                if (activityPriceView == null) {
                    activityPriceView = activityPriceStub.inflate();
                    activityPriceStub = null;
                }
                TextView titleTv = activityTimerView.findViewById(R.id.activity_title);
                ActivityCountDownView countDownView = activityTimerView.findViewById(R.id.activity_count_down);
                titleTv.setText(activityInfo.title);
                // An end time of 0 means no end: the activity price rows are shown with an empty
                // countdown.
                if (endTime == 0) {

                    countDownView.setText("");//清空倒计时
                    //未指定结束时间，不显示倒计时
                    activityTimerView.setVisibility(View.VISIBLE);
                    activityPriceView.setVisibility(View.VISIBLE);
                    productPriceLl.setVisibility(View.GONE);
                    activitySpecialPriceTv = activityPriceView.findViewById(R.id.ac_special_price_tv);
                    activityOriginPriceTv = activityPriceView.findViewById(R.id.ac_origin_price_tv);
                    TextView activityPriceTv = activityPriceView.findViewById(R.id.ac_price_tv);
                    TextView activityTaxTv = activityPriceView.findViewById(R.id.ac_tax_price_tv);
                    String priceString = "" + productDetail.specialPrice;
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(priceString);
                    stringBuilder.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.teldabex_title_textcolor_main)),
                            0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stringBuilder.setSpan(new AbsoluteSizeSpan(14, true),
                            0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    activitySpecialPriceTv.setText(stringBuilder);
                    activityOriginPriceTv.setText("" + productDetail.originPrice);
                    StrikeThroughUtils.applyStrikeThrough(activityOriginPriceTv);
                    activityPriceTv.setText("" + productDetail.activityInfo.activityPrice);
                    if (!TextUtils.isEmpty(productDetail.taxFee)) {
                        activityTaxTv.setVisibility(View.VISIBLE);
                        activityTaxTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(ProductDetailActivity.this, "product_detail_tax_information");
                                ProductDetailTaxDialog taxDialog = ProductDetailTaxDialog.createTaxDialog(ProductDetailActivity.this, productDetail.taxFee, productDetail.taxRate);
                                taxDialog.show();
                            }
                        });
                    } else {
                        activityTaxTv.setVisibility(View.GONE);
                    }
                } else if (serverTime < startTime || serverTime > endTime) {
                    //未在活动期间，无需显示
                    activityTimerView.setVisibility(View.GONE);
                    activityPriceView.setVisibility(View.GONE);
                    productPriceLl.setVisibility(View.VISIBLE);
                } else {
                    // Inside the activity window, the countdown targets now plus the remaining
                    // seconds in ms; for example, endTime minus serverTime of 7200 gives two
                    // hours. When it ends, the normal price row returns and the activity rows are
                    // hidden.
                    productPriceLl.setVisibility(View.GONE);
                    activitySpecialPriceTv = activityPriceView.findViewById(R.id.ac_special_price_tv);
                    activityOriginPriceTv = activityPriceView.findViewById(R.id.ac_origin_price_tv);
                    TextView activityPriceTv = activityPriceView.findViewById(R.id.ac_price_tv);
                    TextView activityTaxTv = activityPriceView.findViewById(R.id.ac_tax_price_tv);
                    String priceString = "" + productDetail.specialPrice;
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(priceString);
                    stringBuilder.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.teldabex_title_textcolor_main)),
                            0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stringBuilder.setSpan(new AbsoluteSizeSpan(14, true),
                            0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    activitySpecialPriceTv.setText(stringBuilder);
                    activityOriginPriceTv.setText("" + productDetail.originPrice);
                    StrikeThroughUtils.applyStrikeThrough(activityOriginPriceTv);
                    activityPriceTv.setText("" + productDetail.activityInfo.activityPrice);
                    if (!TextUtils.isEmpty(productDetail.taxFee)) {
                        activityTaxTv.setVisibility(View.VISIBLE);
                        activityTaxTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(ProductDetailActivity.this, "product_detail_tax_information");
                                ProductDetailTaxDialog taxDialog = ProductDetailTaxDialog.createTaxDialog(ProductDetailActivity.this, productDetail.taxFee, productDetail.taxRate);
                                taxDialog.show();
                            }
                        });
                    } else {
                        activityTaxTv.setVisibility(View.GONE);
                    }
                    //设置倒计时
                    countDownView.start(1, System.currentTimeMillis() + (endTime - serverTime) * 1000,
                            new ActivityCountDownView.ActivityCountDownFinishListener() {
                                @Override
                                public void onFinish() {
                                    productPriceLl.setVisibility(View.VISIBLE);
                                    activityPriceView.setVisibility(View.GONE);
                                    activityTimerView.setVisibility(View.GONE);
                                }
                            });
                }
            } else {
                if (activityTimerView != null) {
                    activityTimerView.setVisibility(View.GONE);
                }
                if (activityPriceView != null) {
                    activityPriceView.setVisibility(View.GONE);
                }
                // Pre-heat branch: the activity rows are hidden first, and past the end only the
                // normal price row remains.
                if (serverTime >= endTime) {
                    //若超过截止时间则移除预热UI
                    if (activityPreTimerView != null) {
                        activityPreTimerView.setVisibility(View.GONE);
                    }
                    productPriceLl.setVisibility(View.VISIBLE);
                } else if (serverTime >= startTime) {
                    //已过预热期，按活动中刷新UI
                    activityInfo.preStartTime = "0";
                    // Once the start is reached, the pre-heat duration is cleared, so this call
                    // takes the first branch and does not recurse again.
                    bindActivityInfo(activityInfo);
                } else {
                    if (activityPreTimerView == null) {
                        activityPreTimerView = activityPreTimerStub.inflate();
                    }
                    // Example: startTime 10000 and preStartTime 3600 open the pre-heat window at
                    // 6400; a serverTime of 5000 keeps the row hidden, and 7000 shows it.
                    if (serverTime < startTime - preStartTime) {
                        activityPreTimerView.setVisibility(View.GONE);
                    } else {
                        activityPreTitleTv = activityPreTimerView.findViewById(R.id.activity_pre_title);
                        final ActivityCountDownView preCountDownView = activityPreTimerView.findViewById(R.id.activity_pre_count_down);
                        activityPreTitleTv.setText(activityInfo.title + "" + productDetail.specialPrice);
                        // This countdown targets startTime converted to milliseconds, not an
                        // offset from now. When it ends, serverTime is set to startTime, a label
                        // is put first in productLabels, the tags are rebound and the method runs
                        // again, now inside the activity window.
                        preCountDownView.start(0, startTime * 1000, new ActivityCountDownView.ActivityCountDownFinishListener() {
                            @Override
                            public void onFinish() {
                                activityPreTimerView.setVisibility(View.GONE);
                                activityInfo.preStartTime = "0";
                                activityInfo.serverTime = activityInfo.startTime;
                                if (productDetail.productLabels == null) {
                                    productDetail.productLabels = new ArrayList<>();
                                }
                                ProductDetail.ProductLabel label = new ProductDetail.ProductLabel();
                                label.color = "";
                                label.text = "";
                                productDetail.productLabels.add(0, label);
                                bindProductTags();
                                bindActivityInfo(activityInfo);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * For newcomer items, a non-empty isNew flag from the coin response decides isNewcomer (only 1
     * counts) and redraws the newcomer block. The coin amount is bound for any non-null response.
     */
    @Override
    public void onGetMeCoin(ProductMeCoin coin) {
        if (coin != null) {
            if (!TextUtils.isEmpty(coin.isNew) && productDetail.activityType == 3) {
                isNewcomer = coin.isNew.equals("1");
                refreshFreshInfo();
            }
            bindMeCoin(coin.rewardAmount, coin.rewardDesc);
        }
    }

    @Override
    public void toGetMeCoin() {

    }

    /**
     * Shows the coin row and replaces any earlier click handler, such as the guest login one. A
     * tap opens the description dialog only when the description is non-empty.
     */
    private void bindMeCoin(String rewardAmount, final String desc) {
        mCoinFl.setVisibility(View.VISIBLE);
        mCoinTv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                mResources.getDrawable(R.mipmap.explain), null);
        mCoinTv.setText(mResources.getString(R.string.promotion_m_coin_tip, rewardAmount));
        mCoinFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(desc)) {
                    return;
                }
                ProductDetailMeCoinDialog taxDialog = ProductDetailMeCoinDialog.createTaxDialog(ProductDetailActivity.this, desc);
                taxDialog.show();
            }
        });
    }

    /**
     * 添加到购物车和购买
     *
     * @param payType 0：加入到购物车 1：立即购买
     */
    private void addToCartOrBuy(final int payType) {
        // Buy (1) and cart (0) flow. A guest who tries to buy is sent to login instead, with a
        // channel chosen by activity type; newcomer login then refreshes the coins and the
        // newcomer state, and the code here does not go on to buy afterwards. Logged-in shortcuts
        // submit one unit directly for newcomer items limited to one order and for flash items,
        // both only without options; everything else goes through the SKU dialog. Adding to cart
        // opens the dialog only for products with options or bundles.
        if (payType == 1) {
            if (!UserManager.getInstance().isLoggedIn()) {
                int activityType = productDetail.activityType;
                if (productDetail.activityType == 1) {
                    UserManager.getInstance().loginWithChannel(this, "4", null, false);
                } else if (productDetail.activityType == 3) {
                    //新人登录
                    UserManager.getInstance().loginWithChannel(this, "", new UserManager.LoginCallback() {

                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            ToastUtil.show("");
                            // meCoinPresenter was created by loadMeCoinAfterLogin, which
                            // bindProductDetail runs for type 3.
                            meCoinPresenter.loadMeCoin(productDetail.productId);
                            if (TextUtils.equals(FLAG_YES, userInfo.getIsNewComer())) {
                                isNewcomer = true;
                            } else {
                                isNewcomer = false;
                            }
                            refreshFreshInfo();
                        }

                        @Override
                        public void onFailed(String code, String message) {
                            ToastUtil.show("");
                        }
                    }, false);

                } else {
                    UserManager.getInstance().loginWithChannel(this, "", null, false);
                }
            } else if (productDetail.activityType == 3 && productDetail.newcomerInfo != null
                    && TextUtils.equals(productDetail.newcomerInfo.orderLimit, "1")
                    && (productDetail.options == null || productDetail.options.isEmpty())) {

                // The newcomer shortcut applies only when orderLimit is exactly 1 and there are no
                // options; refreshFreshInfo sets the limit to -1 for non-newcomers.
                submitOrder(payType, productId, "1", "", "", productDetail.price);

            } else if (productDetail.activityType == 4 && productDetail.seckillInfo != null && (productDetail.options == null || productDetail.options.isEmpty())) {
                submitOrder(payType, productId, "1", "", "", productDetail.seckillInfo.secKillPrice);
            } else {
                showSkuDialog(1);
            }
        } else {
            //有规格或套装时显示选规格
            if (("1".equals(productDetail.hasOptions) && productDetail.options != null
                    && !productDetail.options.isEmpty())
                    || (productDetail.hasBundleOption > 0 && productDetail.bundleOptions != null
                    && !productDetail.bundleOptions.isEmpty())) {
                showSkuDialog(0);
            } else {
                submitOrder(payType, productId, "1", "", "", productDetail.price);
            }
        }
    }


    /**
     * 显示选择规格功能
     *
     * @param payType 0：加入到购物车 1：立即购买
     */
    @Override
    public void showSkuDialog(final int payType) {
        // The dialog is built once with the current productDetail and this listener; later calls
        // only set the buy type before showing it.
        if (skuDialog == null) {
            skuDialog = new ProductSelectSkuDialog(this);
            skuDialog.setData(productDetail, this);
        }
        skuDialog.setBuyType(payType);
        skuDialog.show();
    }

    /**
     * Without a SKU, the order carries no option. With one, its quantity, option id and value are
     * stored for flash tracking and checkout before submitting.
     */
    @Override
    public void onSelectSku(int payType, String productId, String productPrice, ProductSku sku, int skuCount) {
        if (sku == null) {
            submitOrder(payType, productId, String.valueOf(skuCount), "", "", productPrice);
        } else {
            selectedQty = sku.qty;
            optionId = sku.option_id;
            optionValue = sku.value;
            submitOrder(payType, productId, String.valueOf(skuCount), sku.option_id, sku.value, productPrice);
        }
    }

    /**
     * Copies the chosen SKU text into the spec row; empty text keeps the previous label.
     */
    @Override
    public void changeSelectSku(String originItemString) {
        if (!TextUtils.isEmpty(originItemString)) {
            specTv.setText("" + originItemString + "\"");
        }
    }

    /**
     * Bundle choices are submitted without an option id or value.
     */
    @Override
    public void onBundleSelectSku(int payType, String productPrice, String productId, int skuCount) {
        submitOrder(payType, productId, String.valueOf(skuCount), "", "", productPrice);
    }

    /**
     * Same spec row update for bundle selections.
     */
    @Override
    public void onBundleChangeSelectSku(String originItemString) {
        if (!TextUtils.isEmpty(originItemString)) {
            specTv.setText("" + originItemString + "\"");
        }
    }

    /**
     * 立即购买时跳转活动结算页，否则将商品加入购物车
     *
     * @param payType   0：加入到购物车 1：立即购买
     * @param productId 商品ID
     * @param qty       数量
     * @param optionId  选规格ID
     * @param value     选规格规格名称
     * @param price     价格
     */
    private void submitOrder(int payType, String productId, String qty, String optionId, String value, String price) {
        // For buying, activity items go to their web checkout. Group-buy and presale do so only
        // when a checkout url is set, and otherwise fall through to the cart; newcomer items
        // return even without a url; flash items open the flash checkout. Everything else, and
        // every cart request, goes to CartManager.
        if (payType == 1) {
            if (productDetail != null) {
                if (productDetail.activityType == 1 && productDetail.grouponInfo != null) {
                    if (!TextUtils.isEmpty(productDetail.grouponInfo.checkoutUrl)) {
                        // Query values are appended as they are. Example: checkout path /g,
                        // product 12, qty 2, option 5, value Red and activity 9 give
                        // /g?productId=12&qty=2&option_id=5&value=Red&activityId=9.
                        StringBuilder queryUrl = new StringBuilder(productDetail.grouponInfo.checkoutUrl);
                        queryUrl.append("?").append("productId").append("=").append(productId).append("&").append("qty").append("=").append(qty)
                                .append("&").append("option_id").append("=").append(optionId).append("&").append("value").append("=").append(value)
                                .append("&").append("activityId").append("=").append(productDetail.grouponInfo.activityId);
                        WebManager.goToPage(this, "", queryUrl.toString(), "");
                        return;
                    }
                } else if (productDetail.activityType == 2 && productDetail.presaleInfo != null) {
                    if (!TextUtils.isEmpty(productDetail.presaleInfo.checkOutUrl)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("Product_id", productDetail.productId);
                        PageTracker.reportEnter("Detail_Depositpay", map);
                        StringBuilder queryUrl = new StringBuilder(productDetail.presaleInfo.checkOutUrl);
                        queryUrl.append("?").append("productId").append("=").append(productId).append("&").append("qty").append("=").append(qty)
                                .append("&").append("option_id").append("=").append(optionId).append("&").append("value").append("=").append(value);
                        WebManager.goToPage(this, "", queryUrl.toString(), "");
                        return;
                    }
                } else if (productDetail.activityType == 3 && productDetail.newcomerInfo != null && isNewcomer) {
                    if (!TextUtils.isEmpty(productDetail.newcomerInfo.checkoutUrl)) {
                        StringBuilder queryUrl = new StringBuilder(productDetail.newcomerInfo.checkoutUrl);
                        queryUrl.append("?").append("productId").append("=").append(productId).append("&").append("configId").append("=").append(productDetail.newcomerInfo.configId)
                                .append("&").append("qty").append("=").append(qty).append("&").append("option_id").append("=").append(optionId)
                                .append("&").append("value").append("=").append(value);

                        WebManager.goToPage(this, "", queryUrl.toString(), "");
                    }

                    return;
                } else if (productDetail.activityType == 4 && productDetail.seckillInfo != null) {
                    //跳结账页
                    openFlashCheckout(productDetail.seckillInfo);
                    return;
                }
            }
        }

        // Cart path: shows loading, records the brand id and isPb as the page status, then adds
        // the item. Success and failure both dismiss loading and show a toast; success also
        // reports review_check-cart when a review was seen earlier.
        showLoadingLayout();
        if (productDetail != null) {
            PageTracker.PageStatus status = new PageTracker.PageStatus();
            status.page = productDetail.brandId;
            status.returning = productDetail.getIsPb();
            PageTracker.setPageStatus(status);
        }
        CartManager.getInstance().addToCartWithOption(productId, qty, optionId, value, price, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                handleCartResult((CartCountBean) data);
            }

            private void handleCartResult(CartCountBean countBean) {
                if (reviewVisited) {
                    PageTracker.reportEnter("review_check-cart", new HashMap<String, String>());
                }
                MobclickAgent.onEvent(getApplicationContext(), "detail_cart");
                dismissLoadingLayout();
                showShortToast(R.string.add_cart_success);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                dismissLoadingLayout();
                showShortToast(R.string.add_cart_fail);
            }
        });
    }


    /**
     * Any non-empty value other than 0 shows the filled heart, but isFollowed becomes true only
     * for exactly 1. For example, 2 shows the filled heart with isFollowed false.
     */
    @Override
    public void onGetFollowStatus(String isWished) {
        if (!TextUtils.isEmpty(isWished) && !"0".equals(isWished)) {
            followIv.setImageResource(R.mipmap.heart_h);
        } else {
            followIv.setImageResource(R.mipmap.heart);
        }
        if (productDetail != null) {
            productDetail.isWished = isWished;
        }
        isFollowed = "1".equals(isWished);
    }

    /**
     * Clears the pending flag for any result. Only 1 counts as success and updates isFollowed and
     * the detail; other results leave both unchanged while the icon keeps the image set on tap. A
     * refresh event is posted either way.
     */
    @Override
    public void onFollowProduct(String result) {
        followRequestPending = false;
        if ("1".equals(result)) {
            if (productDetail != null) {
                productDetail.isWished = "1";
            }
            isFollowed = true;
            showShortToast("");
            PageTracker.reportEnter("add_favorite", new HashMap<String, String>());
        }
        RxEventBus.getInstance().post(new RefreshMineEvent());
    }

    /**
     * Mirror of onFollowProduct for unfollowing: 1 sets the detail's wish flag to 0 and isFollowed
     * to false.
     */
    @Override
    public void onUnFollowProduct(String result) {
        followRequestPending = false;
        if ("1".equals(result)) {
            if (productDetail != null) {
                productDetail.isWished = "0";
            }
            isFollowed = false;
            showShortToast("取消收藏成功");
        }
        RxEventBus.getInstance().post(new RefreshMineEvent());
    }

    /**
     * Presenter status callbacks, mapped to the base activity's loading layout and toasts.
     */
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
        showShortToast(R.string.net_error);
    }

    @Override
    public void emptyData() {
        showShortToast(R.string.empty_data);
    }

    @Override
    public void error(String errorCode, String errorMessage) {
        showShortToast(R.string.get_data_error);
    }

    /**
     * Starts page tracking and analytics timing on resume; onPause ends both and sends
     * trackingParams.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.enterPage("product_detail_page");
        MobclickAgent.onPageStart("");
        MobclickAgent.onResume(this);
    }

    /**
     * Leaving the page reports trackingParams. The player controls are hidden unless the user
     * pressed back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.leavePage("product_detail_page", trackingParams);
        MobclickAgent.onPageEnd("");
        MobclickAgent.onPause(this);
        if (videoController != null && !backPressed) {
            videoController.hideController();
        }

    }

    /**
     * Playback is stopped here only when the page was left with the back button.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (videoView != null && backPressed) {
            videoView.stopPlayback();
        }
    }

    /**
     * The flag is set before the base handler runs, so the following onPause and onStop see it.
     */
    @Override
    public boolean onClickBackBtnEvent() {
        backPressed = true;
        return super.onClickBackBtnEvent();

    }

    /**
     * Cancels the request of each presenter that was created, then posts a home refresh event.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (productDetailPresenter != null) {
            productDetailPresenter.cancelRequest();
        }
        if (meCoinPresenter != null) {
            meCoinPresenter.cancelRequest();
        }
        if (followPresenter != null) {
            followPresenter.cancelRequest();
        }
        if (commentPresenter != null) {
            commentPresenter.cancelRequest();
        }
        if (surveyPresenter != null) {
            surveyPresenter.cancelRequest();
        }
        RxEventBus.getInstance().post(new HomeFreshEvent());
    }

    /**
     * Forwards results to UMShareAPI for share flows started from the share dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created in initViews and null only before that.
     */
    private SurveyPresenter surveyPresenter;

    /**
     * Marks the survey as requested, so later openings use the cache, then caches the id and url.
     * It applies the same visibility rule as initViews: id 0 hides the icon, and a closed icon
     * returns only on a new day. A null survey hides the icon without caching.
     */
    @Override
    public void showSurvey(String tag, String label, SurveyIndexBean bean) {
        SharedPrefsUtils.putValue(ProductDetailActivity.this, "productDetailRequested", true);
        if (bean != null) {
            int id = bean.id;
            String url = bean.url;
            SharedPrefsUtils.putValue(ProductDetailActivity.this, "productQuestionId", id);
            SharedPrefsUtils.putValue(ProductDetailActivity.this, "productUrl", url);
            boolean isCliclClose = SharedPrefsUtils.getBoolean4(this, "close_click", false);
            if (id != 0) {
                if (isCliclClose) {
                    if (TimeCheckUtils.isNewDay(this)) {
                        mQuestionIconView.setVisibility(View.VISIBLE);
                    } else {
                        mQuestionIconView.setVisibility(View.GONE);
                    }
                } else {
                    mQuestionIconView.setVisibility(View.VISIBLE);
                }
            } else {
                mQuestionIconView.setVisibility(View.GONE);
            }
            mQuestionIconView.setQuestionInfo(2, url, "productQuestionIconClicked", id);
        } else {
            mQuestionIconView.setVisibility(View.GONE);
        }
    }

    /**
     * A failed survey request hides the icon and leaves the requested flag unset, so a later
     * opening may ask again.
     */
    @Override
    public void showSurveyError(String tag, String label) {
        mQuestionIconView.setVisibility(View.GONE);

    }

    /**
     * The remaining SurveyView methods do nothing or return fixed values (false or null) on this
     * screen.
     */
    @Override
    public void toLogin(String tag, UserManager.LoginCallback callback, boolean loginCallback) {

    }

    @Override
    public boolean isNewComer() {
        return false;
    }

    @Override
    public void setNewCumer(boolean isNewCumer) {

    }

    @Override
    public void toWebActivity(String tag, String activityType, String loginCallback) {

    }

    @Override
    public String getGroupId() {
        return null;
    }

    @Override
    public String getDurationId() {
        return null;
    }

    @Override
    public void onGetProductPirce(ProductPrice price) {

    }

}
