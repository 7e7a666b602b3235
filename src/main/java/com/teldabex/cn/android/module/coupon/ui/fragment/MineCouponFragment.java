package com.teldabex.cn.android.module.coupon.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.base.ui.fragment.LazyListFragment;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.base.ui.view.decoration.ItemDecorations;
import com.teldabex.cn.android.module.common.list.PagedListPresenter;
import com.teldabex.cn.android.module.coupon.presenter.MineCouponLoader;
import com.teldabex.cn.android.module.coupon.model.response.MineCouponBean;
import com.teldabex.cn.android.module.coupon.ui.adapter.MineCupponAdapter;
import com.teldabex.cn.android.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券列表
 */
public class MineCouponFragment extends LazyListFragment<BaseResponse<List<MineCouponBean>>> {

    private MineCupponAdapter adapter;
    private String couponType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();
        if (bundle != null) {
            couponType = bundle.getString("type", "unexpired");
        }
    }

    @Override
    protected void bindData(int pageNumber, BaseResponse<List<MineCouponBean>> response) {

        if (response != null && response.data != null) {
            if (pageNumber == 1) {
                adapter.clearCoupons();
            }
            adapter.replaceCoupons(response.data);
        }
    }

    @Override
    protected boolean isSuccess(BaseResponse<List<MineCouponBean>> response) {
        return super.isSuccess(response) || response.data == null || response.data.isEmpty();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onFirstHide() {

    }

    @Override
    protected void onHide() {

    }

    @Override
    protected PagedListPresenter createListPresenter4() {
        return new MineCouponLoader(this, couponType);
    }

    @Override
    protected RecyclerView.Adapter createAdapter4() {
        adapter = new MineCupponAdapter(new ArrayList<>(),mActivity);
        return adapter;
    }

    @Override
    protected void initRecyclerView(BaseRecyclerView recyclerView) {
        recyclerView.setLinearLayoutManager(1, false);

        recyclerView.addItemDecoration(new ItemDecorations.Builder(mActivity)
                .sizeRes(R.dimen.item_space_7dp)
                .color(Color.parseColor("#F5F5F5"))
                .build());

        recyclerView.setPadding(DisplayUtils.dp2px(10.0F), DisplayUtils.dp2px(10.0F), DisplayUtils.dp2px(10.0F), 0);
        recyclerView.setClipToPadding(false);
    }

    public static MineCouponFragment newInstance(String type) {
        MineCouponFragment couponFragment = new MineCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        couponFragment.setArguments(bundle);
        return couponFragment;
    }

    @Override
    public void onNetworkRetry() {
        hideNetworkErrorLayout();

        isLoading = true;
        listPresenter.refresh();
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.coupon_empty_layout;
    }
}
