/*
 * Wires views from a ResetPwdActivity layout into the activity's fields and sends clicks on the
 * reset button and the code link to its onCLick method. bind passes everything to InnerUnbinder,
 * whose constructor does every lookup at once. The returned Unbinder undoes the work. It can run
 * only once, because it clears its own target and throws on a second call.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.widget.ClearableEditText;

public class ResetPwdActivity$$ViewBinder<T extends com.teldabex.cn.android.module.user.ui.activity.ResetPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and both clickable views, so unbind can still detach their listeners after
   * the target's fields are nulled.
   */
  protected static class InnerUnbinder<T extends com.teldabex.cn.android.module.user.ui.activity.ResetPwdActivity> implements Unbinder {
      protected T target;

      private View resetView;

      private View getCodeView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
      View view;
      // One lookup feeds both the field and the listener. The description names both, so an error
      // for a missing id says what depended on it.
      view = finder.findRequiredView(source, R.id.reset, "field 'mReset' and method 'onCLick'");
      target.mReset = (Button) finder.castView(view, R.id.reset, "field 'mReset'");
      resetView = view;
      // Each tap goes through a debouncing listener and reaches the activity's shared onCLick,
      // which tells the two views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCLick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'onCLick'");
      target.getCode = (TextView) finder.castView(view, R.id.getCode, "field 'getCode'");
      getCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCLick(p0);
        }
      });
      target.sendTip = finder.findRequiredViewAsType(source, R.id.sendTip, "field 'sendTip'", TextView.class);
      target.codeEt = finder.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", ClearableEditText.class);
      target.newPwd = finder.findRequiredViewAsType(source, R.id.newPwd, "field 'newPwd'", ClearableEditText.class);
      target.againPwd = finder.findRequiredViewAsType(source, R.id.againPwd, "field 'againPwd'", ClearableEditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran. Throwing here stops a second call from touching
      // cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitleBar = null;
      target.mReset = null;
      target.getCode = null;
      target.sendTip = null;
      target.codeEt = null;
      target.newPwd = null;
      target.againPwd = null;

      // The anonymous listeners capture target, so removing them drops that reference along with
      // the views.
      resetView.setOnClickListener(null);
      resetView = null;

      getCodeView.setOnClickListener(null);
      getCodeView = null;


      this.target = null;
    }
  }
}
