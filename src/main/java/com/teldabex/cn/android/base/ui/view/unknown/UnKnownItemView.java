/*
 * Adds only the two standard constructors to View, so it keeps View's default measuring and draws
 * nothing itself.
 */
package com.teldabex.cn.android.base.ui.view.unknown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 当遇到未知的item，为了保证item不影响业务，需要一个空的Item，同UnknownViewHolder一起使用
 */
public class UnKnownItemView extends View {


    public UnKnownItemView(Context context) {
        super(context);
    }


    public UnKnownItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
