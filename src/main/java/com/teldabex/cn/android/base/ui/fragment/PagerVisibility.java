/*
 * Turns a pager fragment's visibility hints and resume/pause calls into four callbacks. Each
 * isFirst flag separates the first callback of its kind from later ones. firstVisible waits for
 * two initPrepare calls, and the first visible hint makes one of them. onResume and onPause repeat
 * visible and invisible only while the fragment's own hint says it is shown to the user.
 */
package com.teldabex.cn.android.base.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * ViewPager 中 Fragment 的可见性记账, BaseFragmentInVP 与 BasePtrRecyclerFragmentInVP 共用: 按是否对用户可见
 * 回调 firstVisible / visible / firstInvisible / invisible
 */
final class PagerVisibility {

    private final Fragment fragment;
    private final Runnable firstVisible;
    private final Runnable visible;
    private final Runnable firstInvisible;
    private final Runnable invisible;

    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;
    private boolean isPrepared;

    PagerVisibility(Fragment fragment, Runnable firstVisible, Runnable visible, Runnable firstInvisible,
            Runnable invisible) {
        this.fragment = fragment;
        this.firstVisible = firstVisible;
        this.visible = visible;
        this.firstInvisible = firstInvisible;
        this.invisible = invisible;
    }

    /**
     * 界面建好且第一次可见时 (两者都满足后) 调用 firstVisible
     */
    synchronized void initPrepare() {
        // The first call only marks readiness and the second runs firstVisible, so view creation
        // and the first visible hint may come in either order. For example, if the hint comes
        // first it sets isPrepared, and the later call runs firstVisible.
        if (isPrepared) {
            firstVisible.run();
        } else {
            isPrepared = true;
        }
    }

    void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else {
                visible.run();
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                firstInvisible.run();
            } else {
                invisible.run();
            }
        }
    }

    void onResume() {
        // Before the first visible hint nothing runs here, so a resume that comes before the page
        // was ever shown does not send visible.
        if (!isFirstVisible && fragment.getUserVisibleHint()) {
            visible.run();
        }
    }

    void onPause() {
        // There is no first-time check here, so a pause that comes before any visible hint still
        // sends invisible when the hint is true.
        if (fragment.getUserVisibleHint()) {
            invisible.run();
        }
    }
}
