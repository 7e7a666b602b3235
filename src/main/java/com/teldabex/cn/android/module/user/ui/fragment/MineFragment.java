/*
 * Drives the "mine" tab screen: on each resume it reloads account data and a beauty-percentage
 * score through two presenters, and their callbacks fill counters, badges, avatar images and the
 * level icon. A collapsing app bar reports its scroll offset, which is turned into a 0-to-1
 * fraction that fades the user name out and the toolbar title in, each at its own threshold. Taps
 * on the bound views go through one click handler that opens pages, web pages, dialogs or an
 * update check. The update check's result picks an optional dialog, a forced dialog or a toast.
 * The avatar background is always a blurred copy of whichever image URL is loaded last.
 */
package com.teldabex.cn.android.module.user.ui.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.BaseFragment;
import com.teldabex.cn.android.base.ui.view.FitFrescoImageView;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.base.ui.view.MaterialProgressBar;
import com.teldabex.cn.android.common.AppConfig;
import com.teldabex.cn.android.common.CommonAlertDialog;
import com.teldabex.cn.android.common.ApiUrls;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.common.ImageOptions;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.coupon.ui.activity.MeCoinActivity;
import com.teldabex.cn.android.module.coupon.ui.activity.MineCouponActivity;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.presenter.CheckUpdatePresenter;
import com.teldabex.cn.android.module.main.model.ICheckUpdate;
import com.teldabex.cn.android.module.main.model.response.CheckUpdate;
import com.teldabex.cn.android.module.main.ui.dialog.ForceUpdateDialog;
import com.teldabex.cn.android.module.order.manager.OrderManager;
import com.teldabex.cn.android.module.refund.navigation.ReturnProductRouter;
import com.teldabex.cn.android.module.address.navigation.AddressNavigator;
import com.teldabex.cn.android.module.setting.ui.activity.FeedBackActivity;
import com.teldabex.cn.android.module.setting.ui.activity.SettingActivity;
import com.teldabex.cn.android.module.user.navigation.MessageManager;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.module.user.mvp.AccountInfoPresenter;
import com.teldabex.cn.android.module.user.mvp.BeautyPercentagePresenter;
import com.teldabex.cn.android.module.user.mvp.AccountInfoView;
import com.teldabex.cn.android.module.user.mvp.BeautyPercentageView;
import com.teldabex.cn.android.module.user.model.response.AccountInfo;
import com.teldabex.cn.android.module.user.model.response.BeautyPercentageBean;
import com.teldabex.cn.android.module.user.ui.activity.MailfarelessActivity;
import com.teldabex.cn.android.module.user.ui.activity.UserInfoActivity;
import com.teldabex.cn.android.module.user.ui.activity.WishListActivity;
import com.teldabex.cn.android.module.user.ui.dialog.CustomerServiceDialog;
import com.teldabex.cn.android.module.user.ui.view.MenuItemLayout;
import com.teldabex.cn.android.module.user.ui.view.MenuOrderItemLayout;
import com.teldabex.cn.android.module.user.ui.view.MessageTipView;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.teldabex.cn.android.module.xiaoneng.XiaonengManager;
import com.teldabex.cn.android.service.TeldabexService;
import com.teldabex.cn.android.utils.AppUtils;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.widget.RingProgressBar;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import jp.wasabeef.fresco.processors.BlurPostprocessor;

/**
 * 我的模块 首页tab
 */
@NBSInstrumented
public class MineFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, ICheckUpdate, AccountInfoView,BeautyPercentageView {
    private static final String TAG = MineFragment.class.getSimpleName();
    @BindView(R.id.avatar_fiv)
    FrescoImageView avatarFiv;
    @BindView(R.id.avatar_fiv_unknown)
    FrescoImageView avatarFivUnknown;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.level_iv)
    ImageView levelIv;
    @BindView(R.id.user_name_ll)
    LinearLayout userNameLl;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title_tv)
    TextView toolbarTitleTv;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.mecoin_ll)
    LinearLayout mecoinLl;
    @BindView(R.id.coupon_num_tv)
    TextView couponNumTv;
    @BindView(R.id.coupon_mailfareless_ll)
    LinearLayout couponmailfareless_ll;
    @BindView(R.id.coupon_ll)
    LinearLayout couponLl;
    @BindView(R.id.collect_ll)
    LinearLayout collectLl;
    @BindView(R.id.mecoin_num_tv)
    TextView mecoinNumTv;
    @BindView(R.id.coupon_mailfareless_num_tv)
    TextView couponMailfarelessNumTv;
    @BindView(R.id.collect_num_tv)
    TextView collectNumTv;
    @BindView(R.id.sign_in_tv)
    TextView signInTv;
    @BindView(R.id.setting_iv)
    ImageView settingIv;
    @BindView(R.id.all_order_layout)
    MenuItemLayout allOrderLayout;
    @BindView(R.id.address_layout)
    MenuItemLayout addressLayout;
    @BindView(R.id.indiana_layout)
    MenuItemLayout indianaLayout;
    @BindView(R.id.invite_layout)
    MenuItemLayout inviteLayout;
    @BindView(R.id.mecoin_layout)
    MenuItemLayout mecoinLayout;
    @BindView(R.id.customer_service_layout)
    MenuItemLayout customerServiceLayout;
    @BindView(R.id.feedback_layout)
    MenuItemLayout feedbackLayout;
    @BindView(R.id.about_info_layout)
    MenuItemLayout aboutInfoLayout;
    @BindView(R.id.update_layout)
    MenuItemLayout updateLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.loading_pb)
    MaterialProgressBar loadingPb;
    @BindView(R.id.pending_order_layout)
    MenuOrderItemLayout pendingOrderLayout;
    @BindView(R.id.shipment_order_layout)
    MenuOrderItemLayout shipmentOrderLayout;
    @BindView(R.id.refund_layout)
    MenuOrderItemLayout refundLayout;
    @BindView(R.id.complete_order_layout)
    MenuOrderItemLayout completeOrderLayout;
    @BindView(R.id.un_comment_layout)
    MenuOrderItemLayout unCommentLayout;
    @BindView(R.id.user_name_fl)
    FrameLayout userNameFl;

    @BindView(R.id.message_tip_view)
    MessageTipView messageTipView;
    /**
     * Created in onCreateView and used only by the update menu item; its answer comes back through
     * checkUpdateSuccess.
     */
    private CheckUpdatePresenter updatePresenter;
    /**
     * Set to true when a forced update arrives; nothing in this class clears it.
     */
    private boolean forceUpdate;

    /**
     * Track what the last fade animation left on screen, so a fade runs only when the scroll
     * fraction crosses a threshold rather than on every offset event.
     */
    private boolean toolbarTitleShown = false;
    private boolean userNameShown = true;
    private Context context;

    private AccountInfoPresenter accountPresenter;
    private BeautyPercentagePresenter dataPresenter;
    /**
     * Null until the first showAccountInfo callback, so updateAccountViews and the toolbar title
     * code check it before reading fields.
     */
    private AccountInfo accountInfo; //account数据

    /**
     * Ordered v1 to v8 so that account level n maps to index n - 1.
     */
    private int[] levelIcons = new int[]{
            R.mipmap.level_v1,
            R.mipmap.level_v2,
            R.mipmap.level_v3,
            R.mipmap.level_v4,
            R.mipmap.level_v5,
            R.mipmap.level_v6,
            R.mipmap.level_v7,
            R.mipmap.level_v8
    };

    @BindView(R.id.avatar_bg_fresco_iv)
    FitFrescoImageView mAvatarBgFrescoIv;
    @BindView(R.id.ring_progress_bar)
    RingProgressBar mRingProgressBar;
    @BindView(R.id.progress_tv)
    TextView mProgressTv;
    /**
     * Cached from the latest beauty response and passed as extras when the avatar is tapped; both
     * stay 0 until a response with status "1" arrives.
     */
    private int beautyPercentage;
    private int beautyNew;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MobclickAgent.onPageStart("");
        Log.d(TAG, "onCreateView");
        // Views are bound before the presenters are created so that any callback can already reach
        // the bound fields.
        View view = inflater.inflate(R.layout.user_fragment_mine, container, false);
        ButterKnife.bind(this, view);
        accountPresenter = new AccountInfoPresenter(this);
        // The account presenter is started at once, while the other two presenters only act when
        // asked: updatePresenter on a menu tap and dataPresenter on resume.
        accountPresenter.onStart();
        updatePresenter = new CheckUpdatePresenter(this);
        dataPresenter = new BeautyPercentagePresenter(this);
        // Context is stored before initViews, because initViews passes it to MessageManager.
        context = getContext();
        initViews();
        // Resets this stored flag to false every time the view is created.
        SharedPrefsUtils.putValue(getContext(), "beautyTagSave", false);
        return view;
    }


    private void initViews() {
        messageTipView.setTopDrawable(getResources().getDrawable(R.mipmap.msg_icon));
        // Registers this fragment to receive every app bar scroll offset in onOffsetChanged.
        appBarLayout.addOnOffsetChangedListener(this);
        aboutInfoLayout.setMenuTitleText(AppUtils.getVersionName(getActivity()) + "");
        if (MessageManager.getInstance().hasNewMsg(context)) {
            messageTipView.setBadgeVisible(true);
        }
        // A local resource URI gives the blurred background an image before any account avatar is
        // known; updateAccountViews later replaces it with the real avatar.
        String avatarUrlDefault = "res://com.teldabex.cn.android/2130903392";
        loadAvatarBackground(avatarUrlDefault);
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Runs on every resume, not only the first, so counts changed on other screens show up
        // when the user comes back.
        refreshAccount();
        // This gate reads AppConfig.userId, while refreshAccount asks UserManager, so the two
        // loads are checked separately.
        if(!StringUtils.isEmpty(AppConfig.userId)){
            dataPresenter.loadBeautyPercentage();
        }
    }




    /**
     * 获取最新account数据
     */
    private void refreshAccount() {
        if (UserManager.getInstance().isLoggedIn()) {
            accountPresenter.loadAccountInfo();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels both presenters' pending requests when the view is torn down, the counterpart of
        // their creation in onCreateView.
        super.onDestroyView();
        accountPresenter.cancelRequest();
        dataPresenter.cancelRequest();
    }


    @OnClick({R.id.avatar_fiv, R.id.coupon_mailfareless_num_tv, R.id.collect_num_tv,
            R.id.pending_order_layout, R.id.shipment_order_layout, R.id.complete_order_layout, R.id.refund_layout,
            R.id.address_layout, R.id.mecoin_layout, R.id.customer_service_layout, R.id.invite_layout,
            R.id.un_comment_layout, R.id.indiana_layout, R.id.feedback_layout, R.id.about_info_layout, R.id.update_layout,
            R.id.all_order_layout, R.id.coupon_ll, R.id.coupon_mailfareless_ll, R.id.collect_ll, R.id.setting_iv,
            R.id.user_name_ll, R.id.level_iv, R.id.sign_in_tv,R.id.avatar_fiv_unknown, R.id.mecoin_ll})
    public void onClick(View view) {
        // Enter and exit calls to the trace engine wrap every branch, including taps that match no
        // case.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // One Intent is shared by all branches, but only the activity-launching branches use it;
        // the rest go through managers or dialogs.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.avatar_fiv:
            case R.id.avatar_fiv_unknown:
                PageTracker.reportEnter("profile_click", null);  //埋点 - 个人信息点击
                // Passes the cached score fields, which are 0 if no beauty response has arrived
                // yet.
                intent.putExtra("beautyPercentage",beautyPercentage);
                intent.putExtra("beautyNew",beautyNew);
                intent.setClass(getActivity(), UserInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.coupon_ll:
                MobclickAgent.onEvent(getContext(), "my_coupon");
                intent.setClass(getActivity(), MineCouponActivity.class);
                startActivity(intent);
                break;
            case R.id.user_name_ll:
                intent.setClass(getActivity(), UserInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.level_iv:
                WebManager.getInstance().toWebActivity(getActivity(), ApiUrls.vipUrl, "我的会员等级", "", false);
                break;
            case R.id.sign_in_tv:
                MobclickAgent.onEvent(getContext(), "check_in");
                PageTracker.reportEnter("check_in");  //埋点 - 每日签到
                WebManager.getInstance().toWebActivity(getActivity(), ApiUrls.signInUrl, false, true);
                break;
            case R.id.setting_iv:
                MobclickAgent.onEvent(getContext(), "set");
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.mecoin_ll:
                intent.setClass(getActivity(), MeCoinActivity.class);
                startActivity(intent);
                break;
            case R.id.coupon_mailfareless_ll:
                intent.setClass(getActivity(), MailfarelessActivity.class);
                startActivity(intent);
                break;
            case R.id.collect_ll:
                MobclickAgent.onEvent(getContext(), "my_collection");
                intent.setClass(getActivity(), WishListActivity.class);
                startActivity(intent);
                break;
            case R.id.all_order_layout:
                MobclickAgent.onEvent(getActivity(), "all_order");
                PageTracker.reportEnter("all_order", null);  //埋点 - 全部订单
                // The second argument picks the order list tab: 0 for all orders here, then 1
                // pending payment, 2 awaiting shipment, 3 shipping and 4 awaiting review.
                OrderManager.getInstance().openOrderList(getActivity(), 0);
                break;
            case R.id.pending_order_layout:
                MobclickAgent.onEvent(getContext(), "pending_payment");
                PageTracker.reportEnter("pending_payment", null);  //埋点 - 待付款
                OrderManager.getInstance().openOrderList(getActivity(), 1);
                break;
            case R.id.shipment_order_layout:
                PageTracker.reportEnter("pending_deliver", null);
                MobclickAgent.onEvent(getContext(), "pending_deliver");
                OrderManager.getInstance().openOrderList(getActivity(), 2);
                break;
            case R.id.complete_order_layout:
                PageTracker.reportEnter("shipping_order", null);  //埋点 - 配送中
                MobclickAgent.onEvent(getContext(), "shipping_order");
                OrderManager.getInstance().openOrderList(getActivity(), 3);
                break;
            case R.id.un_comment_layout:
                PageTracker.reportEnter("pending_review", null);  //埋点 - 待评价
                MobclickAgent.onEvent(getActivity(), "pending_review");
                OrderManager.getInstance().openOrderList(getActivity(), 4);
                break;
            case R.id.refund_layout:
                PageTracker.reportEnter("order_return_process_list", null);  //埋点 - 退货记录
                MobclickAgent.onEvent(getContext(), "order_return_process_list");
                ReturnProductRouter.getInstance().startReturnProductList(getContext(), "");
                break;
            case R.id.address_layout:
                MobclickAgent.onEvent(getContext(), "set_address");
                AddressNavigator.getInstance().openAddressList(getActivity(), "Mine");
                break;
            case R.id.mecoin_layout:
                WebManager.getInstance().toWebActivity(getActivity(), ApiUrls.playMeCoinUrl, "", "", false);
                break;
            case R.id.indiana_layout:
                WebManager.goToPageWithGuide(mActivity, "", ApiUrls.getH5BaseUrl() + "m/my/oneyuan/list.html", "", true);
                break;
            case R.id.invite_layout:
                WebManager.getInstance().toWebActivity(getActivity(), ApiUrls.referralUrl, "", "", true);
                break;
            case R.id.customer_service_layout:
                PageTracker.reportEnter("customer_service", new HashMap<String, String>());  //埋点 - 客服
                CustomerServiceDialog.showCustomerServiceDialog(getActivity());
                break;
            case R.id.help_layout:
                WebManager.getInstance().toWebActivity(getActivity(), ApiUrls.helpUrl, "", "", false);
                break;
            case R.id.feedback_layout:
                intent.setClass(getActivity(), FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.about_info_layout:
                WebManager.getInstance().toWebActivity(getActivity(), ApiUrls.aboutUrl, "", "", true);
                break;
            case R.id.update_layout:
                // The presenter's answer arrives later in checkUpdateSuccess; nothing is shown
                // here.
                updatePresenter.checkUpdate2();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    @Override
    public void showAccountInfo(AccountInfo obj) {
        this.accountInfo = obj;
        updateAccountViews();

    }

    @Override
    public void showAccountStatus(String key, int value) {
        // The key is ignored, and the count set here is overwritten by the next updateAccountViews
        // call, which reads the stored unread count instead.
        customerServiceLayout.setTipsCount(value);
    }

    /**
     * Copies accountInfo into every counter and badge; does nothing while accountInfo is null.
     */
    private void updateAccountViews() {
        if (accountInfo != null) {
            String userName = accountInfo.username;
            if (userNameTv != null) {//昵称
                userNameTv.setText(userName + "");
            }
            if (toolbarTitleTv != null) {
                // The name is set and then cleared while the title is hidden, so the toolbar shows
                // text only after updateToolbarTitle fades it in and sets the name again.
                toolbarTitleTv.setText(userName + "");
                // 默认隐藏toolbar上的title
                if (!toolbarTitleShown) {
                    toolbarTitleTv.setText("");
                }
            }

            String giftedLuckyCoupon = accountInfo.hasUnreceivedLucky;
            // Only the exact string "1" turns the red dot on; null, empty or any other value turns
            // it off.
            if (TextUtils.equals("1", giftedLuckyCoupon)) {
                indianaLayout.setShowRedDot(true);
            } else {
                indianaLayout.setShowRedDot(false);
            }

            // The unread count for customer service comes from a preference file keyed by
            // XiaonengManager.TAG, defaulting to 0.
            int customerServicemsgCount = (int) SharedPrefsUtils.
                    getValueInFile(getContext(), XiaonengManager.TAG, "XN_UNREAD_COUNT", 0);
            customerServiceLayout.setTipsCount(customerServicemsgCount);

            if (mecoinNumTv != null) {//me币
                mecoinNumTv.setText(accountInfo.reward + "");
            }
            if (couponNumTv != null) {//优惠券
                couponNumTv.setText(accountInfo.couponNum + "");
            }
            if (couponMailfarelessNumTv != null) {//包邮券
                // An empty or null free-shipping count shows as "0" instead of an empty label.
                if (TextUtils.isEmpty(accountInfo.freeShipNum)) {
                    couponMailfarelessNumTv.setText("0");
                } else {
                    couponMailfarelessNumTv.setText(accountInfo.freeShipNum + "");
                }
            }
            if (collectNumTv != null) {//收藏
                collectNumTv.setText(accountInfo.wishListNum + "");
            }
            pendingOrderLayout.setTipsCount(accountInfo.toBePayedNum);
            unCommentLayout.setTipsCount(accountInfo.toBeCommentNum);
            shipmentOrderLayout.setTipsCount(accountInfo.toBeDeliveredNum);
            completeOrderLayout.setTipsCount(accountInfo.deliveredNum);
            // The last seen invitation count is kept in preferences, and the dot lights only when
            // the server count is higher: stored 2 and new 5 shows the dot. The new value is saved
            // straight after, so the next refresh compares against 5. This method only turns the
            // dot on and never clears it.
            int invitationNum = SharedPrefsUtils.getInt4(context, "invitationNum", 0);
            if (accountInfo.invitationNum > invitationNum) {
                inviteLayout.setShowRedDot(true);
            }
            SharedPrefsUtils.putValue(context, "invitationNum", accountInfo.invitationNum);
            // Levels 1 to 8 pick their own icon, e.g. level 3 uses levelIcons[2]; 0, negative or
            // above 8 falls back to the v1 icon, so the index never leaves the array.
            if (accountInfo.level >= 1 && accountInfo.level <= 8) {
                levelIv.setImageDrawable(getResources().getDrawable(levelIcons[accountInfo.level - 1]));
            } else {
                levelIv.setImageDrawable(getResources().getDrawable(levelIcons[0]));
            }

            String avator = accountInfo.avatar;

            // The same avatar URL feeds both the blurred background and the round avatar, which
            // shows the user_photo placeholder until it loads.
            loadAvatarBackground(avator);
            ImageOptions opts = new ImageOptions.Builder().setScaleType(ScalingUtils.ScaleType.FIT_XY).setPlaceholderRes(R.mipmap.user_photo).build();
            ImageLoader.loadImage(avator, avatarFiv, opts);
            String avatarStatus=accountInfo.avatarStatus;
            // Status "3" shows the extra avatar view and any other non-empty status hides it; an
            // empty status leaves its visibility as it was.
            if(!StringUtils.isEmpty(avatarStatus)){
                if(avatarStatus.equals("3")){
                    avatarFivUnknown.setVisibility(View.VISIBLE);
                }else{
                    avatarFivUnknown.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Returns null until the first account response has been shown.
     */
    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    @Override
    public void showLoading() {
        loadingPb.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingPb.setVisibility(View.GONE);
    }

    @Override
    public void networkError() {
        showShortToast(R.string.net_error);
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void error(String errno, String msg) {
        // Shows the server message as a toast; the error code is not used.
        showShortToast(msg);
    }


    // OnOffsetChangedListener

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int scrollRange = appBarLayout.getTotalScrollRange();
        // The offset is zero or negative while collapsing, so its absolute value over the total
        // range gives 0 when expanded and 1 when fully collapsed. With a range of 400 and offset
        // -300 the fraction is 0.75. If the range is 0, the float division gives NaN or infinity
        // instead of throwing: NaN fails both threshold tests, while infinity passes them.
        float fraction = (float) Math.abs(verticalOffset) / scrollRange;
        updateUserNameVisibility(fraction);
        updateToolbarTitle(fraction);
    }

    /**
     * At 75% collapsed or more the title fades in over 150 ms; below that it fades out over 180
     * ms. The flag makes each fade run once per crossing.
     */
    private void updateToolbarTitle(float fixedFraction) {
        if (fixedFraction >= 0.75f) {
            if (!toolbarTitleShown) {
                fadeView(toolbarTitleTv, 150, View.VISIBLE);
                toolbarTitleShown = true;
                // The name is filled in here because updateAccountViews clears the title text
                // while it is hidden.
                if (accountInfo != null) {
                    String userName = accountInfo.username;
                    if (toolbarTitleTv != null) {
                        toolbarTitleTv.setText(userName + "");
                    }
                }

            }
        } else {
            if (toolbarTitleShown) {
                fadeView(toolbarTitleTv, 180, View.INVISIBLE);
                toolbarTitleShown = false;
            }
        }
    }

    /**
     * The name row fades out once the bar is 45% collapsed, e.g. offset -180 of a 400 range, which
     * is well before the title appears at 75%. It fades back in below that point.
     */
    private void updateUserNameVisibility(float fixedFraction) {
        if (fixedFraction >= 0.45f) {
            if (userNameShown) {
                fadeView(userNameLl, 350, View.INVISIBLE);
                userNameShown = false;
            }
        } else {
            if (!userNameShown) {
                fadeView(userNameLl, 350, View.VISIBLE);
                userNameShown = true;
            }
        }
    }

    /**
     * fade view
     */
    public static void fadeView(View view, long duration, int adapterRes) {
        AlphaAnimation animation = null;
        if (adapterRes == View.VISIBLE) {
            animation = new AlphaAnimation(0.0f, 1.0f);
        } else {
            animation = new AlphaAnimation(1.0f, 0.0f);
        }
        animation.setDuration(duration);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }


    @Override
    public void checkUpdateSuccess(CheckUpdate updateInfo) {
        // A null result or an empty download URL is ignored, even for status 0, so the "already
        // latest" toast also needs a URL. Status 1 offers an optional update, 2 forces one, 0
        // shows the toast, and any other status does nothing.
        if (updateInfo != null && !TextUtils.isEmpty(updateInfo.getDownload_url())) {
            int status = updateInfo.getStatus();
            if (status == 1) {
                showUpdateDialog(updateInfo.getUpgrade_text(), updateInfo.getDownload_url());
            } else if (status == 2) {
                forceUpdate = true;
                showForceUpdateDialog(updateInfo.getUpgrade_text(), updateInfo.getDownload_url());
            } else if (status == 0) {
                ToastUtil.show( "已是最新版本！");
            }
        }
    }

    /**
     * 显示强制升级对话框
     */
    private void showForceUpdateDialog(String versionDesc, final String updateUrl) {
        // The dialog is built from the text and the download URL and shown straight away; what it
        // allows is handled inside ForceUpdateDialog.
        ForceUpdateDialog forceDialog = ForceUpdateDialog.createDialog(getActivity(), versionDesc, updateUrl);
        forceDialog.show();
    }

    /**
     * 显示非强制升级对话框
     */
    private void showUpdateDialog(String versionDesc, final String download_url) {
        // Of the two listeners, the first only dismisses with an animation. The second dismisses,
        // shows a toast and starts the background download service with the given URL.
        CommonAlertDialog dialog = CommonAlertDialog.show(getActivity(), "", versionDesc, "", "", new CommonAlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(CommonAlertDialog dialog) {
                dialog.dismissWithAnimation();
            }
        }, new CommonAlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(CommonAlertDialog dialog) {
                dialog.dismiss();
                ToastUtil.show("已在后台下载,下拉通知栏可查看进度!");
                TeldabexService.startDownload(getActivity(), download_url, true);
            }
        });
        dialog.setCancelable(true);// 按返回键取消
        dialog.setCanceledOnTouchOutside(true);// 点击外部取消
        dialog.show();
    }

    /**
     * 获取user美妆指数
     */
    @Override
    public void showBeautyPercentage(String status, String msg, BeautyPercentageBean beautyPercentageBean) {
        // Only status "1" updates the screen; any other status leaves the previous score and ring
        // as they were, and msg is not used.
        if ("1".equals(status)) {
            beautyPercentage=beautyPercentageBean.percent;
            beautyNew=beautyPercentageBean.beautyNew;
            // The ring jumps straight to the value while the text counts up to it: a percent of 80
            // makes the label run from 0% to 80% at a steady rate over 650 ms.
            mRingProgressBar.setProgress(beautyPercentage);
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, beautyPercentage);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mProgressTv.setText(animation.getAnimatedValue() + "%");
                    }
                });
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.setDuration(650);
                valueAnimator.start();
        }
    }

    /**
     * Builds a Fresco request that blurs the image with radius 38 before display. Passing the
     * view's current controller as the old one lets Fresco reuse it when the URL changes, such as
     * going from the default resource to the account avatar.
     */
    private void loadAvatarBackground(String url) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(new BlurPostprocessor(getContext(), 38))
                .build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(mAvatarBgFrescoIv.getController())
                .build();
        mAvatarBgFrescoIv.setController(controller);
    }
}
