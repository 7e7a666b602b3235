package com.teldabex.cn.android.base.ui.fragment;

public class BaseFragmentInVP extends BaseFragment {
}
