/*
 * Shows a live countdown to an epoch-millisecond end time and reports to a listener once no whole
 * second remains. start stores the end time, type and listener, draws the text at once, then
 * starts an RxJava interval whose ticks arrive on the main thread and each call refreshText.
 * refreshText recomputes from the wall clock every time, so late or skipped ticks do not make the
 * display drift. Detaching from the window stops the ticker, and nothing here restarts it except
 * another start call.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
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

public class ActivityCountDownView extends TextView {
    
    /**
     * End of the countdown in epoch milliseconds, compared with System.currentTimeMillis.
     */
    private long endTime;
    
    /**
     * 0 picks the layout with the colored start prefix and an appended line break; any other value
     * picks the ending prefix, which carries its own line break.
     */
    private int type;

    private ActivityCountDownFinishListener listener;
    
    /**
     * Handle to the running interval; null until the first start, and unsubscribed by stop, by
     * finishing, or before each new ticker.
     */
    private Subscription subscription;

    private String endingPrefix = "距离结束\n";
    private String startingPrefix = "距离活动开始";

    private String dayUnit = "天";
    private String hourUnit = "时";
    private String minuteUnit = "分";
    private String secondUnit = "秒";
    
    /**
     * True before any start and again after the countdown reaches zero; start reads it to tell a
     * stopped but unfinished countdown from a finished one.
     */
    private boolean finished = true;

    public ActivityCountDownView(Context context) {
        this(context, null);
    }
    
    public ActivityCountDownView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Restarts only when endTime differs from the stored one. A repeat call with the same value
     * keeps the running ticker and ignores the new type and listener. endTime starts at 0 and
     * stop() does not clear it, so start with 0 does nothing. After stop(), an unfinished countdown
     * restarts when start is called again with the same value.
     */
    public void start(int type, long endTime, ActivityCountDownFinishListener listener) {
        if (this.endTime != endTime
                || (!finished && (subscription == null || subscription.isUnsubscribed()))) {
            finished = false;
            this.type = type;
            this.listener = listener;
            this.endTime = endTime;
            refreshText();
            startTicker();
        }
    }
    
    /**
     * Drops any previous ticker first, so repeated starts never leave two intervals updating the
     * text. The first tick comes one second after subscribing, which is why start calls
     * refreshText before this; the tick value itself is unused.
     */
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
        // Integer division truncates toward zero: 1,500 ms left gives 1 and 999 ms gives 0, so the
        // countdown finishes during its last partial second.
        long second = (endTime - now) / 1000;
        if (second <= 0) {
            finished = true;
            // On finishing, the ticker is cancelled and the listener called; the last drawn text
            // stays in place.
            SubscriptionUtils.unsubscribeQuietly(subscription);
            if (listener != null) {
                listener.onFinish();
            }
        } else {
            if (type == 0) {
                int[] dhms = DateUtils.splitDhms(second);
                StringBuilder countDownBuilder = new StringBuilder();
                // The days field appears only when dhms[0] is above 0: for dhms {0, 3, 5, 9} the
                // second line reads 03时05分09秒, and for {2, 3, 5, 9} it starts with 02天.
                if (dhms[0] > 0) {
                    countDownBuilder.append(startingPrefix)
                            .append("\n")
                            .append(formatTwoDigits(dhms[0]))
                            .append(dayUnit)
                            .append(formatTwoDigits(dhms[1]))
                            .append(hourUnit)
                            .append(formatTwoDigits(dhms[2]))
                            .append(minuteUnit)
                            .append(formatTwoDigits(dhms[3]))
                            .append(secondUnit);
                } else {
                    countDownBuilder.append(startingPrefix)
                            .append("\n")
                            .append(formatTwoDigits(dhms[1]))
                            .append(hourUnit)
                            .append(formatTwoDigits(dhms[2]))
                            .append(minuteUnit)
                            .append(formatTwoDigits(dhms[3]))
                            .append(secondUnit);
                }
                String countDown = countDownBuilder.toString();
                SpannableStringBuilder ssb = new SpannableStringBuilder(countDown);
                // Only the start prefix gets the color span, from index 0 to its length, so the
                // newline and the digits keep the view's own text color.
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.teldabex_title_textcolor_main)),
                        0, startingPrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.setText(ssb);
            } else {
                // endingPrefix already ends with a newline, so none is appended here, and the text
                // is set as a plain String with no span.
                int[] dhms = DateUtils.splitDhms(second);
                StringBuilder countDownBuilder = new StringBuilder();
                if (dhms[0] > 0) {
                    countDownBuilder.append(endingPrefix)
                            .append(formatTwoDigits(dhms[0]))
                            .append(dayUnit)
                            .append(formatTwoDigits(dhms[1]))
                            .append(hourUnit)
                            .append(formatTwoDigits(dhms[2]))
                            .append(minuteUnit)
                            .append(formatTwoDigits(dhms[3]))
                            .append(secondUnit);
                } else {
                    countDownBuilder.append(endingPrefix)
                            .append(formatTwoDigits(dhms[1]))
                            .append(hourUnit)
                            .append(formatTwoDigits(dhms[2]))
                            .append(minuteUnit)
                            .append(formatTwoDigits(dhms[3]))
                            .append(secondUnit);
                }
                String countDown = countDownBuilder.toString();
                this.setText(countDown);
            }
        }
    }
    

    /**
     * Pads single digits with a leading zero: 7 becomes 07, 12 stays 12, and 100 or more keeps all
     * its digits.
     */
    private String formatTwoDigits(int i) {
        return (i < 10) ? ("0" + i) : String.valueOf(i);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping on detach leaves finished false, which lets a later start with the same endTime
        // resume the countdown.
        stop();
    }
    
    public void stop() {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
    
    public interface ActivityCountDownFinishListener {
        void onFinish();
    }
}
