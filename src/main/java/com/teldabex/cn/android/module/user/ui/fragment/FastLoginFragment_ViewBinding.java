/*
 * Binds the fragment's view fields from a layout root and routes clicks on the login button,
 * get-code button and note text to the fragment's single onClick. The constructor looks up each
 * required view and fails if one is missing or has the wrong type. The three clickable views are
 * kept so that unbind can detach their listeners. unbind clears every field and may run only once.
 */
package com.teldabex.cn.android.module.user.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.widget.ClearableEditText;

public class FastLoginFragment_ViewBinding implements Unbinder {
  private FastLoginFragment target;

  /**
   * Kept only so unbind can remove the click listeners, since the fragment fields are nulled
   * first.
   */
  private View loginButtonView;
  private View getCodeButtonView;
  private View noteView;

  @UiThread
  public FastLoginFragment_ViewBinding(final FastLoginFragment target, View source) {
    this.target = target;

    target.phoneNumEt = Utils.findRequiredViewAsType(source, R.id.phone_num_et, "field 'phoneNumEt'", ClearableEditText.class);
    // A single lookup serves both the field and its click listener.
    View view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.checkCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'checkCodeEt'", ClearableEditText.class);
    target.invitorNumLl = Utils.findRequiredViewAsType(source, R.id.invitor_num_ll, "field 'invitorNumLl'", RelativeLayout.class);
    target.hasInvitorCb = Utils.findRequiredViewAsType(source, R.id.has_invitor_cb, "field 'hasInvitorCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.get_code_btn, "field 'getCodeBtn' and method 'onClick'");
    target.getCodeBtn = Utils.castView(view, R.id.get_code_btn, "field 'getCodeBtn'", Button.class);
    getCodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.userPwdTv = Utils.findRequiredViewAsType(source, R.id.user_pwd_tv, "field 'userPwdTv'", TextView.class);
    target.inviteTv = Utils.findRequiredViewAsType(source, R.id.invite_tv, "field 'inviteTv'", TextView.class);
    target.invitorNumEt = Utils.findRequiredViewAsType(source, R.id.invitor_num_et, "field 'invitorNumEt'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.note_tv, "field 'noteTv' and method 'onClick'");
    target.noteTv = Utils.castView(view, R.id.note_tv, "field 'noteTv'", TextView.class);
    noteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.otherLoginFl = Utils.findRequiredViewAsType(source, R.id.other_login_fl, "field 'otherLoginFl'", FrameLayout.class);
    // Bound as a plain View, so no cast is needed.
    target.dividerView = Utils.findRequiredView(source, R.id.divider_line_view, "field 'dividerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of silently nulling fields again.
    FastLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumEt = null;
    target.loginBtn = null;
    target.checkCodeEt = null;
    target.invitorNumLl = null;
    target.hasInvitorCb = null;
    target.getCodeBtn = null;
    target.userNameTv = null;
    target.userPwdTv = null;
    target.inviteTv = null;
    target.invitorNumEt = null;
    target.noteTv = null;
    target.otherLoginFl = null;
    target.dividerView = null;

    // Detaching the listeners releases the anonymous listeners, each of which holds a reference to
    // the fragment.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    getCodeButtonView.setOnClickListener(null);
    getCodeButtonView = null;
    noteView.setOnClickListener(null);
    noteView = null;
  }
}
