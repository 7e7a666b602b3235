package com.teldabex.cn.android.utils;

import android.content.Context;

import java.util.Calendar;

public class TimeCheckUtils {

    //check whether every day first open
    public static boolean isNewDay(Context mContext) {
        Calendar c = Calendar.getInstance();
        int days = c.get(Calendar.DAY_OF_YEAR);
        // -1 means saveDayTime has never stored a "day"; any different day-of-year counts as new.
        int oldDays = SharedPrefsUtils.getInt4(mContext, "day", -1);
        if (oldDays == -1 || days != oldDays) {
            return true;
        }
        return false;
    }

    //比较两次时间间隔是否超过一分钟
    public static boolean isMinuteElapsed(Context mContext) {
        long newMiniute = System.currentTimeMillis();
        long oldMiniute = SharedPrefsUtils.getLong3(mContext, "minute", -1L);
        // With nothing stored, old is -1, so any current time passes. Otherwise more than 60,000
        // ms must have passed since saveMinuteTime.
        if (newMiniute == -1 || newMiniute > oldMiniute + 1 * 60 * 1000) {
            return true;
        }
        return false;
    }

    //save MinuteTime
    public static void saveMinuteTime(Context mContext) {
        SharedPrefsUtils.putValue(mContext, "minute", Long.valueOf(System.currentTimeMillis()));
    }


    //save the time every day
    public static void saveDayTime(Context mContext) {
        Calendar c = Calendar.getInstance();
        int days = c.get(Calendar.DAY_OF_YEAR);
        SharedPrefsUtils.putValue(mContext, "day", Integer.valueOf(days));
    }
}
