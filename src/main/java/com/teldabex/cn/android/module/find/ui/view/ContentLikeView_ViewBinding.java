/*
 * Butter Knife view binding for ContentLikeView: the constructor finds the two child views by id
 * and writes them into the target's fields, and unbind clears them again. ButterKnife.bind(this)
 * in ContentLikeView resolves to this class by its name.
 */
package com.teldabex.cn.android.module.find.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;

public class ContentLikeView_ViewBinding implements Unbinder {
  private ContentLikeView target;

  @UiThread
  public ContentLikeView_ViewBinding(ContentLikeView target) {
    // Uses the target itself as the root that is searched for the child ids.
    this(target, target);
  }

  @UiThread
  public ContentLikeView_ViewBinding(ContentLikeView target, View source) {
    this.target = target;

    target.followIv = Utils.findRequiredViewAsType(source, R.id.follow_iv, "field 'followIv'", ImageView.class);
    target.followTv = Utils.findRequiredViewAsType(source, R.id.follow_tv, "field 'followTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentLikeView target = this.target;
    // Unbinding works once; a second call throws because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.followIv = null;
    target.followTv = null;
  }
}
