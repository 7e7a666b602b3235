/*
 * Wires ComWebActivity's web view, title, back and share views from the layout into the activity's
 * fields, and clears them again. bind creates an InnerUnbinder whose constructor does the lookups.
 * Its unbind must be called at most once, since a second call finds target null and throws.
 */
package com.teldabex.cn.android.module.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldabex.cn.android.R;

public class ComWebActivity$$ViewBinder<T extends ComWebActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ComWebActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the back view so unbind can detach the click listener that the constructor attached.
     */
    private View view2131558581;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.webView = finder.findRequiredViewAsType(source, R.id.showweb, "field 'webView'", WebView.class);
      target.webtitle = finder.findRequiredViewAsType(source, R.id.title, "field 'webtitle'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.back, "field 'goback' and method 'MyClick'");
      target.goback = (ImageView) finder.castView(view, R.id.back, "field 'goback'");
      view2131558581 = view;
      // Debouncing listener that forwards the back tap to MyClick, which finishes the activity.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.MyClick(p0);
        }
      });
      target.share = finder.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.webView = null;
      target.webtitle = null;
      target.goback = null;
      target.share = null;

      view2131558581.setOnClickListener(null);
      view2131558581 = null;

      this.target = null;
    }
  }
}
