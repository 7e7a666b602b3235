/*
 * Assigns the views of the inflated graphic row to the matching GraphicViewHolder fields by
 * resource id, and clears them again in unbind. ButterKnife.bind in GraphicViewHolder's
 * constructor finds this class by its name. Each view is looked up and cast to its declared type,
 * and that lookup fails with an exception naming the field if the id is absent from the layout.
 * unbind may run only once for each binding.
 */
package com.teldabex.cn.android.module.find.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.module.find.ui.view.ContentLikeView;
import com.teldabex.cn.android.module.player.ui.view.VideoPreviewView;
import com.teldabex.cn.android.widget.ShapeTextView;

public class FindGraphicItem$GraphicViewHolder_ViewBinding implements Unbinder {
  private FindGraphicItem.GraphicViewHolder target;

  @UiThread
  public FindGraphicItem$GraphicViewHolder_ViewBinding(FindGraphicItem.GraphicViewHolder target,
      View source) {
    this.target = target;

    // Every field is assigned before the constructor returns, so a holder either gets all ten
    // views or fails with an exception.
    target.columnRl = Utils.findRequiredViewAsType(source, R.id.column_rl, "field 'columnRl'", RelativeLayout.class);
    target.columnLogoFiv = Utils.findRequiredViewAsType(source, R.id.column_logo_fiv, "field 'columnLogoFiv'", FrescoImageView.class);
    target.columnNameTv = Utils.findRequiredViewAsType(source, R.id.column_name_tv, "field 'columnNameTv'", TextView.class);
    target.toColumnTv = Utils.findRequiredViewAsType(source, R.id.to_column_tv, "field 'toColumnTv'", TextView.class);
    target.graphicFiv = Utils.findRequiredViewAsType(source, R.id.graphic_fiv, "field 'graphicFiv'", VideoPreviewView.class);
    target.videoTimeTv = Utils.findRequiredViewAsType(source, R.id.video_time_tv, "field 'videoTimeTv'", ShapeTextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.readTv = Utils.findRequiredViewAsType(source, R.id.read_tv, "field 'readTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.followView = Utils.findRequiredViewAsType(source, R.id.follow_view, "field 'followView'", ContentLikeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindGraphicItem.GraphicViewHolder target = this.target;
    // target is set to null right after this check, so a second unbind call throws here instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the views, which are no longer reachable
    // through it.
    target.columnRl = null;
    target.columnLogoFiv = null;
    target.columnNameTv = null;
    target.toColumnTv = null;
    target.graphicFiv = null;
    target.videoTimeTv = null;
    target.titleTv = null;
    target.readTv = null;
    target.timeTv = null;
    target.followView = null;
  }
}
