/*
 * Renders the bottom bar of a product detail screen for a regular item, with one action button, a
 * follow control and a cart-count badge. setData asks the hosting ProductDetailView for its
 * isNewCumer flag. True turns the button into an arrival-notice control; false turns it into an
 * add-to-cart button that asks the host for page 0. Arrival-notice clicks go through
 * ArrivalNoticePresenter, and its callbacks on this view switch the button to its subscribed state
 * and record the subscription per user in SubscriberProductCache. The badge follows CartCountBean
 * events from RxEventBus; the subscription starts in init, is renewed on attach, and ends on
 * detach along with any pending presenter request.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CartCountView;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.cart.CartManager;
import com.teldabex.cn.android.module.cart.model.response.CartCountBean;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.notification.NotificationUtil;
import com.teldabex.cn.android.module.notification.ui.dialog.NotificationSettingDialog;
import com.teldabex.cn.android.module.product.model.IArrivalNoticeView;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.model.SubscriberProductCache;
import com.teldabex.cn.android.module.product.presenter.ArrivalNoticePresenter;
import com.teldabex.cn.android.module.product.ui.activity.ProductDetailView;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.sdk.network.SchedulerTransformer;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Acts as the presenter's view through IArrivalNoticeView and as a FollowListener for the host.
 */
public class ProductDetailBottomNormalView extends PercentRelativeLayout implements IArrivalNoticeView, FollowListener {
    private Context context;
    private Resources resources;
    private ProductDetailView listener;
    private ProductDetail product;

    @BindView(R.id.left_percent_ll)
    LinearLayout leftPercentLl;
    @BindView(R.id.add_cart_tv)
    TextView addCartTv;
    @BindView(R.id.follow_view)
    ProductDetailFollowView followView;
    @BindView(R.id.cart_count_view)
    CartCountView cartCountView;

    private String productId;
    private ArrivalNoticePresenter presenter;
    private boolean following;
    /**
     * Kept so that detach can end the bus subscription and attach can tell whether a new one is
     * needed.
     */
    private Subscription cartCountSubscription;

    public ProductDetailBottomNormalView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ProductDetailBottomNormalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductDetailBottomNormalView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(getContext(), R.layout.product_detail_bottom_normal_view, this);
        ButterKnife.bind(this);
        this.context = context;
        resources = getResources();
        // One presenter per view, kept for the view's whole life; detach cancels its request but
        // keeps the instance.
        presenter = new ArrivalNoticePresenter(this);
        if (this.context instanceof ProductDetailView) {
            listener = (ProductDetailView) this.context;
        }
        // Every CartCountBean posted on the bus updates the badge while the view is attached.
        subscribeCartCount();
    }

    private void subscribeCartCount() {
        cartCountSubscription = RxEventBus.getInstance()
                .observe(CartCountBean.class)
                .compose(new SchedulerTransformer())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object bean) {
                        onCartCount((CartCountBean) bean);
                    }

                    public void onCartCount(CartCountBean cartCountBean) {
                        if (null != cartCountBean) {
                            int count;
                            try {
                                count = Integer.valueOf(cartCountBean.getTotalQty());
                            } catch (NumberFormatException ignored) {
                                // A null or non-integer total keeps the count shown.
                                return;
                            }
                            // cartCountView is null after unbind, so a late event is dropped
                            // instead of touching a cleared field.
                            if (cartCountView != null) {
                                cartCountView.setCartCount(count);
                            }
                        }
                    }
                });
    }

    public void setData(ProductDetail product) {
        this.product = product;
        // There is no null check here, so product must be non-null.
        productId = product.productId;
        cartCountView.setCartCount(CartManager.getInstance().getCartCount());
        // Final so that the click listener below can capture it; in that branch it is always
        // false, so the click asks for page 0 whenever a product is stored.
        final boolean isNewComer = listener.isNewCumer();
        if (isNewComer) {
            updateArrivalButton();
        } else {
            setStateByStock(false);
            // Replaces the listener that setStateByStock set just above.
            addCartTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ProductDetailBottomNormalView.this.product != null && !isNewComer) {
                        listener.setPageIndex(0);
                    } else {
                        ToastUtil.show(R.string.product_no_stock);
                    }
                }
            });
        }
    }

    //根据库存设置状态
    public void setStateByStock(final boolean stock) {
        // True shows the arrival-notice control. False restores the add-to-cart text, colors and
        // enabled state, which undoes a disabled subscribed state left by an earlier call.
        if (stock) {
            updateArrivalButton();
        } else {
            String bottomBtnTxt = "加入购物车";
            addCartTv.setText(bottomBtnTxt);
            addCartTv.setBackgroundColor(resources.getColor(R.color.teldabex_color_main));
            addCartTv.setEnabled(true);
            addCartTv.setTextColor(resources.getColor(R.color.teldabex_common_white));
            addCartTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // stock is captured as false in this branch, so the toast appears only when no
                    // product has been stored.
                    if (product != null && !stock) {
                        listener.setPageIndex(0);
                    } else {
                        ToastUtil.show(R.string.product_no_stock);
                    }
                }
            });
        }
    }

    private void updateArrivalButton() {
        // Both branches below replace this text, and the background color is never changed on this
        // path, so the arrival states keep whatever color an earlier call set.
        String txt = "到货时通知我";
        addCartTv.setText(txt);
        if (UserManager.getInstance().isLoggedIn()) {
            String uid = UserManager.getInstance().getUserInfo().getUserId();
            // The cache is queried with both the user id and productId; logged-out users always
            // get the notify button.
            if (SubscriberProductCache.isSubscribered(uid, productId)) {
                showSubscribed();
            } else {
                showNotifyButton();
            }
        } else {
            showNotifyButton();
        }
    }

    private void showSubscribed() {
        addCartTv.setText("已设到货提醒");
        // A disabled view does not deliver clicks, so the listener left from showNotifyButton
        // cannot send a second subscription from here.
        addCartTv.setEnabled(false);
        addCartTv.setTextColor(resources.getColor(R.color.teldabex_common_darkgray));
    }

    private void showNotifyButton() {
        addCartTv.setText("到货时通知我");
        addCartTv.setEnabled(true);
        addCartTv.setTextColor(resources.getColor(R.color.teldabex_common_white));
        addCartTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLoggedIn()) {
                    // The request is sent first. The settings dialog is only an extra prompt,
                    // shown on KitKat or newer with an Activity context when notifications are
                    // off.
                    presenter.subscribeStock(productId);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && context instanceof Activity) {
                        if (!NotificationUtil.isNotificationEnabled(context)) {
                            NotificationSettingDialog dialog = new NotificationSettingDialog((Activity) context);
                            dialog.show();
                        }
                    }
                } else {
                    // After a successful login only the subscription request is sent, without the
                    // notification check; a failed login leaves the button unchanged.
                    UserManager.getInstance().loginForResult(context, new UserManager.LoginCallback() {
                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            presenter.subscribeStock(productId);
                        }

                        @Override
                        public void onFailed(String code, String message) {

                        }
                    }, false);
                }

            }
        });
    }

    @Override
    public void setFollow(boolean isFollow) {
        following = isFollow;
        followView.setFollowState(product, following);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-subscribes only when a detach has ended the init subscription, so reattaching does
        // not stack a second subscription.
        if (cartCountSubscription == null || cartCountSubscription.isUnsubscribed()) {
            subscribeCartCount();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (cartCountSubscription != null) {
            cartCountSubscription.unsubscribe();
        }
        if (presenter != null) {
            // Ends any pending presenter request along with the view.
            presenter.cancelRequest();
        }
    }

    /**
     * The loading, network-error and empty-data callbacks leave the button as it is; only the
     * success and error callbacks change it.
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
    public void OnSubscriberSuccess(String msg) {
        ToastUtil.show(msg);
        showSubscribed();
        // Stores the user id and product pair so that updateArrivalButton shows the subscribed
        // state next time, then reports the event with the current page and product id.
        String uid = UserManager.getInstance().getUserInfo().getUserId();
        SubscriberProductCache.addSubscribered(uid, productId);
        Map<String, String> map = new HashMap<>();
        map.put("page", PageTracker.getCurrentPage());
        map.put("product_id", productId);
        PageTracker.reportEnter("arrival_notice_ck", map);
    }

    @Override
    public void error(String code, String msg) {
        ToastUtil.show(msg);
        // Besides the toast, code "10805" also switches to the subscribed state; unlike success,
        // this is not recorded in SubscriberProductCache.
        if ("10805".equals(code)) {
            showSubscribed();
        }
    }
}
