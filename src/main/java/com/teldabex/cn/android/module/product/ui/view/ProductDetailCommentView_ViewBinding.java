/*
 * Connects the header, the tip, the scroller and the four review ViewStubs of
 * ProductDetailCommentView to their layout ids, and clears them on unbind. Each stub has to exist
 * when binding runs, even though the view later sets its own stub fields to null as it inflates
 * them.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class ProductDetailCommentView_ViewBinding implements Unbinder {
  private ProductDetailCommentView target;

  @UiThread
  public ProductDetailCommentView_ViewBinding(ProductDetailCommentView target) {
    // The target itself is the root searched for all seven ids.
    this(target, target);
  }

  @UiThread
  public ProductDetailCommentView_ViewBinding(ProductDetailCommentView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted field
    // name appears in the error.
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
    target.noCommentTips = Utils.findRequiredViewAsType(source, R.id.no_comment_tips, "field 'noCommentTips'", TextView.class);
    target.popularReviewSv = Utils.findRequiredViewAsType(source, R.id.popular_review_sv, "field 'popularReviewSv'", HorizontalScrollView.class);
    // The stubs are bound as ViewStub, so their ids must belong to stubs in the layout at bind
    // time, before any inflate call replaces them.
    target.reviewItem1VS = Utils.findRequiredViewAsType(source, R.id.review_item1, "field 'reviewItem1VS'", ViewStub.class);
    target.reviewItem2VS = Utils.findRequiredViewAsType(source, R.id.review_item2, "field 'reviewItem2VS'", ViewStub.class);
    target.reviewItem3VS = Utils.findRequiredViewAsType(source, R.id.review_item3, "field 'reviewItem3VS'", ViewStub.class);
    target.reviewMoreVS = Utils.findRequiredViewAsType(source, R.id.review_more, "field 'reviewMoreVS'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailCommentView target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seven fields are cleared, including stub fields the view may already have set to null
    // after inflating them; setting them to null again has no effect.
    target.commentTv = null;
    target.noCommentTips = null;
    target.popularReviewSv = null;
    target.reviewItem1VS = null;
    target.reviewItem2VS = null;
    target.reviewItem3VS = null;
    target.reviewMoreVS = null;
  }
}
