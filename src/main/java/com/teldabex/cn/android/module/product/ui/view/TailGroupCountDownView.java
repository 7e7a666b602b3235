/*
 * Text view that shows a countdown as a prefix, HH:mm:ss and a suffix, updating once a second.
 * start sets the remaining time, draws once, and begins a one-second RxJava interval on the io
 * scheduler whose ticks reach tick on the main thread. tick draws the text and then subtracts a
 * second. At zero it cancels the timer and calls the FinishListener. Detaching stops the timer,
 * and reattaching restarts it if the count has not finished.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.teldabex.cn.android.common.DefaultSubscriber;
import com.teldabex.cn.android.utils.SubscriptionUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TailGroupCountDownView extends TextView {
    private String prefix = "剩余";
    private String suffix = "结束";

    /**
     * The time still to show, lowered by 1000 in each tick after drawing.
     */
    private long remainingMillis;
    private boolean finished = true;
    private FinishListener finishListener;
    private Subscription timer;
    private SimpleDateFormat formatter;

    public TailGroupCountDownView(Context context) {
        this(context, null);
    }

    public TailGroupCountDownView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void start(long seconds, FinishListener listener) {
        // A call whose seconds equal the current remaining time does nothing, so rebinding
        // unchanged data does not restart the count. Example: with 60000 ms left, start(60) is
        // ignored.
        if (remainingMillis != seconds * 1000) {
            finished = false;
            finishListener = listener;
            remainingMillis = seconds * 1000;

            tick();
            scheduleTick();
        }
    }

    private void scheduleTick() {
        // The previous interval is cancelled first, so only one timer drives tick.
        SubscriptionUtils.unsubscribeQuietly(timer);

        timer = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onSuccess(Object o) {
                        onTick((Long) o);
                    }

                    protected void onTick(Long tick) {
                        TailGroupCountDownView.this.tick();
                    }
                });
    }

    private void tick() {
        if (remainingMillis <= 0) {
            finished = true;
            SubscriptionUtils.unsubscribeQuietly(timer);

            if (finishListener != null) {
                finishListener.onFinish();
            }
        } else {
            if (formatter == null) {
                formatter = new SimpleDateFormat("HH:mm:ss");
                //需要用标准时间来处理，否则会出现-8小时
                formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            }
            // Hours come from the total milliseconds, and substring(2) drops the formatter's own
            // hour digits, so counts over a day still show. Example: 90061000 ms is shown as
            // "25:01:01".
            String leftTimeStr = String.format(Locale.US, "%02d", remainingMillis / 3600000)
                    + formatter.format(remainingMillis).substring(2);
            remainingMillis -= 1000;

            String countDownStr = prefix + leftTimeStr + suffix;

            SpannableStringBuilder builder = new SpannableStringBuilder(countDownStr);
            ForegroundColorSpan black = new ForegroundColorSpan(Color.BLACK);
            ForegroundColorSpan gray = new ForegroundColorSpan(Color.GRAY);
            // The spans assume a two-character prefix and an eight-character time: characters 0 to
            // 2 are gray, 2 to 10 black, and the suffix keeps the default color.
            builder.setSpan(gray, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(black, 2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            setText(builder);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!finished && (timer == null || timer.isUnsubscribed())) {
            scheduleTick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // finished stays false, so a later onAttachedToWindow resumes from the remaining time held
        // at detach.
        stop();
    }

    public void stop() {
        SubscriptionUtils.unsubscribeQuietly(timer);
    }

    public interface FinishListener {
        void onFinish();
    }
}
