package com.teldabex.cn.android.base.ui.fragment;

import android.os.Bundle;

import com.teldabex.cn.android.base.model.BaseResponse;

/**
 * ViewPager 中的下拉刷新列表页, 可见性回调同 BaseFragmentInVP
 */
public abstract class BasePtrRecyclerFragmentInVP<M extends BaseResponse> extends BasePtrRecyclerFragment<M> {

    private final PagerVisibility visibility = new PagerVisibility(this, this::onFirstUserVisible,
            this::onUserVisible, this::onFirstUserInvisible, this::onUserInvisible);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        visibility.initPrepare();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibility.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        visibility.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        visibility.onPause();
    }

    /**
     * 第一次对用户可见, 适合加载数据
     */
    protected void onFirstUserVisible() {

    }

    /**
     * 再次可见 (切回该页或回到前台)
     */
    protected void onUserVisible() {

    }

    protected void onFirstUserInvisible() {

    }

    protected void onUserInvisible() {

    }
}
