/*
 * Assigns a TrackActivity's title bar, tracking-number text, company text and list view from a
 * source by id, and clears them on unbind. bind creates InnerUnbinder, whose constructor does each
 * lookup with a type check. unbind nulls the four fields and then its own target, so a second
 * unbind throws IllegalStateException.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;

public class TrackActivity$$ViewBinder<T extends TrackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TrackActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mTitleLayout = finder.findRequiredViewAsType(source, R.id.titleLayout, "field 'mTitleLayout'", CommonTitleBar.class);
      target.mTrackNum = finder.findRequiredViewAsType(source, R.id.trackNum, "field 'mTrackNum'", TextView.class);
      target.company = finder.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
      // The field mListView is paired with the id trackList, so renaming either side must keep
      // this pair in step.
      target.mListView = finder.findRequiredViewAsType(source, R.id.trackList, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitleLayout = null;
      target.mTrackNum = null;
      target.company = null;
      target.mListView = null;

      this.target = null;
    }
  }
}
