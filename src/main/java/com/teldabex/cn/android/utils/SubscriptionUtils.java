/*
 * Unsubscribes an RxJava subscription, skipping null ones and ones already unsubscribed.
 */
package com.teldabex.cn.android.utils;

import rx.Subscription;

public class SubscriptionUtils {
    public static void unsubscribeQuietly(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
