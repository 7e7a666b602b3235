/*
 * Abstract base view holder whose constructor takes the item view and the owning multi-type
 * adapter.
 */
package com.teldabex.cn.android.module.find.ui.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldabex.cn.android.module.find.ui.view.adapter.MultiTypeAdapter;

public abstract class DelegateViewHolder extends RecyclerView.ViewHolder {

  public DelegateViewHolder(View itemView, MultiTypeAdapter adapter) {
    super(itemView);
  }
}
