package com.teldabex.cn.android.module.common.recycler;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment whose view is inflated from getLayoutId(); initViews, initData and initListeners run in
 * that order once the view exists.
 */
public abstract class BaseFragment2 extends Fragment {

    private View rootView;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        initData();
        initListeners();
        return rootView;
    }

    protected View findView(int id) {
        return rootView.findViewById(id);
    }
}
