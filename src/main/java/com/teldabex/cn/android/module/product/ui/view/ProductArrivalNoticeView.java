/*
 * Provides an arrival-notice button for one product, backed by ArrivalNoticePresenter, which
 * reports back through the IArrivalNoticeView callbacks. bindProduct decides between the
 * subscribed and unsubscribed looks from the login state and SubscriberProductCache, and listens
 * on RxEventBus for SubcriEvent so that another view's subscription to the same product flips this
 * one as well. A click in the unsubscribed state, after a login if needed, asks the presenter to
 * subscribe; OnSubscriberSuccess or error then update the button. Detaching cancels the presenter
 * request and the bus subscription.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.notification.NotificationUtil;
import com.teldabex.cn.android.module.notification.ui.dialog.NotificationSettingDialog;
import com.teldabex.cn.android.module.product.model.IArrivalNoticeView;
import com.teldabex.cn.android.module.product.model.SubscriberProductCache;
import com.teldabex.cn.android.module.product.presenter.ArrivalNoticePresenter;
import com.teldabex.cn.android.module.product.ui.event.SubcriEvent;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.cn.android.widget.ShapeTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class ProductArrivalNoticeView extends LinearLayout implements IArrivalNoticeView {

    @BindView(R.id.arrival_notice_tv)
    ShapeTextView arrivalNoticeTv;
    private Context context;
    private Resources resources;
    private ArrivalNoticePresenter presenter;
    private String productId;
    private Subscription productSubscription;
    /**
     * Read by the bus handler in bindProduct; this view clears it when it sends its own request,
     * and only setListen sets it back to true.
     */
    private boolean listen = true; //推送订购prouduct信息的反馈信息

    public ProductArrivalNoticeView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ProductArrivalNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductArrivalNoticeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(getContext(), R.layout.product_arrival_notice_view, this);
        ButterKnife.bind(this);
        this.context = context;
        resources = this.context.getResources();
        // The presenter holds this view and calls back into the IArrivalNoticeView methods below.
        presenter = new ArrivalNoticePresenter(this);
    }

    /**
     * A null or empty id changes nothing, keeping the earlier id and bus subscription. When fresh
     * is false the button keeps its current look, and only the stored id and the bus listener are
     * renewed.
     */
    public void bindProduct(final String productId, boolean fresh) {
        if (!TextUtils.isEmpty(productId)) {
            this.productId = productId;
            if (fresh) {
                arrivalNoticeTv.setText("到货提醒");
                if (UserManager.getInstance().isLoggedIn()) {
                    // The subscribed look comes from the local cache, keyed by the current user id
                    // and the product id; OnSubscriberSuccess fills that cache.
                    if (SubscriberProductCache.isSubscribered(UserManager.getInstance().getUserInfo().getUserId(), productId)) {
                        showSubscribed();
                    } else {
                        showUnsubscribed();
                    }
                } else {
                    showUnsubscribed();
                }
            }
            // Replacing the earlier bus subscription keeps a single listener per view when it is
            // rebound, for example in a recycled list row.
            SubscriptionUtils.unsubscribeQuietly(productSubscription);
            productSubscription = RxEventBus.getInstance().observe(SubcriEvent.class).subscribe(new Action1<SubcriEvent>() {
                @Override
                public void call(SubcriEvent subcriEvent) {
                    // This compares against the productId argument captured at bind time, not the
                    // field.
                    if (listen && !TextUtils.isEmpty(productId)) {
                        if (productId.equals(subcriEvent.productId)) {
                            showSubscribed();
                        }
                    }
                }
            }, new Action1<Throwable>() {
                // Bus errors are swallowed; in RxJava an error also ends this subscription, so
                // later events are not seen until the next bindProduct.
                @Override
                public void call(Throwable throwable) {

                }
            });
        }
    }

    public void setBgColor(int resId) {
        arrivalNoticeTv.setSolidColor(resources.getColor(resId));
    }

    /**
     * The button is disabled here, so its click listener no longer fires; the arrivalNoticeTv null
     * check covers calls made after the bindings were cleared.
     */
    private void showSubscribed() {
        if (arrivalNoticeTv != null) {
            arrivalNoticeTv.setText("已设到货提醒");
            arrivalNoticeTv.setEnabled(false);
            arrivalNoticeTv.setTextColor(resources.getColor(R.color.teldabex_common_darkgray));
            arrivalNoticeTv.setStrokeWidth(0);
        }
    }

    private void showUnsubscribed() {
        if (arrivalNoticeTv != null) {
            arrivalNoticeTv.setText("到货提醒");
            arrivalNoticeTv.setEnabled(true);
            arrivalNoticeTv.setTextColor(resources.getColor(R.color.teldabex_content_textcolor_sub2));
            arrivalNoticeTv.setStrokeWidth(DisplayUtils.dp2px(1.0F));
            // A new listener is set on every call, replacing the previous one.
            arrivalNoticeTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (UserManager.getInstance().isLoggedIn()) {
                        listen = false;
                        presenter.subscribeStock(productId);
                        // The settings dialog needs an Activity, and the notification check runs
                        // only on API 19 and above.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && context instanceof Activity) {
                            if (!NotificationUtil.isNotificationEnabled(context)) {
                                new NotificationSettingDialog((Activity) context).show();
                            }
                        }
                    } else {
                        // When the user is not logged in, the subscribe request is sent only after
                        // a successful login; a failed login leaves the button unchanged.
                        UserManager.getInstance().loginForResult(context, new UserManager.LoginCallback() {
                            @Override
                            public void onSuccess(UserInfo userInfo) {
                                listen = false;
                                presenter.subscribeStock(productId);

                            }

                            @Override
                            public void onFailed(String code, String message) {

                            }
                        }, false);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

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
    public void OnSubscriberSuccess(String message) {
        ToastUtil.show(message);
        showSubscribed();
        SubscriberProductCache.addSubscribered(UserManager.getInstance().getUserInfo().getUserId(), productId);
        Map<String, String> map = new HashMap<>();
        map.put("page", PageTracker.getCurrentPage());
        map.put("product_id", productId);
        PageTracker.reportEnter("arrival_notice_ck", map);
    }

    @Override
    public void error(String code, String message) {
        ToastUtil.show(message);
        if ("10805".equals(code)) { //已订购
            showSubscribed();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.cancelRequest();
        }
        SubscriptionUtils.unsubscribeQuietly(productSubscription);
    }

    public boolean isListen() {
        return listen;
    }

    public void setListen(boolean listen) {
        this.listen = listen;
    }
}
