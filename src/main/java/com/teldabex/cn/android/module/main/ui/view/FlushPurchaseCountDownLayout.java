/*
 * Counts down a number of seconds as hours, minutes and seconds in three text views and tells a
 * listener when time is up. startCountDown turns the duration into an absolute end time. A
 * one-second RxJava interval, observed on the main thread, recomputes the remainder from the clock
 * on each tick. Detaching from the window stops the interval, and reattaching restarts it while
 * the countdown is unfinished, so time spent detached still counts. bindViews must run before the
 * first tick.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.DefaultSubscriber;
import com.teldabex.cn.android.utils.DateUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.cn.android.widget.ShapeTextView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FlushPurchaseCountDownLayout extends LinearLayout {

    private boolean finished = true;
    private int durationSeconds;
    private FlushPurchaseCountDownListener listener;
    private Subscription timerSubscription;
    private long endTime;

    private ShapeTextView hourView,minuteView,secondView;

    public FlushPurchaseCountDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlushPurchaseCountDownLayout(Context context) {
        this(context,null);
    }

    public void bindViews() {
        hourView = (ShapeTextView) findViewById(R.id.todayhour_tv);
        minuteView = (ShapeTextView) findViewById(R.id.todayminute_tv);
        secondView = (ShapeTextView) findViewById(R.id.todaysecond_tv);
    }

    /**
     * Starts counting down the given number of seconds, unless it is already the current duration.
     */
    public void startCountDown(int duration, FlushPurchaseCountDownListener listener) {
        // The guard compares durations, not end times, so binding the same duration again keeps
        // the current countdown running instead of restarting it from the full value.
        if (this.durationSeconds == duration) {
            return;
        }
        finished = false;
        this.listener = listener;
        this.durationSeconds = duration;
        // The 1000L multiplier makes the product a long; in int arithmetic a duration above about
        // 2,147,483 seconds would overflow.
        endTime = System.currentTimeMillis() + this.durationSeconds * 1000L;
        startTimer();
    }

    /**
     * start count down
     */
    private void startTimer() {
        // Unsubscribing first keeps a single interval alive when the timer is restarted on attach.
        SubscriptionUtils.unsubscribeQuietly(timerSubscription);
        timerSubscription = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onSuccess(final Object o) {
                        onTick((Long) o);
                    }

                    protected void onTick(Long tick) {
                        updateCountDown();
                    }
                });
    }

    private void updateCountDown() {
        String hour_text = null;
        String minute_text = null;
        String second_text = null;

        long now = System.currentTimeMillis();
        long currentTime = (endTime - now) / 1000;
        // With 1500 ms left the division gives 1 and the tick still redraws; below 1000 ms it
        // gives 0 and the finish branch runs.
        if (currentTime <= 0) {
            finished = true;
            SubscriptionUtils.unsubscribeQuietly(timerSubscription);
            if(this.listener != null) {
                this.listener.onFinish();
            }
        } else {
            int[] result = DateUtils.splitHms(currentTime);
            // Values under 10 get a leading zero, so 7 minutes shows as 07.
            if (result[0] < 10) {
                hour_text = "0" + result[0];
            } else {
                hour_text =String.valueOf(result[0]);
            }
            if (result[1] < 10) {
                minute_text = "0" + result[1];
            } else {
                minute_text = String.valueOf(result[1]);
            }
            if (result[2] < 10) {
                second_text = "0" + result[2];
            } else {
                second_text = String.valueOf(result[2]);
            }

            hourView.setText(hour_text);
            minuteView.setText(minute_text);
            secondView.setText(second_text);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ticking stops on detach; onAttachedToWindow restarts it if the countdown has not finished.
        SubscriptionUtils.unsubscribeQuietly(timerSubscription);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!finished) {
            // There is no immediate redraw here, so the fields keep their last text until the
            // first tick one second later.
            startTimer();
        }
    }

    public interface FlushPurchaseCountDownListener {
        public void onFinish();
    }
}
