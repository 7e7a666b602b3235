/*
 * Binds the send-review screen's title bar, rating bar, comment box and send button to the
 * activity and routes button clicks to its onClick. unbind clears every field and detaches the
 * click listener, and it may run only once.
 */
package com.teldabex.cn.android.module.comment.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;

public class SendReviewActivity_ViewBinding<T extends SendReviewActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener even after target.sendBtn has been cleared.
   */
  private View sendBtnView;

  public SendReviewActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.rating = finder.findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingBar.class);
    target.comment = finder.findRequiredViewAsType(source, R.id.comment, "field 'comment'", EditText.class);
    View view;
    // Found as a plain View first so the same reference can both take the listener and be cast for
    // the field.
    view = finder.findRequiredView(source, R.id.sendBtn, "field 'sendBtn' and method 'onClick'");
    target.sendBtn = finder.castView(view, R.id.sendBtn, "field 'sendBtn'", TextView.class);
    sendBtnView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so fast double taps reach onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.rating = null;
    target.comment = null;
    target.sendBtn = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // the unbound activity.
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;

    this.target = null;
  }
}
