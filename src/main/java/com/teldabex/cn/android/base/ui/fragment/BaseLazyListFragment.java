/*
 * Defers the first page request of a paged list until the fragment is both created and shown to
 * the user through setUserVisibleHint. Automatic loading in onStart is switched off, and
 * loadIfReady waits for its second call, from onActivityCreated and from the first visible hint in
 * either order, before lazyLoad asks the presenter for data. Later visibility changes and resumes
 * are passed to the abstract callbacks.
 */
package com.teldabex.cn.android.base.ui.fragment;

import android.os.Bundle;

import com.teldabex.cn.android.base.model.BaseResponse;

public abstract class BaseLazyListFragment<M extends BaseResponse> extends BaseListFragment2<M> {

    private boolean activityCreated;
    private boolean firstVisibleHint = true;
    private boolean firstHiddenHint = true;
    /**
     * True until the first onResume, which is skipped so that onUserVisible fires only on later
     * resumes while the fragment is visible.
     */
    private boolean skipNextResume = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setAutoLoadEnabled(false);  // 关闭onStart()中的自动加载,首次加载由lazyLoad()负责
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadIfReady();
    }

    /**
     * setUserVisibleHint()和onActivityCreated()都会调用此方法,
     * 第一次调用只做标记,第二次调用时才调用lazyLoad()加载数据
     */
    private synchronized void loadIfReady() {
        if (activityCreated) {
            lazyLoad();
        } else {
            activityCreated = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }

        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Only the first visible hint takes part in the lazy load; every later one is reported
            // as onUserVisible instead.
            if (firstVisibleHint) {
                firstVisibleHint = false;
                loadIfReady();
            } else {
                onUserVisible();
            }
        } else {
            if (firstHiddenHint) {
                firstHiddenHint = false;
                onFirstUserHidden();
            } else {
                onUserHidden();
            }
        }
    }

    /**
     * Shares the dataRequested guard with onStart, so repeated calls do not send the first request
     * again.
     */
    protected void lazyLoad() {
        if (!dataRequested) {
            dataRequested = true;
            loading = true;
            presenter.refresh();
        }
    }

    /**
     * 当用户可见时的触发,对应遵循生命周期时onResume()方法的调用.
     */
    protected abstract void onUserVisible();

    /**
     * 第一次隐藏时的触发.
     */
    protected abstract void onFirstUserHidden();

    /**
     * 对用户不可见时的触发.
     */
    protected abstract void onUserHidden();

}
