/*
 * A BaseRecyclerView that adds nothing of its own; its one constructor passes the context and XML
 * attributes straight to the parent.
 */
package com.teldabex.cn.android.module.user.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;

public class SignSuccessRecycleView extends BaseRecyclerView {
    public SignSuccessRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
