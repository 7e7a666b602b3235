/*
 * Contract for one item type in a multi-type RecyclerView list: it names a layout resource, builds
 * that type's view holder, binds data to it with optional payloads, and has a release hook.
 */
package com.teldabex.cn.android.module.find.ui.view.delegate;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.teldabex.cn.android.module.find.ui.view.adapter.MultiTypeAdapter;

import java.util.List;

/**
 * 多类型列表中单一条目类型的ViewHolder创建与绑定
 */
public interface ItemDelegate<VH extends RecyclerView.ViewHolder> {

  @LayoutRes int getLayoutRes();

  VH createViewHolder(MultiTypeAdapter adapter, LayoutInflater inflater, ViewGroup parent);

  void bindViewHolder(MultiTypeAdapter adapter, VH holder, int position,
                           List payloads);

  void releaseResource();
}
