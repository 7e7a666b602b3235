/*
 * Formats a duration by splitting it into days, hours, minutes and seconds. Each field's two-digit
 * value replaces the matching dd, HH, mm or ss token of the pattern. A unit missing from the
 * pattern is folded into the next smaller unit.
 */
package com.teldabex.cn.android.module.order.ui.view.countdownview.format;

import android.widget.TextView;

import com.teldabex.cn.android.module.order.ui.view.countdownview.view.CountdownFormatter;

/**
 * 时间格式
 *
 */
public class TimeFormatter implements CountdownFormatter {
    public static final String TIME_FORMAT = "HH:mm:ss";
    public static final String DAY_TIME_FORMAT = "dd:HH:mm:ss";
    static final String DEFAULT_FORMAT = TIME_FORMAT;

    private String pattern;

    public TimeFormatter(String pattern) {
        this.pattern = pattern;
    }

    public TimeFormatter() {
        this(DEFAULT_FORMAT);
    }

    @Override
    public CharSequence format(TextView host, long timeMillis) {
        String pattern = this.pattern;
        long second = timeMillis / (1000);
        long ss = second % 60;

        long mm = (second / 60) % 60;
        long hh = (second / 60 / 60) % 24;
        long dd = (second / 60 / 60 / 24) ;

        if (pattern.contains("dd")) {
            if (dd == 0) {
                int ddStartIndex = pattern.indexOf("dd");
                // With zero days, the dd token and the one character after it are dropped. For
                // example, 3661000 ms with dd:HH:mm:ss gives 01:01:01.
                pattern = pattern.replace(pattern.substring(ddStartIndex, ddStartIndex + 3), "");
            } else {
                pattern = pattern.replace("dd", pad(dd));
            }
        } else {
            // For example, 90061000 ms is 1 day and 1 hour, so HH:mm:ss yields 25:01:01.
            hh += dd* 24;
        }

        if (pattern.contains("HH")) {
            pattern = pattern.replace("HH", pad(hh));
        } else {
            mm += hh * 60;
        }

        if (pattern.contains("mm")) {
            pattern = pattern.replace("mm", pad(mm));
        } else {
            ss += mm * 60;
        }

        if (pattern.contains("ss")) {
            pattern = pattern.replace("ss", pad(ss));
        }
        return pattern;
    }

    private String pad(long n) {
        // Pads only values below ten. Larger values keep all their digits, as in 100.
        return n > 9 ? n + "" : "0" + n;
    }
}
