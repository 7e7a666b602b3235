/*
 * Binds SignInActivity's two digit views, tip text and two images to its fields, and sends taps on
 * the back view to its OnClick method. The InnerUnbinder constructor does every lookup. unbind
 * clears those fields, removes the click listener and then clears its own target, so calling it a
 * second time throws.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.widget.AutoTextView;

public class SignInActivity$$ViewBinder<T extends com.teldabex.cn.android.module.user.ui.activity.SignInActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.teldabex.cn.android.module.user.ui.activity.SignInActivity> implements Unbinder {
      protected T target;

      /**
       * The back view has no field on the target. This reference is the only way unbind can reach
       * it to detach the listener.
       */
      private View backView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mTen = finder.findRequiredViewAsType(source, R.id.ten, "field 'mTen'", AutoTextView.class);
      target.mNum = finder.findRequiredViewAsType(source, R.id.num, "field 'mNum'", AutoTextView.class);
      target.signTip = finder.findRequiredViewAsType(source, R.id.signTip, "field 'signTip'", TextView.class);
      target.shine = finder.findRequiredViewAsType(source, R.id.shine, "field 'shine'", ImageView.class);
      target.packet = finder.findRequiredViewAsType(source, R.id.packet, "field 'packet'", ImageView.class);
      View view;
      view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
      backView = view;
      // The listener is debounced, so rapid repeat taps on back reach OnClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTen = null;
      target.mNum = null;
      target.signTip = null;
      target.shine = null;
      target.packet = null;

      backView.setOnClickListener(null);
      backView = null;


      this.target = null;
    }
  }
}
