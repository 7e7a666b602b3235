/*
 * Shows a countdown to an end time as zero-padded hour, minute and second fields, refreshed every
 * second. setCountDown stores the end time and listener, paints at once, and starts a one-second
 * interval on the io scheduler. Its ticks are observed on the main thread and recompute the
 * remaining time from the clock. Detaching stops the ticks and attaching resumes them. initViews
 * must run before setCountDown, because painting writes to the three views.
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

public class NewCustomerCountDownLayout extends LinearLayout {

    private Subscription subscription;
    /**
     * End time in epoch milliseconds. 0 means none has been set.
     */
    private long endTime;

    private ShapeTextView hourView;
    private ShapeTextView minuteView;
    private ShapeTextView secondView;

    private CountDownListener listener;

    public NewCustomerCountDownLayout(Context context) {
        this(context, null);
    }

    public NewCustomerCountDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initViews() {
        hourView = (ShapeTextView) findViewById(R.id.todayhour_tv);
        minuteView = (ShapeTextView) findViewById(R.id.todayminute_tv);
        secondView = (ShapeTextView) findViewById(R.id.todaysecond_tv);
    }

    public void setCountDown(long endTime, CountDownListener listener) {
        // An identical end time is ignored, including a new listener, so rebinding the same row
        // doesn't restart the ticker.
        if (this.endTime == endTime) {
            return;
        }
        this.listener = listener;
        this.endTime = endTime;
        updateCountDown();
        startCountDown();
    }

    private void startCountDown() {
        // Ends any earlier ticker before starting a new one, so only one runs at a time.
        SubscriptionUtils.unsubscribeQuietly(subscription);
        subscription = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onSuccess(Object data) {
                        // The tick count itself is not used. Each tick reads the clock, so late or
                        // missed ticks don't make the display drift.
                        onTick((Long) data);
                    }

                    protected void onTick(Long time) {
                        updateCountDown();
                    }
                });
    }

    private void updateCountDown() {
        long current = System.currentTimeMillis();
        // Whole seconds left, rounded toward zero. 1999 ms left gives 1, and 999 ms gives 0, which
        // ends the countdown.
        long period = (endTime - current) / 1000;
        if (period <= 0) {
            SubscriptionUtils.unsubscribeQuietly(subscription);
            // Stops ticking and notifies once: the listener is dropped once told, so the ticker
            // that setCountDown or a reattach starts after the end stops without telling it again.
            // An endTime already in the past finishes on the first call.
            if (listener != null) listener.onCountDownFinished();
            listener = null;
        } else {
            int[] times = DateUtils.splitHms(period);
            // Pads values below ten: 5 becomes "05" and 12 stays "12". Hours of 100 or more show
            // all their digits.
            String hour = times[0] < 10 ? "0" + times[0] : String.valueOf(times[0]);
            String minute = times[1] < 10 ? "0" + times[1] : String.valueOf(times[1]);
            String second = times[2] < 10 ? "0" + times[2] : String.valueOf(times[2]);
            hourView.setText(hour);
            minuteView.setText(minute);
            secondView.setText(second);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the ticks stopped on detach, as when a cached list row scrolls back into view.
        if (endTime != 0 && (subscription == null || subscription.isUnsubscribed())) {
            startCountDown();
        }
    }

    public interface CountDownListener {
        void onCountDownFinished();
    }
}
