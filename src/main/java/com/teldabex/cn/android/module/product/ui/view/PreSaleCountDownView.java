/*
 * Shows a live countdown to a sale's end time, in days, hours, minutes and seconds, inside a
 * styled TextView. setCountDown stores the end time and the listener, draws the text at once, and
 * starts a one-second Rx interval whose ticks redraw it through updateText. When no whole second
 * is left, updateText marks the view finished, drops the ticker and calls the listener. Detaching
 * from the window or calling stopCountDown also drops the ticker.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.DefaultSubscriber;
import com.teldabex.cn.android.utils.DateUtils;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PreSaleCountDownView extends TextView {

    /**
     * End time in epoch milliseconds, compared with System.currentTimeMillis in updateText.
     */
    private long endTime;
    private String endSuffix = "秒后结束";
    private String dayUnit = "天";
    private String hourUnit = "小时";
    private String minuteUnit = "分";
    private Subscription countDownSubscription;
    /**
     * Starts true so that the guard in setCountDown treats an unset view as finished; updateText
     * sets it true when time runs out, and setCountDown clears it.
     */
    private boolean finished = true;
    private CountDownListener listener;

    public PreSaleCountDownView(Context context) {
        this(context, null);
    }

    public PreSaleCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.clock_icon_white), null, null, null);
        setCompoundDrawablePadding(DisplayUtils.dp2px(7.0F));
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(Color.WHITE);
        setTextSize(14);
    }

    public void setCountDown(long endTime, CountDownListener listener) {
        // The same end time is ignored while its ticker runs or after it finished, so rebinding the
        // same item does not restart the ticker.
        // endTime starts at 0, so passing 0 to a fresh view does nothing.
        if (this.endTime == endTime && (finished
                || (countDownSubscription != null && !countDownSubscription.isUnsubscribed()))) {
            return;
        }
        finished = false;
        this.listener = listener;
        this.endTime = endTime;
        // The text is drawn here because the interval's first tick only arrives one second after
        // subscribing.
        updateText();
        startCountDown();
    }


    private void startCountDown() {
        // Dropping any earlier ticker keeps a single interval redrawing the text.
        SubscriptionUtils.unsubscribeQuietly(countDownSubscription);
        // Ticks are produced on the io scheduler and observed on the main thread, so setText in
        // updateText runs on the UI thread.
        countDownSubscription = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber() {
            @Override
            protected void onSuccess(Object o) {
                onTick((Long) o);
            }

            protected void onTick(Long tick) {
                updateText();
            }
        });
    }

    private void updateText() {
        long now = System.currentTimeMillis();
        // Whole seconds left, truncated: 1500 ms left gives 1 and a normal redraw, while 999 ms
        // gives 0 and ends the countdown.
        long leftTime = (endTime - now) / 1000;
        // On finish the text is not redrawn, so the last shown countdown stays visible.
        if (leftTime <= 0) {
            finished = true;
            SubscriptionUtils.unsubscribeQuietly(countDownSubscription);
            if (listener != null) {
                listener.onFinish();
            }
        } else {
            // The four entries from splitDhms are appended in order, each followed by the day,
            // hour or minute unit or the ending suffix.
            int[] dateTime = DateUtils.splitDhms(leftTime);
            StringBuilder builder = new StringBuilder();
            builder.append(dateTime[0]).append(dayUnit);
            builder.append(dateTime[1]).append(hourUnit);
            builder.append(dateTime[2]).append(minuteUnit);
            builder.append(dateTime[3]).append(endSuffix);

            setText(builder.toString());
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCountDown();
    }

    /**
     * This leaves finished false, so a later setCountDown with the same end time sees an
     * unsubscribed ticker and starts it again; this is also what happens after a detach.
     */
    public void stopCountDown() {
        SubscriptionUtils.unsubscribeQuietly(countDownSubscription);
    }

    public interface CountDownListener {
        void onFinish();
    }
}
