package com.teldabex.cn.android.base.ui.fragment;

import android.os.Bundle;

import com.teldabex.cn.android.base.model.BaseResponse;

/**
 * ViewPager 中的下拉刷新列表页, 可见性回调同 BaseFragmentInVP
 */
public abstract class BasePtrRecyclerFragmentInVP<M extends BaseResponse> extends BasePtrRecyclerFragment<M> {

    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;
    private boolean isPrepared;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPrepare();
    }

    /**
     * 界面建好且第一次可见时 (两者都满足后) 调用 onFirstUserVisible
     */
    private synchronized void initPrepare() {
        if (isPrepared) {
            onFirstUserVisible();
        } else {
            isPrepared = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstVisible && getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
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
