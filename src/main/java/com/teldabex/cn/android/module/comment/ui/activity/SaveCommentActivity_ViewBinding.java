/*
 * Binds SaveCommentActivity's views by id from a source view and wires both image-footer views to
 * the activity's onClick; unbind undoes all of it. The constructor fills the activity's fields and
 * also keeps the two clickable views in fields of its own, because unbind must reach them after it
 * has nulled the activity's fields. unbind works once; a second call throws.
 */
package com.teldabex.cn.android.module.comment.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.widget.ContainsEmojiEditText;

public class SaveCommentActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind's null check uses it to refuse a second
   * call.
   */
  private SaveCommentActivity target;

  /**
   * Held apart from target.commentImageFooter because unbind clears the activity's field before it
   * removes this view's listener.
   */
  private View commentImageFooterView;

  private View commentImageFooter2View;

  @UiThread
  public SaveCommentActivity_ViewBinding(SaveCommentActivity target) {
    // Without an explicit source, views are looked up under the window's decor view, so the
    // activity's content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveCommentActivity_ViewBinding(final SaveCommentActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted field name in its message, if the id is absent
    // or the view has another type, so the layout and field types must match.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating, "field 'ratingBar'", RatingBar.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", ContainsEmojiEditText.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImage'", FrescoImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.showTimeTv = Utils.findRequiredViewAsType(source, R.id.showTime_tv, "field 'showTimeTv'", TextView.class);
    target.inputNumTv = Utils.findRequiredViewAsType(source, R.id.input_num_tv, "field 'inputNumTv'", TextView.class);
    target.commentImageLl = Utils.findRequiredViewAsType(source, R.id.comment_image_ll, "field 'commentImageLl'", LinearLayout.class);
    target.expressionIv = Utils.findRequiredViewAsType(source, R.id.expression_iv, "field 'expressionIv'", ImageView.class);
    // Fetched first as a plain View so the same object can be cast into the field and also given
    // the click listener; the description names both for error messages.
    view = Utils.findRequiredView(source, R.id.comment_image_footer, "field 'commentImageFooter' and method 'onClick'");
    target.commentImageFooter = Utils.castView(view, R.id.comment_image_footer, "field 'commentImageFooter'", FrescoImageView.class);
    commentImageFooterView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps. Both footers call the same
    // target.onClick, which must tell them apart from the passed view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_image_footer2, "field 'commentImageFooter2' and method 'onClick'");
    target.commentImageFooter2 = Utils.castView(view, R.id.comment_image_footer2, "field 'commentImageFooter2'", FrescoImageView.class);
    commentImageFooter2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveCommentActivity target = this.target;
    // Second call: target was nulled on the first, so this throws IllegalStateException instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ratingBar = null;
    target.comment = null;
    target.productImage = null;
    target.name = null;
    target.showTimeTv = null;
    target.inputNumTv = null;
    target.commentImageLl = null;
    target.expressionIv = null;
    target.commentImageFooter = null;
    target.commentImageFooter2 = null;

    // Listeners are removed through the kept view references, since the activity's footer fields
    // were nulled above. Each listener captures the activity, so removing it drops the view's
    // reference to the activity.
    commentImageFooterView.setOnClickListener(null);
    commentImageFooterView = null;
    commentImageFooter2View.setOnClickListener(null);
    commentImageFooter2View = null;
  }
}
