/*
 * List row that shows a live component through a LiveLayout and fills it with a network request.
 * The first bind shows the current data, then asks HomeLivePresenter for this component's live
 * data, tagged with the find page type. onGetLive looks for the response entry with the same
 * component id and type "16". It then either replaces the item list and refreshes the adapter, or
 * removes this row when the list is empty. releaseResource cancels the request and, if no answer
 * has arrived, lets the next bind send it again.
 */
package com.teldabex.cn.android.module.find.model;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.common.component.model.BaseComponentData;
import com.teldabex.cn.android.module.find.ui.view.adapter.MultiTypeAdapter;
import com.teldabex.cn.android.module.find.ui.view.delegate.BaseFindItem;
import com.teldabex.cn.android.module.find.ui.view.holder.DelegateViewHolder;
import com.teldabex.cn.android.module.main.model.IGetHomeLive;
import com.teldabex.cn.android.module.main.model.component.HomeLiveComponentData;
import com.teldabex.cn.android.module.main.presenter.HomeLivePresenter;
import com.teldabex.cn.android.module.main.ui.view.LiveLayout;
import com.teldabex.cn.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FindLiveItem extends BaseFindItem<BaseComponentData, FindLiveItem.BannerViewHolder> implements IGetHomeLive {

    /**
     * Set on the first bind so that rebinding the same row does not start another request.
     */
    private boolean hasReq;
    /**
     * Set once a non-empty response arrives; it keeps releaseResource from allowing a new request.
     */
    private boolean hasRes;
    private MultiTypeAdapter mAdapter;
    /**
     * Created on the first request and kept so releaseResource can cancel it.
     */
    private HomeLivePresenter homeLiveNewPresenter;

    public FindLiveItem(BaseComponentData data) {
        super(data);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.main_home_live;
    }

    @Override
    public BannerViewHolder createViewHolder(MultiTypeAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return new BannerViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
    }

    @Override
    public void bindViewHolder(MultiTypeAdapter adapter, BannerViewHolder holder, int position, List payloads) {
        // The adapter from the latest bind is kept for use in the onGetLive callback.
        mAdapter = adapter;

        LiveLayout liveLayout = (LiveLayout) holder.itemView;

        // The view is bound before the request is made, so it shows the current items while the
        // request is pending.
        liveLayout.bind((HomeLiveComponentData) mData, position);

        if (!hasReq) {
            hasReq = true;
            final ArrayList<String> componentIdList = new ArrayList<>();
            HomeLiveComponentData data = (HomeLiveComponentData) mData;
            // An empty component_id leaves the list empty, but the request is still sent.
            if (!StringUtils.isEmpty(data.component_id)) {
                componentIdList.add(data.component_id);
            }

            // 网络通信
            homeLiveNewPresenter = new HomeLivePresenter(this);
            homeLiveNewPresenter.setType(PageTypeConstant.FIND_PAGE_TYPE);
            homeLiveNewPresenter.loadLive(componentIdList);
        }
    }

    @Override
    public void onGetLive(List<HomeLiveComponentData> liveComponantVos, List<String> componetIds) {
        // Empty or null results return before hasRes is set, so a later releaseResource still
        // allows another request.
        if (liveComponantVos == null || liveComponantVos.isEmpty()
                || componetIds == null || componetIds.isEmpty()) {
            return;
        }

        // Set before matching, so hasRes is true even when no entry in the response matches this
        // component.
        hasRes = true;

        // Turns the number 16 into the string "16" so it can be compared with component_type,
        // which is a string.
        String liveType = String.valueOf(16);
        HomeLiveComponentData data = (HomeLiveComponentData) mData;
        String componentId = data.component_id;
        // Only the first entry that matches both the id and the type is used; the others are
        // ignored.
        for (HomeLiveComponentData componentData : liveComponantVos) {
            if (TextUtils.equals(componentData.component_id, componentId) && TextUtils.equals(componentData.component_type, liveType)) {
                if (componentData.items != null && !componentData.items.isEmpty()) {
                    // The new items replace those on this item's own data object, which the
                    // notifyDataSetChanged rebind then shows.
                    data.items = componentData.items;
                    mAdapter.notifyDataSetChanged();
                } else {
                    // No items: the row removes itself from the adapter's items.
                    mAdapter.removeItem(this);
                }
                break;
            }
        }
    }

    @Override
    public void releaseResource() {
        super.releaseResource();
        // The request is cancelled; if no response has set hasRes, the next bind loads again.
        if (homeLiveNewPresenter != null) {
            homeLiveNewPresenter.cancelRequest();
            if (!hasRes) {
                hasReq = false;
            }
        }
    }

    /**
     * The layout root must be a LiveLayout; initViews runs once when the holder is created, before
     * any bind calls bind on it.
     */
    static class BannerViewHolder extends DelegateViewHolder {

        public BannerViewHolder(View itemView, MultiTypeAdapter adapter) {
            super(itemView, adapter);
            LiveLayout liveLayout = (LiveLayout) this.itemView;
            liveLayout.initViews();
        }
    }
}
