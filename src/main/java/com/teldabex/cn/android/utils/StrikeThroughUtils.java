/*
 * Sets a TextView's paint flags to just the strike-through flag, ignoring a null view.
 */
package com.teldabex.cn.android.utils;

import android.graphics.Paint;
import android.widget.TextView;

public class StrikeThroughUtils {

    public static void applyStrikeThrough(TextView textView){
        if(textView!=null){
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
