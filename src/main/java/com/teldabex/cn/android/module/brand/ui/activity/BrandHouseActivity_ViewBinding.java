/*
 * Wires up BrandHouseActivity's views. It assigns ten views to the activity's fields and attaches
 * click handling to six views, and every one of those calls the same target.onClick with the
 * tapped view, so that method must tell them apart by id. The views that get listeners are also
 * kept in private fields here, because unbind needs them to remove each listener after the
 * activity's own fields are set to null. A second unbind throws.
 */
package com.teldabex.cn.android.module.brand.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.module.brand.ui.view.LoopViewPager;

public class BrandHouseActivity_ViewBinding implements Unbinder {
  private BrandHouseActivity target;

  /**
   * Each of these six fields holds a view that received a click listener and exists only so unbind
   * can detach it. enterBrandFlView has no matching field in the activity.
   */
  private View ponyFivView;

  private View immemeFivView;

  private View nooniFivView;

  private View bonvivantFivView;

  private View audioCbView;

  private View enterBrandFlView;

  @UiThread
  public BrandHouseActivity_ViewBinding(BrandHouseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandHouseActivity_ViewBinding(final BrandHouseActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup. Each view is found untyped first, so the same
    // reference can be cast into the activity field, saved here and given a listener.
    View view;
    target.enterBrandTv = Utils.findRequiredViewAsType(source, R.id.enter_brand_tv, "field 'enterBrandTv'", TextView.class);
    target.videoProgress = Utils.findRequiredViewAsType(source, R.id.video_progress, "field 'videoProgress'", ProgressBar.class);
    // The description names both the field and onClick, and it is the text shown in the failure
    // message if the id is missing.
    view = Utils.findRequiredView(source, R.id.pony_fiv, "field 'ponyFiv' and method 'onClick'");
    target.ponyFiv = Utils.castView(view, R.id.pony_fiv, "field 'ponyFiv'", FrescoImageView.class);
    ponyFivView = view;
    // DebouncingOnClickListener filters out rapid repeat taps before calling doClick, and doClick
    // passes the clicked view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.immeme_fiv, "field 'immemeFiv' and method 'onClick'");
    target.immemeFiv = Utils.castView(view, R.id.immeme_fiv, "field 'immemeFiv'", FrescoImageView.class);
    immemeFivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.nooni_fiv, "field 'nooniFiv' and method 'onClick'");
    target.nooniFiv = Utils.castView(view, R.id.nooni_fiv, "field 'nooniFiv'", FrescoImageView.class);
    nooniFivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bonvivant_fiv, "field 'bonvivantFiv' and method 'onClick'");
    target.bonvivantFiv = Utils.castView(view, R.id.bonvivant_fiv, "field 'bonvivantFiv'", FrescoImageView.class);
    bonvivantFivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_cb, "field 'audioCb' and method 'onClick'");
    // On a CheckBox the platform toggles the checked state before the click listener runs, so
    // onClick sees the new state.
    target.audioCb = Utils.castView(view, R.id.audio_cb, "field 'audioCb'", CheckBox.class);
    audioCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.activityBrandHouse = Utils.findRequiredViewAsType(source, R.id.activity_brand_house, "field 'activityBrandHouse'", FrameLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", LoopViewPager.class);
    target.tabLL = Utils.findRequiredViewAsType(source, R.id.tab_LL, "field 'tabLL'", LinearLayout.class);
    // This container is looked up only for its click. No activity field receives it, so
    // enterBrandFlView is its only reference here.
    view = Utils.findRequiredView(source, R.id.enter_brand_fl, "method 'onClick'");
    enterBrandFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandHouseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is set to null before any cleanup, so a repeated unbind throws at the check above
    // instead of clearing twice.
    this.target = null;

    target.enterBrandTv = null;
    target.videoProgress = null;
    target.ponyFiv = null;
    target.immemeFiv = null;
    target.nooniFiv = null;
    target.bonvivantFiv = null;
    target.audioCb = null;
    target.activityBrandHouse = null;
    target.pager = null;
    target.tabLL = null;

    // Listeners are removed through the saved views, because the activity's fields are already
    // null at this point. Removing them drops the anonymous listeners' references to the activity.
    ponyFivView.setOnClickListener(null);
    ponyFivView = null;
    immemeFivView.setOnClickListener(null);
    immemeFivView = null;
    nooniFivView.setOnClickListener(null);
    nooniFivView = null;
    bonvivantFivView.setOnClickListener(null);
    bonvivantFivView = null;
    audioCbView.setOnClickListener(null);
    audioCbView = null;
    enterBrandFlView.setOnClickListener(null);
    enterBrandFlView = null;
  }
}
