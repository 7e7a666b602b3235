/*
 * Lists beauty content items in a RecyclerView and tracks which item ids the user has chosen.
 * While selectedIds is empty, binding a row adds its id to pendingIds if the bean is marked
 * selected, so the preselection is collected as rows appear. A click first merges pendingIds into
 * selectedIds, then toggles the bean. Type 1 clears every item and both lists before selecting
 * itself, while type 2 may be deselected only while more than one id is selected. getResultIds
 * returns selectedIds, or pendingIds when selectedIds is empty. selectionChanged records that a
 * click happened until the caller resets it.
 */
package com.teldabex.cn.android.module.user.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.adapter.BaseRecyclerAdapter;
import com.teldabex.cn.android.module.user.model.response.BeautyContentBean;
import com.teldabex.cn.android.module.user.ui.view.BeautyContentSelectView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 美容内容Adapter
 */

public class BeautyContentNewAdapter extends BaseRecyclerAdapter<BeautyContentBean> {
    // 当用户点击过后，标记为true
    private boolean selectionChanged = false;
    // 真正用户已经选定的id
    private List<String> selectedIds = new ArrayList<>();
    // 预备选择的id
    private List<String> pendingIds = new ArrayList<>();

    public BeautyContentNewAdapter(Context context, List<BeautyContentBean> beautyContents) {
        super(context, beautyContents);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.user_item_beauty_content, parent, false);
        return new BeautyContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BeautyContentBean bean = getItem(position);
        BeautyContentViewHolder viewHolder = (BeautyContentViewHolder) holder;
        // Null items are skipped, leaving the holder's views and listener as they were.
        if (bean == null) {
            return;
        }
        // 初始化数据
        if (selectedIds != null && selectedIds.size() == 0) {
            // contains keeps an id from being added twice when the same row is bound again after
            // scrolling.
            if (bean.selected == 1 && !pendingIds.contains(bean.id)) {
                pendingIds.add(bean.id);
            }
        }
        viewHolder.beautyContentTv.setContent(bean);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                selectionChanged = true;
                // Removing and then adding pendingIds moves preselected ids into selectedIds
                // without duplicates: with selected [a] and pending [a,b], removeAll gives [] and
                // addAll gives [a,b].
                if (selectedIds != null) {
                    // 清除原有结果
                    selectedIds.removeAll(pendingIds);
                    // 加入新的结果
                    selectedIds.addAll(pendingIds);
                }
                // The pending ids are now in selectedIds, so the list is emptied; binds refill it
                // only while selectedIds is empty.
                pendingIds.clear();
                int flag = bean.selected;
                int type = bean.type;
                if (flag == 1) {
                    // type 2 items can be deselected only while another selection remains
                    if (type == 2 && selectedIds != null && selectedIds.size() > 1) {
                        // Example: with [a,b] selected, clicking type 2 item b leaves [a];
                        // clicking a then does nothing because only one id is left.
                        bean.selected = 0;
                        selectedIds.remove(bean.id);
                    }
                } else {
                    if (selectedIds != null) {
                        // type 1 is exclusive: clear every other selection first
                        if (type == 1) {
                            // Every bean's flag is cleared, not just the selected ones, so the
                            // drawn state matches the emptied id lists.
                            for (int i = 0; i < items.size(); i++) {
                                items.get(i).selected = 0;
                            }
                            selectedIds.clear();
                            pendingIds.clear();
                        }
                        bean.selected = 1;
                        selectedIds.add(bean.id);
                    }
                }
                // The whole list is refreshed because a type 1 click can change rows other than
                // the clicked one.
                notifyDataSetChanged();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 分别获取用户选择结果
     *
     * @return 用户选择
     */
    public List<String> getResultIds() {
        // Before any click commits, selectedIds is empty, so the preselected ids gathered during
        // binding are returned instead; callers get the live list itself.
        return selectedIds.size() == 0 ? pendingIds : selectedIds;
    }

    public boolean isSelectionChanged() {
        return selectionChanged;
    }

    public void setSelectionChanged(boolean selectionChanged) {
        this.selectionChanged = selectionChanged;
    }

    /**
     * Empties both lists but leaves each bean's selected flag, so the next bind collects
     * preselected ids into pendingIds again.
     */
    public void clearSelection() {
        if (selectedIds != null) {
            selectedIds.clear();
        }
        if (pendingIds != null) {
            pendingIds.clear();
        }
    }

    /**
     * ViewHolder
     */
    static class BeautyContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.beauty_content_tv)
        BeautyContentSelectView beautyContentTv;

        public BeautyContentViewHolder(View itemView) {
            super(itemView);
            // Fills beautyContentTv through the matching view binding class for this holder.
            ButterKnife.bind(this, itemView);
        }
    }
}
