/*
 * Rounded flash sale countdown with white text that shows the time left to an end moment and
 * notifies a listener when it runs out. init sets the look, and start stores the end time and
 * listener, draws once and starts a one-second RxJava ticker. Its ticks arrive on the main thread
 * and redraw from the wall clock. Detaching cancels the ticker and reattaching resumes it while
 * unfinished, so the finished flag links start, refreshText and the window callbacks.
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
 * 闪购活动倒计时控件
 */
public class FlashPurchaseCountDownView extends ShapeTextView {

    private long endTime;

    private FlashPurchaseCountDownFinishListener listener;

    private Subscription subscription;

    private String endingPrefix = "距离结束时间";

    private String dayUnit = "天";
    private String hourUnit = "小时";
    private String minuteUnit = "分";
    private String secondUnit = "秒";

    private boolean finished = true;

    /**
     * Set in init, which both constructors reach, and reused by setExpiredStyle.
     */
    Resources resources;

    public FlashPurchaseCountDownView(Context context) {
        this(context, null);
    }

    public FlashPurchaseCountDownView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        resources = getResources();
        // Corner radius 10 dp, and a 7 dp gap between the text and the white clock icon drawn to
        // its left.
        setRadius(DisplayUtils.dp2px(10f));
        setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.clock_icon_white), null, null,
                null);
        setCompoundDrawablePadding(DisplayUtils.dp2px(7f));
        setTextColor(resources.getColor(R.color.teldabex_common_white));
        setGravity(Gravity.CENTER);
        setTextSize(12f);
    }

    /**
     * 设置过期样式
     */
    public void setExpiredStyle() {
        // Only color and icon change; the ticker and the text are left as they are.
        setTextColor(resources.getColor(R.color.teldabex_bg_light_red));
        setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                null);
    }

    public void start(long endTime, FlashPurchaseCountDownFinishListener listener) {
        // Only a different endTime restarts the countdown; calling again with the same value after
        // stop does nothing, so resuming relies on onAttachedToWindow.
        if (this.endTime != endTime) {
            finished = false;
            this.listener = listener;
            this.endTime = endTime;
            refreshText();
            startTicker();
        }
    }

    private void startTicker() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
        // Each tick calls refreshText, which reads the current time, so the tick count is ignored.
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
        // Whole seconds left, truncated: 1,500 ms gives 1 and 999 ms gives 0, which finishes the
        // countdown.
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
            // Numbers are not padded and the days field is always present: dhms {0, 2, 5, 9} reads
            // 0天2小时5分9秒 on the line under the prefix.
            countDownBuilder.append(endingPrefix).append("\n").
                    append(dhms[0]).append(dayUnit).append(dhms[1]).append(hourUnit).
                    append(dhms[2]).append(minuteUnit).append(dhms[3]).append(secondUnit);
            String countDown = countDownBuilder.toString();
            this.setText(countDown);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a countdown that was stopped when the view was detached.
        if (!finished) {
            // Redrawing first catches a countdown that ran out while detached, so the listener
            // fires and no ticker is started for it. If start already ran before attaching,
            // startTicker replaces the running ticker rather than adding a second one.
            refreshText();
            if (!finished) {
                startTicker();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    public void stop() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }

    public interface FlashPurchaseCountDownFinishListener {
        void onFinish();
    }
}
