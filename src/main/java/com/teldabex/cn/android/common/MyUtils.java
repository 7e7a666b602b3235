/*
 * Holds a lazily created MyUtils instance and a static Context, plus string-to-number helpers that
 * drop minus signs and return 0 on bad input, and an info logger.
 */
package com.teldabex.cn.android.common;

import android.content.Context;
import android.util.Log;

public class MyUtils {

    public static MyUtils myUtils = null;

    /**
     * 内置程序传递过来的参数.
     */
    public static Context context = null;

    public static MyUtils getInstance() {
        if (myUtils == null) {
            myUtils = new MyUtils();
        }
        return myUtils;
    }


    public static MyUtils getInstance(Context _context) {
        // Replaces the instance and stores the context whenever no context is held yet; once one
        // is set, later contexts are ignored.
        if (myUtils == null || context == null) {
            myUtils = new MyUtils();
            context = _context;
        }
        return myUtils;
    }

    public void initTingYun() {
    }

    public float strTofloat(String msg) {
        msg = msg.trim();
        float outf = 0;
        try {
            // Every minus sign is removed first, so -3.5 gives 3.5 and abc gives 0 with a log
            // line; a null msg throws at trim, before the try.
            outf = Float.valueOf(msg.replace("-", ""));
        } catch (Exception e) {
            Log.i("bins", "字符转小数转换错误");
        }
        return outf;
    }

    public int strToint(String msg) {
        msg = msg.trim();
        int outf = 0;
        try {
            outf = Integer.valueOf(msg.replace("-", ""));
        } catch (Exception e) {
            Log.i("bins", "字符转整数转换错误");
        }
        return outf;
    }

    public void outmsg(String string) {
        Log.i("bins", string);
    }

}
