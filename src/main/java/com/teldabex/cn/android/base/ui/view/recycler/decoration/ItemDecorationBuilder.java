/*
 * Gives ItemDecorations.Builder a name in the recycler decoration package; the constructor passes
 * the Context straight to the parent builder.
 */
package com.teldabex.cn.android.base.ui.view.recycler.decoration;

import android.content.Context;

import com.teldabex.cn.android.base.ui.view.decoration.ItemDecorations;

/**
 * 横向分隔线的 Builder, 即 ItemDecorations.Builder
 */
public class ItemDecorationBuilder extends ItemDecorations.Builder {

    public ItemDecorationBuilder(Context context) {
        super(context);
    }
}
