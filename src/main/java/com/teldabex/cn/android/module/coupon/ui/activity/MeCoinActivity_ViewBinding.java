package com.teldabex.cn.android.module.coupon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.widget.SlidingTabLayout;

/**
 * Binds MeCoinActivity's views and two click handlers to its layout, then releases them on unbind.
 * The constructor finds each view by id under the given root and throws an exception naming the
 * field if the view is missing or has the wrong type. The about and back views both forward clicks
 * to target.onClick, which must tell them apart by view id. The two clickable views are also kept
 * here so that unbind can detach their listeners, and unbind may run only once.
 */
public class MeCoinActivity_ViewBinding implements Unbinder {
  private MeCoinActivity target;

  private View aboutMecoinView;

  private View ivBackWView;

  @UiThread
  public MeCoinActivity_ViewBinding(MeCoinActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs, or the required lookups will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeCoinActivity_ViewBinding(final MeCoinActivity target, View source) {
    this.target = target;

    View view;
    target.allCanUsedMecoin = Utils.findRequiredViewAsType(source, R.id.all_can_used_mecoin, "field 'allCanUsedMecoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_mecoin, "field 'aboutMecoin' and method 'onClick'");
    target.aboutMecoin = Utils.castView(view, R.id.about_mecoin, "field 'aboutMecoin'", TextView.class);
    aboutMecoinView = view;
    // The debouncing listener collapses rapid repeated clicks so that one tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.allMecoin = Utils.findRequiredViewAsType(source, R.id.all_mecoin, "field 'allMecoin'", TextView.class);
    target.freezedMecoin = Utils.findRequiredViewAsType(source, R.id.freezed_mecoin, "field 'freezedMecoin'", TextView.class);
    target.tabLay = Utils.findRequiredViewAsType(source, R.id.tab_lay, "field 'tabLay'", SlidingTabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back_w, "field 'ivBackW' and method 'onClick'");
    target.ivBackW = Utils.castView(view, R.id.iv_back_w, "field 'ivBackW'", ImageView.class);
    ivBackWView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeCoinActivity target = this.target;
    // The first call nulls target, so a second unbind reaches this check and throws instead of
    // touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allCanUsedMecoin = null;
    target.aboutMecoin = null;
    target.allMecoin = null;
    target.freezedMecoin = null;
    target.tabLay = null;
    target.pager = null;
    target.ivBackW = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, so these views no
    // longer keep it reachable.
    aboutMecoinView.setOnClickListener(null);
    aboutMecoinView = null;
    ivBackWView.setOnClickListener(null);
    ivBackWView = null;
  }
}
