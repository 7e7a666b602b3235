/*
 * Binds RefundActivity's view fields to views found by id, and clears them again. The constructor
 * looks up the title bar, spinner, content edit text and input counter text inside the given root
 * view. unbind nulls those same four fields and may run only once per binder.
 */
package com.teldabex.cn.android.module.refund.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.widget.ContainsEmojiEditText;

public class RefundActivity_ViewBinding implements Unbinder {
    private RefundActivity target;

    @UiThread
    public RefundActivity_ViewBinding(RefundActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set
        // before this runs, or every lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefundActivity_ViewBinding(RefundActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not the given type. The quoted
        // text names the field in that error message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
        target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
        target.refundContentEt = Utils.findRequiredViewAsType(source, R.id.refund_content_et, "field 'refundContentEt'", ContainsEmojiEditText.class);
        target.inputNumTv = Utils.findRequiredViewAsType(source, R.id.input_num_tv, "field 'inputNumTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RefundActivity target = this.target;
        // A second unbind call fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the activity reference first means this binder no longer keeps the activity
        // alive, even if the binder itself is still held.
        this.target = null;

        target.titleBar = null;
        target.mSpinner = null;
        target.refundContentEt = null;
        target.inputNumTv = null;
    }
}
