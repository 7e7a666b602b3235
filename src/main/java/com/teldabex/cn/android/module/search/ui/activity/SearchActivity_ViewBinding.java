/*
 * Keeps the target from construction until unbind. At construction findRequiredViewAsType fails if
 * an id is missing from source or its view is not of the given type, and its message names the
 * field in the quoted text.
 */
package com.teldabex.cn.android.module.search.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.widget.ClearableEditText;

/**
 * Fills the search page's view fields when constructed and nulls them in unbind().
 */
public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  public SearchActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.searchEt = finder.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", ClearableEditText.class);
    target.cancelTv = finder.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.hotGv = finder.findRequiredViewAsType(source, R.id.hot_gv, "field 'hotGv'", GridView.class);
    target.historyGv = finder.findRequiredViewAsType(source, R.id.history_gv, "field 'historyGv'", GridView.class);
    target.historyLl = finder.findRequiredViewAsType(source, R.id.history_ll, "field 'historyLl'", View.class);
    target.clearHistoryTv = finder.findRequiredViewAsType(source, R.id.clear_history_tv, "field 'clearHistoryTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be collected even while the activity object is still held.
    target.searchEt = null;
    target.cancelTv = null;
    target.hotGv = null;
    target.historyGv = null;
    target.historyLl = null;
    target.clearHistoryTv = null;

    this.target = null;
  }
}
