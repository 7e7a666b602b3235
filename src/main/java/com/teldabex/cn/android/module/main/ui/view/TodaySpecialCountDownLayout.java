/*
 * Shows a countdown as two-digit hour, minute and second boxes. An RxJava one-second interval
 * drives it, and each tick recomputes the remaining time from a stored end timestamp instead of
 * counting ticks. start records the end time and subscribes again; each tick either updates the
 * boxes or, once time has run out, marks the countdown finished, cancels the subscription and
 * calls the listener. Window visibility changes pause and resume the ticking, and a countdown that
 * ended while hidden is reported on resume. initViews or init must run before the first tick,
 * since the boxes are looked up there.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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

public class TodaySpecialCountDownLayout extends LinearLayout {

    private ShapeTextView hourText;
    private ShapeTextView minuteText;
    private ShapeTextView secondText;
    private Subscription subscription;
    /**
     * The last duration passed to start. Its initial 0 means no countdown has started, which both
     * start and the visibility handler rely on.
     */
    private int seconds;
    /**
     * The absolute end time in epoch milliseconds, so remaining time stays correct across pauses.
     */
    private long endTimeMillis;
    private boolean finished = true;
    private CountDownListener listener;

    public TodaySpecialCountDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TodaySpecialCountDownLayout(Context context) {
        this(context, null);
    }

    /**
     * 动态初始化页面控件
     */
    public void initViews() {
        hourText = (ShapeTextView) findViewById(R.id.todayhour_tv);
        minuteText = (ShapeTextView) findViewById(R.id.todayminute_tv);
        secondText = (ShapeTextView) findViewById(R.id.todaysecond_tv);
    }

    public void init() {
        initViews();
    }

    public void start(long seconds, CountDownListener listener) {
        // The long duration is narrowed to int before use.
        start((int) seconds, listener);
    }

    /**
     * 开始倒计时，剩余秒数未变化时忽略
     */
    public void start(int seconds, CountDownListener listener) {
        // A repeated start with the same seconds value is ignored, even if that countdown has
        // already finished. start(0) on a fresh view also does nothing, because seconds starts at
        // 0.
        if(this.seconds != seconds){
            finished = false;
            this.listener = listener;
            this.seconds = seconds;
            // Multiplying by 1000L keeps the product in long, so large second counts do not
            // overflow int.
            endTimeMillis = System.currentTimeMillis() + seconds * 1000L;
            subscribe();
        }
    }

    private void subscribe() {
        // The previous subscription is cancelled first, so only one interval ticks at a time.
        SubscriptionUtils.unsubscribeQuietly(subscription);
        // The first emission comes after one second on the io scheduler and is observed on the
        // main thread, where the boxes are updated.
        subscription = Observable.interval(1L, TimeUnit.SECONDS, Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber() {

            @Override
            protected void onSuccess(Object o) {
                onTick((Long)o);
            }

            protected void onTick(Long aLong){
                tick();
            }
        });
    }

    private void tick(){
        long time = endTimeMillis - System.currentTimeMillis();
        // Integer division truncates, so 1999 ms left shows as 1 second and anything under 1000 ms
        // counts as finished.
        long seconds = time / 1000;
        if (seconds <= 0) {
            finished = true;
            SubscriptionUtils.unsubscribeQuietly(subscription);
            if(listener != null){
                listener.onFinish();
            }
        }else{
            // Indices 1, 2 and 3 of the splitDhms result go to the hour, minute and second boxes,
            // each zero-padded to two digits (7 becomes "07"). Index 0 is not shown.
            int[] times = DateUtils.splitDhms(seconds);
            String S = times[1] < 10 ? "0" + times[1] : String.valueOf(times[1]);
            String f = times[2] < 10 ? "0" + times[2] : String.valueOf(times[2]);
            String m = times[3] < 10 ? "0" + times[3] : String.valueOf(times[3]);
            hourText.setText(S);
            minuteText.setText(f);
            secondText.setText(m);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // GONE stops the ticking. INVISIBLE matches neither branch, so the interval keeps running.
        if(visibility == View.GONE){
            SubscriptionUtils.unsubscribeQuietly(subscription);
        }else if(visibility == View.VISIBLE){
            // Runs only if start was ever called with a nonzero duration.
            if(seconds != 0){
                long time = endTimeMillis - System.currentTimeMillis();
                long seconds = time / 1000;
                // This uses < 0 rather than <= 0, so exactly zero seconds left falls through to
                // tick(), which then finishes. A countdown already marked finished also reaches
                // onFinish here, so the listener can be called again each time the window becomes
                // visible.
                if (finished || seconds < 0) {
                    finished = true;
                    SubscriptionUtils.unsubscribeQuietly(subscription);
                    if(listener != null){
                        listener.onFinish();
                    }
                } else {
                    // tick() refreshes the boxes right away, because the new interval's first
                    // emission only comes a second later.
                    tick();
                    subscribe();
                }
            }
        }
    }

    public interface CountDownListener{
        void onFinish();
    }
}
