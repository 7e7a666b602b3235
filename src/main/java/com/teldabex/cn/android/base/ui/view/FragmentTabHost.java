package com.teldabex.cn.android.base.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The support library's FragmentTabHost with a listener asked before every tab change (a tap on
 * a tab or setCurrentTab); when it answers false the current tab stays. A tab change hides the
 * other tabs' fragments and shows (first adds) the new one, so each keeps its view and hears
 * onHiddenChanged, and it allows state loss: the main screen changes tabs while it is stopped.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public interface OnBeforeTabChangeListener {
        boolean onBeforeTabChanged(int index);
    }

    private OnBeforeTabChangeListener mOnBeforeTabChangeListener;

    private OnTabChangeListener mOnTabChangeListener;

    private FragmentManager mFragmentManager;

    private int mContainerId;

    private final Map<String, Class<?>> mTabClasses = new LinkedHashMap<>();

    private final Map<String, Bundle> mTabArgs = new LinkedHashMap<>();

    private final Map<String, Fragment> mTabFragments = new LinkedHashMap<>();

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        mFragmentManager = manager;
        mContainerId = containerId;
    }

    @Override
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        mTabClasses.put(tabSpec.getTag(), clss);
        mTabArgs.put(tabSpec.getTag(), args);
        super.addTab(tabSpec, clss, args);
    }

    public void setOnBeforeTabChangeListener(OnBeforeTabChangeListener listener) {
        mOnBeforeTabChangeListener = listener;
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        mOnTabChangeListener = listener;
    }

    @Override
    public void setCurrentTab(int index) {
        if (mOnBeforeTabChangeListener != null && !mOnBeforeTabChangeListener.onBeforeTabChanged(index)) {
            return;
        }
        super.setCurrentTab(index);
    }

    @Override
    public void onTabChanged(String tabId) {
        // before the window is attached, the support host adds the current tab's fragment itself
        if (ViewCompat.isAttachedToWindow(this)) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (String tag : mTabClasses.keySet()) {
                // a fragment added by a transaction not yet run is not found by its tag
                Fragment fragment = mTabFragments.get(tag) != null ? mTabFragments.get(tag) : mFragmentManager.findFragmentByTag(tag);
                if (!tag.equals(tabId)) {
                    if (fragment != null) {
                        ft.hide(fragment);
                    }
                } else if (fragment == null) {
                    fragment = Fragment.instantiate(getContext(), mTabClasses.get(tag).getName(), mTabArgs.get(tag));
                    ft.add(mContainerId, fragment, tag);
                } else {
                    ft.attach(fragment).show(fragment);
                }
                mTabFragments.put(tag, fragment);
            }
            ft.commitAllowingStateLoss();
        }
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
    }
}
