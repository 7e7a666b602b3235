/*
 * Group-buy countdown in a gray, centered TextView that shows the remaining time between a prefix
 * and an ending suffix, with only the time part recolored. start saves the end time and listener,
 * draws right away, and starts a one-second RxJava interval whose main-thread ticks redraw from
 * the wall clock. When no whole second remains, the ticker is cancelled and the listener is
 * called. Detaching stops the ticker, and start with the same end time restarts it while
 * unfinished.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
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

public class GrouponCountDownView extends TextView {

    private long endTime;

    private GrouponCountDownFinishListener listener;

    private Subscription subscription;

    private String endingSuffix = "后结束";
    private String remainingPrefix = "剩余";

    private String dayUnit = "天";
    private String hourUnit = "小时";
    private String minuteUnit = "分";
    private String secondUnit = "秒";

    /**
     * True until start, and again once the countdown runs out; start combines it with the
     * subscription state to decide on a restart.
     */
    private boolean finished = true;

    public GrouponCountDownView(Context context) {
        this(context, null);
    }

    public GrouponCountDownView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        setTextColor(getResources().getColor(R.color.teldabex_common_gray2));
        setGravity(Gravity.CENTER);
        setTextSize(13f);
    }

    public void start(long endTime, GrouponCountDownFinishListener listener) {
        // Restarts for a new endTime, or when the ticker was stopped before finishing. A repeat
        // call with the same value keeps the running ticker and ignores the new listener.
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
        // Replaces any earlier interval so only one ticker updates the text. The tick value is
        // ignored because each redraw uses the current time.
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
        // Truncating division: 1,500 ms left is 1 second, and 999 ms is 0, which finishes.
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

            // Numbers are unpadded and days are always included.
            countDownBuilder.append(dhms[0]).append(dayUnit).append(dhms[1]).append(hourUnit)
                    .append(dhms[2]).append(minuteUnit).append(dhms[3]).append(secondUnit);
            String countDown = countDownBuilder.toString();
            SpannableStringBuilder ssb = new SpannableStringBuilder(remainingPrefix + countDown + endingSuffix);
            // The span covers only the countdown between prefix and suffix: for dhms {0, 1, 2, 3}
            // the countdown 0天1小时2分3秒 has 9 characters, so the span runs from 2 to 11 in a
            // 14-character string.
            ssb.setSpan(new ForegroundColorSpan(getResources().
                            getColor(R.color.teldabex_title_textcolor_main)),
                    remainingPrefix.length(), countDown.length() + remainingPrefix.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.setText(ssb);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping leaves finished false, which lets a later start with the same endTime resume
        // the countdown.
        stop();
    }

    public void stop() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }

    public interface GrouponCountDownFinishListener {
        void onFinish();
    }
}
