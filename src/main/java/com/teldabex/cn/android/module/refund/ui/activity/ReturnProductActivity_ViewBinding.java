/*
 * Connects twenty ReturnProductActivity fields to views in its layout, and sends clicks on the two
 * image footers and the tips text to the activity's onClick. The constructor searches the given
 * root for each id and throws if an id is missing or has an unexpected type. The three clickable
 * views are kept in private fields so unbind can remove their debouncing listeners after it nulls
 * the activity fields. unbind may run only once.
 */
package com.teldabex.cn.android.module.refund.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.module.product.ui.view.ProductCounterView;
import com.teldabex.cn.android.widget.ContainsEmojiEditText;

public class ReturnProductActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is set to null by the first unbind, and a second call then throws.
     */
    private ReturnProductActivity target;

    /**
     * Kept only so unbind can detach the click listeners. Each one refers to the same object as
     * its activity field.
     */
    private View refundImageFooterView;
    private View refundImageFooter2View;
    private View returnProductTipsView;

    @UiThread
    public ReturnProductActivity_ViewBinding(ReturnProductActivity target) {
        // Searches from the decor view, so the activity must have set its layout before this
        // binder is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReturnProductActivity_ViewBinding(final ReturnProductActivity target, View source) {
        this.target = target;

        // Plain required lookups: each one throws if the id is absent or the view is not of the
        // stated class, and the message names the field.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
        target.productImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImage'", FrescoImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        target.productCountTv = Utils.findRequiredViewAsType(source, R.id.product_count_tv, "field 'productCountTv'", TextView.class);
        target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
        target.refundContentEt = Utils.findRequiredViewAsType(source, R.id.refund_content_et, "field 'refundContentEt'", ContainsEmojiEditText.class);
        target.inputNumTv = Utils.findRequiredViewAsType(source, R.id.input_num_tv, "field 'inputNumTv'", TextView.class);
        target.refundImageLl = Utils.findRequiredViewAsType(source, R.id.refund_image_ll, "field 'refundImageLl'", LinearLayout.class);
        // Reused for each clickable view: found as a View, cast for the field, stored here, then
        // given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.refund_image_footer, "field 'refundImageFooter' and method 'onClick'");
        // The footer must be a FrescoImageView, or castView throws. The same object also receives
        // the click listener.
        target.refundImageFooter = Utils.castView(view, R.id.refund_image_footer, "field 'refundImageFooter'", FrescoImageView.class);
        refundImageFooterView = view;
        // The debouncing listener drops a click that arrives before the previous one has finished
        // on the main thread, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All three clickable views call the same onClick, which has to tell them apart by
                // the clicked view.
                target.onClick(clicked);
            }
        });
        // The second image footer is bound the same way as the first, with its own stored view and
        // listener.
        view = Utils.findRequiredView(source, R.id.refund_image_footer2, "field 'refundImageFooter2' and method 'onClick'");
        target.refundImageFooter2 = Utils.castView(view, R.id.refund_image_footer2, "field 'refundImageFooter2'", FrescoImageView.class);
        refundImageFooter2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mReturnNumber = Utils.findRequiredViewAsType(source, R.id.return_number, "field 'mReturnNumber'", TextView.class);
        // numEdit must be a ProductCounterView from the product module, or the lookup throws.
        target.numEdit = Utils.findRequiredViewAsType(source, R.id.numEdit, "field 'numEdit'", ProductCounterView.class);
        // Five text views, by their ids apply, review, mail, get and finish return, are bound as
        // plain fields with no listeners.
        target.mApplyTv = Utils.findRequiredViewAsType(source, R.id.apply_tv, "field 'mApplyTv'", TextView.class);
        target.mReviewTv = Utils.findRequiredViewAsType(source, R.id.review_tv, "field 'mReviewTv'", TextView.class);
        target.mMailTv = Utils.findRequiredViewAsType(source, R.id.mail_tv, "field 'mMailTv'", TextView.class);
        target.mGetTv = Utils.findRequiredViewAsType(source, R.id.get_tv, "field 'mGetTv'", TextView.class);
        target.mFinishReturnTv = Utils.findRequiredViewAsType(source, R.id.finish_return_tv, "field 'mFinishReturnTv'", TextView.class);
        // The tips text is both a field and a click source, so it is cast, stored in
        // returnProductTipsView, and given a listener.
        view = Utils.findRequiredView(source, R.id.return_product_tips_tv, "field 'mReturnProductTipsTv' and method 'onClick'");
        target.mReturnProductTipsTv = Utils.castView(view, R.id.return_product_tips_tv, "field 'mReturnProductTipsTv'", TextView.class);
        returnProductTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The scroll view lookup is independent of the others. Order matters only in that every
        // lookup must succeed before the constructor returns.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReturnProductActivity target = this.target;
        // Rejects a repeat unbind, which would otherwise call setOnClickListener on the view
        // references already nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binder stops referencing the activity and any later unbind call is
        // rejected.
        this.target = null;

        // Nulling all twenty fields releases the views, so the activity no longer holds the view
        // tree.
        target.titleBar = null;
        target.productImage = null;
        target.name = null;
        target.priceTv = null;
        target.productCountTv = null;
        target.mSpinner = null;
        target.refundContentEt = null;
        target.inputNumTv = null;
        target.refundImageLl = null;
        target.refundImageFooter = null;
        target.refundImageFooter2 = null;
        target.mReturnNumber = null;
        target.numEdit = null;
        target.mApplyTv = null;
        target.mReviewTv = null;
        target.mMailTv = null;
        target.mGetTv = null;
        target.mFinishReturnTv = null;
        target.mReturnProductTipsTv = null;
        target.mScrollView = null;

        // Each listener captures the final target. Removing them breaks the link from the views
        // back to the activity before the stored references are dropped.
        refundImageFooterView.setOnClickListener(null);
        refundImageFooterView = null;
        refundImageFooter2View.setOnClickListener(null);
        refundImageFooter2View = null;
        returnProductTipsView.setOnClickListener(null);
        returnProductTipsView = null;
    }
}
