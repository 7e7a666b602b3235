/*
 * Listens on the shared RxEventBus instance for PayEvent objects and forwards a successful payment
 * to the view's onPaySuccess. The constructor subscribes at once through onStart, and
 * cancelRequest releases that subscription. Call cancelRequest before running onStart again,
 * because onStart overwrites the only stored reference and the earlier subscription could then no
 * longer be released here.
 */
package com.teldabex.cn.android.module.pay.presenter;

import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.pay.PayEvent;
import com.teldabex.cn.android.module.pay.ui.PayView;
import com.teldabex.cn.android.utils.SubscriptionUtils;

import rx.Subscription;
import rx.functions.Action1;

public class PayPresenter implements PresenterLifecycle {

    Subscription subscription;
    PayView view;

    public PayPresenter(PayView view) {
        this.view = view;
        onStart();
    }

    @Override
    public void onStart() {
        // A raw Action1 delivers each event as an Object, so call casts it back to PayEvent before
        // inspecting its type.
        subscription = RxEventBus.getInstance().observe(PayEvent.class).subscribe(new Action1() {
            @Override
            public void call(Object obj) {
                final PayEvent payEvent = (PayEvent) obj;
                handlePayEvent(payEvent);

            }

            public void handlePayEvent(PayEvent payEvent) {
                // "1" marks a successful payment
                if ("1".equals(payEvent.type)) {
                    view.onPaySuccess();
                }
            }
        });
    }

    @Override
    public void cancelRequest() {
        // Must run when the view goes away, or the bus keeps calling back into a view that is
        // gone.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
