package com.teldabex.cn.android.module.search.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * Binds NewSearchResultActivity's views, click handlers, colors and drawables through the activity's
 * NewSearchResultActivity$$ViewBinder. unbind releases them so the views no longer reach the activity.
 */
public class NewSearchResultActivity_ViewBinding<T extends NewSearchResultActivity> implements Unbinder {
  private final Unbinder binding;

  @UiThread
  public NewSearchResultActivity_ViewBinding(T target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewSearchResultActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  public NewSearchResultActivity_ViewBinding(T target, Finder finder, Object source) {
    binding = new NewSearchResultActivity$$ViewBinder<T>().bind(finder, target, source);
  }

  @Override
  public void unbind() {
    // A second call throws, because the first call already cleared the target.
    binding.unbind();
  }
}
