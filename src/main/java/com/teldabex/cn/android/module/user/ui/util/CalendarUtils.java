/*
 * Builds string arrays for a date picker's year, month and day columns and finds a value's
 * position in them; months are 1 to 12, converted from Calendar's 0-based months inside
 * getDaysInMonth and getCurrentMonth.
 */
package com.teldabex.cn.android.module.user.ui.util;

import java.util.Calendar;

/**
 * 用于日期选择控件的工具类
 */
public class CalendarUtils {
    /**
     * The range is inclusive: min 5, max 8 gives "5" to "8", four entries; maxValue below minValue
     * - 1 makes a negative array size and throws.
     */
    public static String[] buildNumberRange(int minValue, int maxValue) {
        String[] years = new String[maxValue - minValue + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(minValue + i);
        }
        return years;
    }

    /**
     * Entries are zero-padded to two digits, "01" through "12".
     */
    public static String[] getMonthStrings() {
        String[] months = new String[12];
        for (int i = 1; i <= months.length; i++) {
            if (i < 10) {
                months[i - 1] = "0" + String.valueOf(i);
            } else {
                months[i - 1] = String.valueOf(i);
            }
        }

        return months;
    }

    public static String[] getDayStrings(int year, int month) {
        int days = getDaysInMonth(year, month);
        String[] values = new String[days];
        for (int i = 1; i <= days; i++) {
            if (i < 10) {
                values[i - 1] = "0" + String.valueOf(i);
            } else {
                values[i - 1] = String.valueOf(i);
            }
        }
        return values;
    }

    /**
     * Setting the day to 1 and then rolling back by one wraps to the same month's last day without
     * changing the month, so month 2 of a leap year gives 29 and month 4 gives 30.
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.roll(Calendar.DAY_OF_MONTH, -1);

        return cal.get(Calendar.DATE);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns -1 when the value is absent; a null element in values throws NullPointerException.
     */
    public static int indexOfString(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) return i;
        }

        return -1;
    }
}
