/*
 * Shows a day, hour, minute and second countdown to an absolute end time and tells a listener when
 * it runs out. startCountDown stores the end time and starts a one-second RxJava interval whose
 * ticks are delivered on the main thread. Each tick recomputes the remaining time from the clock
 * rather than counting ticks. Ticking stops when the window goes GONE, and the view redraws and
 * restarts when the window turns VISIBLE. bindViews has to run before the first redraw, because
 * the text views are used without null checks.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.DefaultSubscriber;
import com.teldabex.cn.android.utils.DateUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FlashBuyCountDownLayout extends LinearLayout {

    /**
     * Starts true, so if the window turns visible before any countdown was started, the view goes
     * straight to the finished branch.
     */
    private boolean finished = true;
    private FlashBuyCountDownListener listener;
    private Subscription timerSubscription;
    private long endTime;

    private TextView dayView;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;

    public FlashBuyCountDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashBuyCountDownLayout(Context context) {
        this(context, null);
    }

    public void bindViews() {
        dayView = (TextView) findViewById(R.id.day_tv);
        hourView = (TextView) findViewById(R.id.hour_tv);
        minuteView = (TextView) findViewById(R.id.minute_tv);
        secondView = (TextView) findViewById(R.id.second_tv);
    }

    /**
     * Starts counting down to the given end time in milliseconds, unless it is already the current one.
     */
    public void startCountDown(long duration, FlashBuyCountDownListener listener) {
        // Rebinding the same end time keeps the running timer and the old listener; a different
        // end time replaces both and restarts ticking.
        if (endTime == duration) {
            return;
        }
        finished = false;
        this.listener = listener;
        this.endTime = duration;
        startTimer();
    }

    /**
     * start count down
     */
    private void startTimer() {
        // Dropping any earlier subscription first keeps only one interval alive. The first tick
        // arrives one second after subscribing.
        SubscriptionUtils.unsubscribeQuietly(timerSubscription);
        timerSubscription = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onSuccess(Object o) {
                        onTick((Long) o);
                    }

                    protected void onTick(Long tick) {
                        updateCountDown();
                    }
                });
    }

    private void updateCountDown() {
        String day_text = null;
        String hour_text = null;
        String minute_text = null;
        String second_text = null;

        long now = System.currentTimeMillis();
        // Integer division drops the partial second: 999 ms left gives 0, which already counts as
        // finished.
        long currentTime = (endTime - now) / 1000;
        if (currentTime <= 0) {
            finished = true;
            SubscriptionUtils.unsubscribeQuietly(timerSubscription);
            if (this.listener != null) {
                this.listener.onFinish();
            }

        } else {
            int[] result = DateUtils.splitDhms(currentTime);
            // Each part below 10 gets a leading zero so the fields stay two digits, e.g. 5 shows
            // as 05. Day counts of 100 or more print in full.
            if (result[0] < 10) {
                day_text = "0" + result[0];
            } else {
                day_text = String.valueOf(result[0]);
            }
            if (result[1] < 10) {
                hour_text = "0" + result[1];
            } else {
                hour_text = String.valueOf(result[1]);
            }
            if (result[2] < 10) {
                minute_text = "0" + result[2];
            } else {
                minute_text = String.valueOf(result[2]);
            }
            if (result[3] < 10) {
                second_text = "0" + result[3];
            } else {
                second_text = String.valueOf(result[3]);
            }

            dayView.setText(day_text);
            hourView.setText(hour_text);
            minuteView.setText(minute_text);
            secondView.setText(second_text);
        }

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // INVISIBLE matches neither branch, so the timer keeps running while the window is only
        // hidden.
        if (visibility == GONE) {
            SubscriptionUtils.unsubscribeQuietly(timerSubscription);
        } else if (visibility == VISIBLE) {
            long now = System.currentTimeMillis();
            long currentTime = (endTime - now) / 1000;
            // Redrawing before restarting fills the fields at once instead of after the one-second
            // delay. If the countdown already ended, onFinish is sent again on every return to
            // VISIBLE.
            if (!finished && currentTime >= 0) {
                updateCountDown();
                startTimer();
            } else {
                finished = true;
                SubscriptionUtils.unsubscribeQuietly(timerSubscription);
                if (this.listener != null) {
                    this.listener.onFinish();
                }
            }
        }
    }

    public interface FlashBuyCountDownListener {
        public void onFinish();
    }
}
