/*
 * Connects fourteen RefundDetailActivity fields to views in its layout, and sends clicks on four
 * views to the activity's one onClick method. Those four views are change application, cancel
 * application, the explanation text and the explanation image. Each clickable view gets a
 * debouncing listener and is also kept in a private field here. This lets unbind remove the
 * listeners after it nulls the activity's fields. Calling unbind a second time throws.
 */
package com.teldabex.cn.android.module.refund.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.widget.ShapeTextView;

public class RefundDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is null after unbind, which is how a repeat unbind call is
     * detected.
     */
    private RefundDetailActivity target;

    /**
     * Clickable views are held here, apart from the activity fields, so unbind can still reach
     * them to detach their listeners.
     */
    private View changeApplicationView;
    private View cancelApplicationView;
    private View explanationTvView;
    /**
     * The explanation image has no field on the activity, so this reference is the only way unbind
     * can reach it.
     */
    private View explanationIvView;

    @UiThread
    public RefundDetailActivity_ViewBinding(RefundDetailActivity target) {
        // Searches from the decor view, so the activity's layout must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefundDetailActivity_ViewBinding(final RefundDetailActivity target, View source) {
        this.target = target;

        // These are required lookups: a missing id or a wrong view type throws, and the message
        // names the field.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
        target.refundSubmitDetail = Utils.findRequiredViewAsType(source, R.id.refund_submit_detail, "field 'refundSubmitDetail'", TextView.class);
        target.refundReason = Utils.findRequiredViewAsType(source, R.id.refund_reason, "field 'refundReason'", TextView.class);
        target.refundExplanation = Utils.findRequiredViewAsType(source, R.id.refund_explanation, "field 'refundExplanation'", TextView.class);
        target.returnPayMeBean = Utils.findRequiredViewAsType(source, R.id.return_pay_me_bean, "field 'returnPayMeBean'", TextView.class);
        target.returnRebateMeBean = Utils.findRequiredViewAsType(source, R.id.return_rebate_me_bean, "field 'returnRebateMeBean'", TextView.class);
        target.refund = Utils.findRequiredViewAsType(source, R.id.refund, "field 'refund'", TextView.class);
        // Reused for each clickable view: found once as a plain View, then cast for the field,
        // stored for unbind, and given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.change_application, "field 'changeApplication' and method 'onClick'");
        // castView checks that the found view is a ShapeTextView. The same View object gets the
        // listener below.
        target.changeApplication = Utils.castView(view, R.id.change_application, "field 'changeApplication'", ShapeTextView.class);
        changeApplicationView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous click has
        // finished on the main thread, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All four listeners call the same onClick, so that method must tell the views
                // apart by the clicked view, for example by its id.
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_application, "field 'cancelApplication' and method 'onClick'");
        target.cancelApplication = Utils.castView(view, R.id.cancel_application, "field 'cancelApplication'", ShapeTextView.class);
        cancelApplicationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The progress layout, status image and success tips layout are plain lookups with no
        // listener.
        target.refundProcessLl = Utils.findRequiredViewAsType(source, R.id.refund_process_ll, "field 'refundProcessLl'", LinearLayout.class);
        target.refundStatusIv = Utils.findRequiredViewAsType(source, R.id.refund_status_iv, "field 'refundStatusIv'", ImageView.class);
        target.refundSuccessTipsLl = Utils.findRequiredViewAsType(source, R.id.refund_success_tips_ll, "field 'refundSuccessTipsLl'", LinearLayout.class);
        // The explanation text is both a field and a click source, so it goes through the same
        // find, cast, store and listen steps as the two buttons.
        view = Utils.findRequiredView(source, R.id.explanation_tv, "field 'explanationTv' and method 'onClick'");
        target.explanationTv = Utils.castView(view, R.id.explanation_tv, "field 'explanationTv'", TextView.class);
        explanationTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.btnLl = Utils.findRequiredViewAsType(source, R.id.btn_ll, "field 'btnLl'", LinearLayout.class);
        // Only a listener is bound here. The error text names just the method, because no activity
        // field receives this view.
        view = Utils.findRequiredView(source, R.id.explanation_iv, "method 'onClick'");
        explanationIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RefundDetailActivity target = this.target;
        // Guards against a double unbind, which would otherwise call setOnClickListener on the
        // view fields already nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so even a failure part way through leaves this binder marked
        // as used.
        this.target = null;

        // Nulling every bound field lets the view tree be freed while the activity object may
        // still be referenced elsewhere.
        target.titleBar = null;
        target.refundSubmitDetail = null;
        target.refundReason = null;
        target.refundExplanation = null;
        target.returnPayMeBean = null;
        target.returnRebateMeBean = null;
        target.refund = null;
        target.changeApplication = null;
        target.cancelApplication = null;
        target.refundProcessLl = null;
        target.refundStatusIv = null;
        target.refundSuccessTipsLl = null;
        target.explanationTv = null;
        target.btnLl = null;

        // Each anonymous listener captures the final target. Removing the listeners breaks the
        // view-to-listener-to-activity chain, so the views no longer hold the activity.
        changeApplicationView.setOnClickListener(null);
        changeApplicationView = null;
        cancelApplicationView.setOnClickListener(null);
        cancelApplicationView = null;
        explanationTvView.setOnClickListener(null);
        explanationTvView = null;
        explanationIvView.setOnClickListener(null);
        explanationIvView = null;
    }
}
