/*
 * Fills each view field of a ReViewAdapter.ReViewViewHolder from its item view by id, and unbind
 * clears the same thirteen fields. It sets no listeners, because ReViewAdapter's bind step
 * attaches the picture click handlers itself. ButterKnife.bind in the holder's constructor runs
 * this binding with the holder's item view as source.
 */
package com.teldabex.cn.android.module.comment.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;

public class ReViewAdapter$ReViewViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it becomes null after unbind, which is how a repeat unbind is
   * detected.
   */
  private ReViewAdapter.ReViewViewHolder target;

  @UiThread
  public ReViewAdapter$ReViewViewHolder_ViewBinding(ReViewAdapter.ReViewViewHolder target,
      View source) {
    this.target = target;

    // Every id must exist in comment_item_review with the listed type; a missing or mistyped view
    // throws while the holder is built in onCreateViewHolder.
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.creatTime = Utils.findRequiredViewAsType(source, R.id.creatTime, "field 'creatTime'", TextView.class);
    target.reviewDetail = Utils.findRequiredViewAsType(source, R.id.reviewDetail, "field 'reviewDetail'", TextView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", RatingBar.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", FrescoImageView.class);
    target.showComment1 = Utils.findRequiredViewAsType(source, R.id.show_comment1, "field 'showComment1'", FrescoImageView.class);
    target.showComment2 = Utils.findRequiredViewAsType(source, R.id.show_comment2, "field 'showComment2'", FrescoImageView.class);
    target.showComment3 = Utils.findRequiredViewAsType(source, R.id.show_comment3, "field 'showComment3'", FrescoImageView.class);
    target.showComment4 = Utils.findRequiredViewAsType(source, R.id.show_comment4, "field 'showComment4'", FrescoImageView.class);
    target.showComment5 = Utils.findRequiredViewAsType(source, R.id.show_comment5, "field 'showComment5'", FrescoImageView.class);
    target.showCommentScroll = Utils.findRequiredViewAsType(source, R.id.show_comment_scroll, "field 'showCommentScroll'", HorizontalScrollView.class);
    target.recommendIv = Utils.findRequiredViewAsType(source, R.id.recommend_iv, "field 'recommendIv'", ImageView.class);
    target.replyTv = Utils.findRequiredViewAsType(source, R.id.reply_tv, "field 'replyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReViewAdapter.ReViewViewHolder target = this.target;
    // A repeat call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the holder's fields are cleared; the views, and any listeners ReViewAdapter set on
    // them, stay attached to the item view.
    target.nickName = null;
    target.creatTime = null;
    target.reviewDetail = null;
    target.star = null;
    target.header = null;
    target.showComment1 = null;
    target.showComment2 = null;
    target.showComment3 = null;
    target.showComment4 = null;
    target.showComment5 = null;
    target.showCommentScroll = null;
    target.recommendIv = null;
    target.replyTv = null;
  }
}
