/*
 * Lazy variant of the paged list fragment that turns off the start-time refresh. It sends the
 * first refresh instead once onActivityCreated has run and the fragment has first become visible,
 * whichever comes last. Later visibility changes go to onVisible, onHide and the abstract
 * onFirstHide.
 */
package com.teldabex.cn.android.base.ui.fragment;

import android.os.Bundle;

import com.teldabex.cn.android.base.model.BaseResponse;

public abstract class LazyListFragment<M extends BaseResponse> extends BaseListFragment<M>{
    /**
     * 是否已经准备添加了view
     */
    private boolean hasCreated;

    /**
     * 是否第一次显示
     */
    private boolean isFirstShow = true;

    /**
     * 第一次隐藏
     */
    private boolean isFirstHide = true;

    /**
     * first resume
     */
    private boolean isFirstResume = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Disables the base onStart refresh, leaving the first load to tryLoadData.
        setLoadOnStart(false);
        super.onCreate(savedInstanceState);
    }

    /**
     * 在activity被创建
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tryLoadData();
    }

    /**
     * The first of the two calls only marks readiness, and the second starts loading.
     */
    private synchronized void tryLoadData() {
        if (hasCreated) {
            loadInitialData();
        } else {
            hasCreated = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skips the first resume, since the first visible display is handled by the load path.
        if(isFirstResume) {
            isFirstResume = false;
            return;
        }

        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    /**
     * 设置这个fragment显示或者隐藏
     *
     * @param isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstShow) {
                isFirstShow = false;
                tryLoadData();
            } else {
                onVisible();
            }
        } else {
            if(isFirstHide) {
                isFirstHide = false;
                onFirstHide();
            }else {
                onHide();
            }
        }
    }

    /**
     * Shares initialLoadSent with the base class, so the first refresh is sent at most once
     * whichever path reaches it. isLoading is set so scrolling does not request page two in the
     * meantime.
     */
    protected void loadInitialData() {
        if (!initialLoadSent) {
            initialLoadSent = true;
            isLoading = true;
            listPresenter.refresh();
        }
    }

    protected abstract void onVisible();
    protected abstract void onFirstHide();
    protected abstract void onHide();
}
