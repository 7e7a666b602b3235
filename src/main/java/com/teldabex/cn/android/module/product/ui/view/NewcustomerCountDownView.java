/*
 * White countdown TextView that shows the remaining hours, minutes and seconds separated by colons
 * and reports to a listener once the end time passes. start stores the values, draws at once and
 * starts a one-second RxJava interval observed on the main thread. Each tick recomputes the text
 * from the wall clock. Detaching cancels the ticker.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.teldabex.cn.android.common.DefaultSubscriber;
import com.teldabex.cn.android.utils.DateUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewcustomerCountDownView extends TextView {

    private long endTime;

    private NewcustomerCountDownFinishListener listener;

    private Subscription subscription;

    private String separator = ":";

    private boolean finished = true;

    public NewcustomerCountDownView(Context context) {
        this(context, null);
    }

    public NewcustomerCountDownView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(Color.WHITE);
        setTextSize(14f);
    }

    public void start(long endTime, NewcustomerCountDownFinishListener listener) {
        // Restarts for a new endTime, or for the same endTime while not yet finished. A finished
        // countdown passed the same value again is ignored along with its listener.
        if (this.endTime != endTime || !finished) {
            finished = false;
            this.listener = listener;
            this.endTime = endTime;
            refreshText();
            // Restarting while a ticker runs leaves only one ticker, because startTicker cancels
            // the old one before subscribing.
            startTicker();
        }
    }

    private void startTicker() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
        subscription = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onSuccess(Object data) {
                        Long tickDuration = (Long) data;
                        onTick(tickDuration);
                    }

                    protected void onTick(Long tickDuration) {
                        refreshText();
                    }
                });
    }

    private void refreshText() {
        long now = System.currentTimeMillis();
        // Truncating to whole seconds means 999 ms left already counts as finished.
        long second = (endTime - now) / 1000;
        if (second <= 0) {
            finished = true;
            SubscriptionUtils.unsubscribeQuietly(subscription);
            if (listener != null) {
                listener.onFinish();
            }
        } else {
            int[] dhms = DateUtils.splitDhms(second);
            StringBuilder countDownBuilder = new StringBuilder();
            // Only dhms[1] to dhms[3] are shown, unpadded: dhms {0, 5, 3, 9} gives 5:3:9, and
            // dhms[0] does not appear in the text.
            countDownBuilder.append(dhms[1]).append(separator).append(dhms[2]).append(separator).append(dhms[3]);
            this.setText(countDownBuilder.toString());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping leaves finished false, so start with the same endTime resumes the countdown.
        stop();
    }

    public void stop() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }

    public interface NewcustomerCountDownFinishListener {
        void onFinish();
    }
}
