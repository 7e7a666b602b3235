/*
 * Binds the title_tv and content_tv views of a TipsDialog to its fields. Both views must exist and
 * be ShapeTextView instances.
 */
package com.teldabex.cn.android.module.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.widget.ShapeTextView;

public class TipsDialog_ViewBinding implements Unbinder {
    private TipsDialog target;

    /**
     * Searches from the dialog's window decor view, so the dialog's window must exist when this
     * runs.
     */
    @UiThread
    public TipsDialog_ViewBinding(TipsDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TipsDialog_ViewBinding(TipsDialog target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv,"field 'titleTv'", ShapeTextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv,"field 'contentTv'", ShapeTextView.class);
    }

    /**
     * Clears both fields and drops the target, so the dialog is released. A second call throws
     * IllegalStateException, because the target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        TipsDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.contentTv = null;
    }
}
