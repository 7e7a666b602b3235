package com.teldabex.cn.android.base.ui.fragment;

import com.teldabex.cn.android.base.model.BaseResponse;

public abstract class BasePtrRecyclerFragmentInVP<M extends BaseResponse> extends BasePtrRecyclerFragment<M> {
}
