/*
 * Flash sale countdown to an activity start, built the same way as the ending countdown. start
 * records the target time and listener, draws once, and runs a one-second RxJava interval observed
 * on the main thread that redraws from the wall clock until no whole second remains. The finished
 * flag and the subscription state together let start resume a countdown that detaching stopped.
 * init sets the look, and setNormalStyle and setBackground are separate calls that change only
 * appearance.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.DefaultSubscriber;
import com.teldabex.cn.android.utils.DateUtils;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.cn.android.widget.ShapeTextView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 闪购活动未开始时的倒计时控件
 */
public class FlashPurchaseUnstartedCountDownView extends ShapeTextView {

    private long endTime;

    private FlashPurchaseUnstartedFinishListener listener;

    private Subscription subscription;

    private String startingPrefix = "距活动开始:";

    private String dayUnit = "天";
    private String hourUnit = "时";
    private String minuteUnit = "分";
    private String secondUnit = "秒";

    private boolean finished = true;

    /**
     * Assigned in init, which both constructors reach.
     */
    Resources resources;

    public FlashPurchaseUnstartedCountDownView(Context context) {
        this(context, null);
    }

    public FlashPurchaseUnstartedCountDownView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        resources = getResources();
        setRadius(DisplayUtils.dp2px(10f));
        setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.clock_icon_white), null, null,
                null);
        setCompoundDrawablePadding(DisplayUtils.dp2px(7f));
        setTextColor(resources.getColor(R.color.teldabex_common_white));
        setGravity(Gravity.CENTER);
        setTextSize(12f);
    }

    /**
     * The int is passed on as a drawable resource id; this overloads View.setBackground(Drawable)
     * rather than overriding it.
     */
    public void setBackground(int itemType) {
        setBackgroundResource(itemType);
    }

    /**
     * Removes the clock icon and switches the text to the main color, leaving the ticker
     * untouched.
     */
    public void setNormalStyle() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                null);
        setTextColor(getResources().getColor(R.color.teldabex_color_main));
    }


    public void start(long endTime, FlashPurchaseUnstartedFinishListener listener) {
        // Restarts for a new endTime, or for the same one if stop() ended the ticker before it
        // finished. Otherwise the same time passed again is ignored along with its listener.
        if (this.endTime != endTime
                || (!finished && (subscription == null || subscription.isUnsubscribed()))) {
            finished = false;
            this.listener = listener;
            this.endTime = endTime;
            refreshText();
            startTicker();
        }
    }

    private void startTicker() {
        // Cancelling first keeps a single interval even when start restarts mid-count. Ticks begin
        // one second after subscribing, so start draws before calling this.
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
        // Truncating division: 1,500 ms left shows as 1 second, and 999 ms counts as finished.
        long second = (endTime - now) / 1000;
        if (second <= 0) {
            finished = true;
            // Finishing cancels the ticker and calls the listener; the last text stays on screen.
            SubscriptionUtils.unsubscribeQuietly(subscription);
            if (listener != null) {
                listener.onFinish();
            }
        } else {
            int[] dhms = DateUtils.splitDhms(second);
            StringBuilder countDownBuilder = new StringBuilder();
            // The prefix is followed directly by unpadded numbers with days always shown: dhms {1,
            // 0, 4, 30} reads 1天0时4分30秒 after it.
            countDownBuilder.append(startingPrefix).
                    append(dhms[0]).append(dayUnit).append(dhms[1]).append(hourUnit).
                    append(dhms[2]).append(minuteUnit).append(dhms[3]).append(secondUnit);
            String countDown = countDownBuilder.toString();
            this.setText(countDown);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With no attach hook, the countdown resumes only when the owner calls start again; the
        // check in start accepts the same endTime in that case.
        stop();
    }

    public void stop() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }

    public interface FlashPurchaseUnstartedFinishListener {
        void onFinish();
    }
}
