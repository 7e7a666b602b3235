/*
 * Connects MyPointsActivity's fields to views found by resource id and routes taps on five text
 * views to the activity's single onClick. bind builds an InnerUnbinder, whose constructor does
 * every lookup at once, so the activity's fields are set as soon as bind returns. The unbinder
 * keeps its own references to the five clickable views so that unbind can remove their listeners
 * after it has nulled the activity's fields. unbind may run once; a second call finds target null
 * and throws.
 */
package com.teldabex.cn.android.module.coupon.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.order.ui.view.refresh.RecyclerViewFinal;
import com.teldabex.cn.android.module.order.ui.view.refresh.SwipeRefreshLayoutFinal;

/**
 * The target is the activity whose fields get filled; source is passed unchanged to each Finder
 * lookup.
 */
public class MyPointsActivity$$ViewBinder<T extends MyPointsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyPointsActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * This and the next four fields hold the clickable views apart from the activity's fields,
     * because unbind nulls those fields before it detaches the listeners.
     */
    private View unUseView;

    private View passedView;

    private View usedView;

    private View pointTitleView;

    private View cupponTitleView;

    /**
     * Each findRequired call throws when the id is absent from source, so a failure part way
     * leaves earlier fields assigned and later ones unset; the quoted strings only label the field
     * in that error.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
      target.mList = finder.findRequiredViewAsType(source, R.id.pointList, "field 'mList'", ListView.class);
      target.pointCount = finder.findRequiredViewAsType(source, R.id.pointCount, "field 'pointCount'", TextView.class);
      // Found as a plain View first so one instance can be cast for the field, kept for unbind and
      // given the listener; castView throws if it is not a TextView.
      View view = finder.findRequiredView(source, R.id.unUse, "field 'unUse' and method 'onClick'");
      target.unUse = (TextView) finder.castView(view, R.id.unUse, "field 'unUse'");
      unUseView = view;
      // Taps pass through a debouncing listener, which suppresses a second click delivered in
      // quick succession, into the activity's onClick, which tells the views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The same find, cast, keep and listen steps repeat for passed, used, pointTitle and
      // cupponTitle, reusing the local view variable.
      view = finder.findRequiredView(source, R.id.passed, "field 'passed' and method 'onClick'");
      target.passed = (TextView) finder.castView(view, R.id.passed, "field 'passed'");
      passedView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.used, "field 'used' and method 'onClick'");
      target.used = (TextView) finder.castView(view, R.id.used, "field 'used'");
      usedView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.pointTitle, "field 'pointTitle' and method 'onClick'");
      target.pointTitle = (TextView) finder.castView(view, R.id.pointTitle, "field 'pointTitle'");
      pointTitleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.cupponTitle, "field 'cupponTitle' and method 'onClick'");
      target.cupponTitle = (TextView) finder.castView(view, R.id.cupponTitle, "field 'cupponTitle'");
      cupponTitleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The three divider lines are bound as plain Views with no cast, since the activity declares
      // them as View.
      target.viewLine1 = finder.findRequiredView(source, R.id.view_line1, "field 'viewLine1'");
      target.viewLine2 = finder.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
      target.viewLine3 = finder.findRequiredView(source, R.id.view_line3, "field 'viewLine3'");
      target.mCupponList = finder.findRequiredViewAsType(source, R.id.cupponList, "field 'mCupponList'", RecyclerViewFinal.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayoutFinal.class);
      target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
      target.cupponLayout = finder.findRequiredViewAsType(source, R.id.cupponLayout, "field 'cupponLayout'", LinearLayout.class);
      target.showLayout = finder.findRequiredViewAsType(source, R.id.showLayout, "field 'showLayout'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so nothing is cleared twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleBar = null;
      target.mList = null;
      target.pointCount = null;
      target.unUse = null;
      target.passed = null;
      target.used = null;
      target.pointTitle = null;
      target.cupponTitle = null;
      target.viewLine1 = null;
      target.viewLine2 = null;
      target.viewLine3 = null;
      target.mCupponList = null;
      target.refreshLayout = null;
      target.rlNoData = null;
      target.cupponLayout = null;
      target.showLayout = null;

      // Listeners are removed through the held views because the matching activity fields were
      // nulled just above; each listener captures the activity, so this drops those references.
      unUseView.setOnClickListener(null);
      unUseView = null;
      passedView.setOnClickListener(null);
      passedView = null;
      usedView.setOnClickListener(null);
      usedView = null;
      pointTitleView.setOnClickListener(null);
      pointTitleView = null;
      cupponTitleView.setOnClickListener(null);
      cupponTitleView = null;

      // Cleared last so any later unbind call is rejected by the check above.
      this.target = null;
    }
  }
}
