/*
 * Wraps another CountdownFormatter and styles its output one character at a time. Digits get a
 * DigitSpan with the digit colours and padding on all sides. Other characters get a DigitSpan with
 * the other colours and no left or right padding. Spans are cached by character position and
 * reused on later calls, so a tick only creates spans for positions not seen before.
 * SpanFormatterBuilder supplies a default delegate and default colours.
 */
package com.teldabex.cn.android.module.order.ui.view.countdownview.format;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.SparseArray;
import android.widget.TextView;

import com.teldabex.cn.android.module.order.ui.view.countdownview.view.CountdownFormatter;

public class SpanFormatter implements CountdownFormatter {
    private int digitTextColor;
    private int digitBackgroundColor;
    private int otherTextColor;
    private int otherBackgroundColor;

    private CountdownFormatter delegate;
    /**
     * Keyed by index in the formatted text. A cached span keeps the colours and digit test it was
     * given when first created at that index.
     */
    private SparseArray<DigitSpan> spanCache;

    public SpanFormatter(CountdownFormatter delegate) {
        this.delegate = delegate;
        spanCache = new SparseArray<>();
    }

    @Override
    public CharSequence format(TextView host, long timeMillis) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        result.append(delegate.format(host, timeMillis));
        // The host's text size sets the padding, so the boxes scale with the font.
        applySpans(host.getTextSize(), result);
        return result;
    }

    private void applySpans(float textSize, SpannableStringBuilder result) {
        // For example, a 36 px text size gives 6 px of padding.
        float padding = textSize / 6f;
        DigitSpan span;

        for (int i = 0; i < result.length(); i++) {
            span = spanCache.get(i);
            if (span == null) {
                try {
                    // A character that does not parse as an integer throws here, which selects the
                    // non-digit span.
                    Integer.valueOf(result.subSequence(i, i + 1).toString());
                    span = new DigitSpan(digitBackgroundColor, digitTextColor, new float[]{padding, padding, padding, padding, padding});
                } catch (Exception e) {
                    // Only top, bottom and end padding, so separators sit close to the digits
                    // around them.
                    span = new DigitSpan(otherBackgroundColor, otherTextColor, new float[]{0, padding, 0, padding, padding});
                }
                spanCache.append(i, span);
            }

            result.setSpan(span, i, i + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * Changes apply only to spans created after this call, since cached spans keep their colours.
     */
    public void setDigitColors(int textColor, int backgroundColor) {
        this.digitTextColor = textColor;
        this.digitBackgroundColor = backgroundColor;
    }

    public void setOtherColors(int textColor, int backgroundColor) {
        this.otherTextColor = textColor;
        this.otherBackgroundColor = backgroundColor;
    }

    public static class SpanFormatterBuilder {
        private int digitTextColor;
        private int digitBackgroundColor;
        private int otherTextColor;
        private int otherBackgroundColor;
        private CountdownFormatter delegate;

        public SpanFormatterBuilder setDigitTextColor(int digitTextColor) {
            this.digitTextColor = digitTextColor;
            return this;
        }

        public SpanFormatterBuilder setDigitBackgroundColor(int digitBackgroundColor) {
            this.digitBackgroundColor = digitBackgroundColor;
            return this;
        }

        public SpanFormatterBuilder setOtherTextColor(int otherTextColor) {
            this.otherTextColor = otherTextColor;
            return this;
        }

        public SpanFormatterBuilder setOtherBackgroundColor(int otherBackgroundColor) {
            this.otherBackgroundColor = otherBackgroundColor;
            return this;
        }

        public SpanFormatterBuilder setFormatter(CountdownFormatter delegate) {
            this.delegate = delegate;
            return this;
        }

        public SpanFormatter build() {
            // Without a delegate, the output has day, hour, minute and second fields as in
            // DAY_TIME_FORMAT.
            if (delegate == null) {
                delegate = new TimeFormatter(TimeFormatter.DAY_TIME_FORMAT);
            }

            SpanFormatter formatter = new SpanFormatter(delegate);
            // Zero counts as unset, so an explicit 0 becomes the default. For example, a digit
            // background of 0 yields black.
            formatter.digitBackgroundColor = digitBackgroundColor == 0 ? Color.BLACK : digitBackgroundColor;
            formatter.digitTextColor = digitTextColor == 0 ? Color.WHITE : digitTextColor;
            formatter.otherBackgroundColor = otherBackgroundColor == 0 ? Color.TRANSPARENT : otherBackgroundColor;
            formatter.otherTextColor = otherTextColor == 0 ? Color.BLACK : otherTextColor;
            return formatter;
        }
    }
}
