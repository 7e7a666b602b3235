/*
 * Binds a SelectDataActivity to its date picker layout: a title text, three wheel views for year,
 * month and day, and cancel and confirm buttons. Both buttons send debounced clicks to
 * target.onClick. Each lookup throws if its id is missing or the view is of the wrong type. unbind
 * may run once; it nulls the six activity fields and detaches both listeners.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.widget.wheelview.WheelView;

public class SelectDataActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a repeated call.
   */
  private SelectDataActivity target;

  private View cancelBtnView;

  private View confirmBtnView;

  @UiThread
  public SelectDataActivity_ViewBinding(SelectDataActivity target) {
    // Binds against the decor view, so the activity's layout has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDataActivity_ViewBinding(final SelectDataActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps because the raw view is also kept for removing its
    // listener later.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    cancelBtnView = view;
    // Both buttons share onClick, which tells them apart through the clicked view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", TextView.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.yearWv = Utils.findRequiredViewAsType(source, R.id.year_wv, "field 'yearWv'", WheelView.class);
    target.monthWv = Utils.findRequiredViewAsType(source, R.id.month_wv, "field 'monthWv'", WheelView.class);
    target.dayWv = Utils.findRequiredViewAsType(source, R.id.day_wv, "field 'dayWv'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBtn = null;
    target.titleTv = null;
    target.confirmBtn = null;
    target.yearWv = null;
    target.monthWv = null;
    target.dayWv = null;

    // The raw views were stored for this step; without it the listeners would still point at the
    // activity.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
