/*
 * Converts between second-based integer timestamps, Date objects and display strings, and splits
 * durations into day, hour, minute and second parts. The timestamp methods go through toDate, then
 * either format with one of the shared patterns or compare calendar fields against the current
 * clock. formatCountdown fills a pattern such as FORMAT_DAYS_TIME from a millisecond span, and
 * formatRelativeTime turns a past Date into an age label.
 */
package com.teldabex.cn.android.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final SimpleDateFormat dateTimeFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private static final SimpleDateFormat slashDateFormat =
            new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
    private static final SimpleDateFormat dotDateMinuteFormat =
            new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
    private static final SimpleDateFormat monthDayFormat =
            new SimpleDateFormat("MM-dd", Locale.CHINA);

    public static final String FORMAT_MINUTES_SECONDS = "mm:ss";

    public static final String FORMAT_DAYS_TIME = "dd:HH:mm:ss";

    /**
     * Returns null for null or empty text and for text that does not match yyyy-MM-dd HH:mm:ss, so
     * callers must check the result.
     */
    public static Date parseDateTime(String dateTime) {
        Date date = null;
        try {
            if (!TextUtils.isEmpty(dateTime)) {
                date = dateTimeFormat.parse(dateTime);
            }
        } catch (ParseException e) {
            date = null;
        }
        return date;
    }

    public static boolean isToday(int timestamp) {
        long nowTime = System.currentTimeMillis();
        Date date = toDate(timestamp);
        // Two instants count as the same day only when their formatted year, month and day strings
        // match in the formatter's time zone.
        String target = dateFormat.format(date);
        String now = dateFormat.format(new Date(nowTime));
        return target.equals(now);
    }

    public static boolean isSameYear(int timestamp) {
        long nowTime = System.currentTimeMillis();
        Date nowDate = new Date(nowTime);
        Date targetDate = toDate(timestamp);
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(nowDate);
        c2.setTime(targetDate);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    public static Date toDate(int timestamp) {
        // The long literal makes the multiplication use long arithmetic; 2,000,000,000 seconds
        // times an int 1000 would overflow an int.
        return new Date(timestamp * 1000L);
    }

    public static String formatDateMinutes(int timestamp) {
        Date date = toDate(timestamp);
        return dotDateMinuteFormat.format(date);
    }

    public static String formatSlashDate(int timestamp) {
        Date date = toDate(timestamp);
        return slashDateFormat.format(date);
    }

    public static int[] splitDhms(long second) {
        int[] params = new int[4];
        // Example: 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second, so the result is [1,
        // 1, 1, 1].
        params[0] = (int) (second / (24 * 60 * 60));
        params[1] = (int) (second % (24 * 60 * 60) / (60 * 60));
        params[2] = (int) (second % (24 * 60 * 60) % (60 * 60) / 60);
        params[3] = (int) (second % (24 * 60 * 60) % (60 * 60) % 60 % 60);
        return params;
    }

    public static int[] splitHms(long second) {
        int[] params = new int[3];
        // Hours are not capped at 24: 3725 seconds gives [1, 2, 5], and 90061 gives [25, 1, 1].
        params[0] = (int) (second / 3600);
        params[1] = (int) (second % 3600 / 60);
        params[2] = (int) (second % 3600 % 60);
        return params;
    }

    public static CharSequence formatCountdown(String format, long time) {
        long second = time / 1000;

        long ss = second % 60;
        long mm = (second / 60) % 60;
        long HH = (second / 60 / 60) % 24;
        long dd = (second / 60 / 60) / 24;

        // A unit missing from the pattern is folded into the next smaller one, so no time is lost.
        // With "mm:ss" and 3725000 ms, the hour goes into the minutes and the result is "62:05".
        if (format.contains("dd")) {
            if (dd == 0) {
                int index = format.indexOf("dd");
                // A zero day count removes "dd" together with the one character after it, so the
                // pattern needs a separator right after "dd". For example, "dd:HH:mm:ss" becomes
                // "HH:mm:ss".
                String ddanddot = format.substring(index, index + 3);
                format = format.replace(ddanddot, "");
            } else {
                format = format.replace("dd", padZero(dd));
            }
        } else {
            HH += dd * 24;
        }

        if (format.contains("HH")) {
            format = format.replace("HH", padZero(HH));
        } else {
            mm = HH * 60 + mm;
        }

        if (format.contains("mm")) {
            format = format.replace("mm", padZero(mm));
        } else {
            ss = mm * 60 + ss;
        }

        if (format.contains("ss")) {
            format = format.replace("ss", padZero(ss));
        }

        return format;
    }

    private static String padZero(long value) {
        String val = "";
        // Pads only to two digits: 7 gives "07", while 123 stays "123".
        if (value > 9) {
            val += value;
        } else {
            val = "0" + value;
        }
        return val;
    }

    public static String formatRelativeTime(Date date) {
        if (date == null) {
            return "Unknown";
        }
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        long delta = now - date.getTime();

        // Ages are counted in whole 24-hour blocks back from now, not in calendar days. For
        // example, 50 hours ago gives days = 2 and the second-to-last label.
        int days = (int) (delta / (1000 * 60 * 60 * 24));
        if (days == 0) {
            int hours = (int) (delta / (1000 * 60 * 60));
            if (hours == 0) {
                long seconds = delta / 1000;
                if (seconds < 60) {
                    return "刚刚";
                } else {
                    return seconds / 60 + "分钟前";
                }
            } else {
                return hours + "小时前";
            }
        } else if (days <= 1) {
            return "昨天";
        } else if (days <= 2) {
            return "前天";
        } else {
            // Anything three or more days old shows only the month and day, without the year.
            return monthDayFormat.format(date);
        }
    }
}
