/*
 * Fragment base that delays its first load until onActivityCreated has run and the fragment has
 * first been made visible to the user, in whichever order those arrive. After that, visibility
 * changes and resumes are reported through onVisible and onHide, with the first hide going to
 * onFirstHide.
 */
package com.teldabex.cn.android.base.ui.fragment;

import android.os.Bundle;

public abstract class LazyFragment extends BaseFragment {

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
     * The first call only records that one condition is met, and the second call runs onLazyLoad.
     * Without a first visible hint, onLazyLoad never runs.
     */
    private synchronized void tryLoadData() {
        if (hasCreated) {
            onLazyLoad();
        } else {
            hasCreated = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume is skipped because the initial display is covered by the lazy-load
        // path.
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

    protected void onFirstHide() {

    }

    /**
     * 懒加载
     */
    protected abstract void onLazyLoad();

    /**
     * 显示
     */
    protected abstract void onVisible();

    /**
     * 隐藏
     */
    protected abstract void onHide();
}
