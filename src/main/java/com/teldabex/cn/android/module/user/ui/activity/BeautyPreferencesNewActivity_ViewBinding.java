/*
 * Binds the views of BeautyPreferencesNewActivity's layout to its fields with Butter Knife and
 * routes clicks on the next-or-finish view to the activity's onClick. The constructor looks up
 * each view under a root view and must run before the activity reads those fields. Afterwards,
 * unbind must be called once to null them and detach the listener.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.widget.ShapeTextView;

public class BeautyPreferencesNewActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null here means the bindings were already
   * cleared.
   */
  private BeautyPreferencesNewActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was added to.
   */
  private View nextOrFinishView;

  @UiThread
  public BeautyPreferencesNewActivity_ViewBinding(BeautyPreferencesNewActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeautyPreferencesNewActivity_ViewBinding(final BeautyPreferencesNewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // absent under source or the view is of another type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.beauty_preferences_title, "field 'mTitleBar'", CommonTitleBar.class);
    target.mAttributesLl = Utils.findRequiredViewAsType(source, R.id.attributes_ll, "field 'mAttributesLl'", LinearLayout.class);
    target.contentRightRv = Utils.findRequiredViewAsType(source, R.id.content_right_rv, "field 'contentRightRv'", BaseRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.next_or_finish, "field 'mNextOrFinish' and method 'onClick'");
    target.mNextOrFinish = Utils.castView(view, R.id.next_or_finish, "field 'mNextOrFinish'", ShapeTextView.class);
    nextOrFinishView = view;
    // The debouncing listener drops a repeat click that arrives before the main thread re-enables
    // clicks, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAttributesScroll = Utils.findRequiredViewAsType(source, R.id.attributes_scroll, "field 'mAttributesScroll'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeautyPreferencesNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mAttributesLl = null;
    target.contentRightRv = null;
    target.mNextOrFinish = null;
    target.mAttributesScroll = null;

    nextOrFinishView.setOnClickListener(null);
    nextOrFinishView = null;
  }
}
