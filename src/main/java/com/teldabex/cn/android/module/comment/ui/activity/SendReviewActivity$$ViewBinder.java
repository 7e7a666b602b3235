/*
 * Binds the send-review screen's title bar, rating bar, text field and send button to the
 * activity's fields, and routes send-button clicks to the activity's onClick through a debouncing
 * listener. The InnerUnbinder constructor does all lookups; unbind nulls the four fields, detaches
 * the click listener and clears the target, so a second call throws.
 */
package com.teldabex.cn.android.module.comment.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;

public class SendReviewActivity$$ViewBinder<T extends SendReviewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SendReviewActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View sendBtnView;

    /**
     * target is final so the anonymous listener can capture it.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
      target.rating = finder.findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingBar.class);
      target.comment = finder.findRequiredViewAsType(source, R.id.comment, "field 'comment'", EditText.class);
      // Fetched as a plain View first so the same reference serves both the cast field and the
      // listener.
      View view = finder.findRequiredView(source, R.id.sendBtn, "field 'sendBtn' and method 'onClick'");
      target.sendBtn = (TextView) finder.castView(view, R.id.sendBtn, "field 'sendBtn'");
      sendBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleBar = null;
      target.rating = null;
      target.comment = null;
      target.sendBtn = null;

      sendBtnView.setOnClickListener(null);
      sendBtnView = null;

      this.target = null;
    }
  }
}
