package com.teldabex.cn.android.module.coupon.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.BaseFragment;
import com.teldabex.cn.android.base.ui.view.decoration.ItemDecorations;
import com.teldabex.cn.android.module.coupon.presenter.MeCoinPresenter;
import com.teldabex.cn.android.module.coupon.presenter.MeCoinView;
import com.teldabex.cn.android.module.coupon.model.response.MeCoinListBean;
import com.teldabex.cn.android.module.coupon.ui.adapter.MeCoinAdapter;
import com.teldabex.cn.android.module.order.ui.view.refresh.OnLoadMoreListener;
import com.teldabex.cn.android.module.order.ui.view.refresh.RecyclerViewFinal;

import java.util.ArrayList;
import java.util.List;

public class MeCoinFragment extends BaseFragment implements MeCoinView {
    @BindView(R.id.mecoin_rv)
    RecyclerViewFinal meCoinRv;
    private boolean canLoadMore = false;
    private int pageNumber = 1;
    private int pageSize = 10;

    private MeCoinAdapter adapter;
    private List<MeCoinListBean> coins;
    private MeCoinPresenter presenter;

    private boolean needsLoad;
    private MeCoinDataChangedListener listener;

    private int queryType;

    public static MeCoinFragment newInstance(int queryType) {
        MeCoinFragment meCoinFragment = new MeCoinFragment();
        Bundle args = new Bundle();
        args.putInt("queryType", queryType);
        meCoinFragment.setArguments(args);
        return meCoinFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            queryType = getArguments().getInt("queryType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = setContentView(R.layout.coupon_fragment_me_coin);
        ButterKnife.bind(this, view);
        meCoinRv.addItemDecoration(new ItemDecorations.Builder(getContext()).sizeRes(R.dimen.item_space_0_5dp).build());
        needsLoad = true;
        presenter = new MeCoinPresenter(this);
        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        meCoinRv.setLayoutManager(mLayoutManager);
        coins = new ArrayList<>();
        adapter = new MeCoinAdapter(coins, getActivity());
        meCoinRv.setAdapter(adapter);

        meCoinRv.setNoLoadMoreHideView(true);
        meCoinRv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (canLoadMore) {
                    loadNextPage();
                }
            }
        });
    }

    private void loadFirstPage() {
        canLoadMore = false;
        presenter.loadMeCoin(pageNumber, pageSize, queryType);
    }

    private void loadNextPage() {
        presenter.loadMeCoin(++pageNumber, pageSize, queryType);
    }

    @Override
    public void showLoading() {
        showLoadingLayout();
    }

    @Override
    public void hideLoading() {
        dismissLoadingLayout();
    }

    @Override
    public void networkError() {
        showNetworkErrorLayout();
    }

    @Override
    public void emptyData() {
        showEmptyLayout();
        showEmptyTip();
    }

    @Override
    public void error(String url, String errorMsg) {

    }

    @Override
    public void onNetworkRetry() {
        changeState(4);
        showLoading();
        loadFirstPage();
    }

    private void loadOnVisible() {
        if (needsLoad) {
            needsLoad = false;
            loadFirstPage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            loadOnVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadOnVisible();
        }
    }

    @Override
    public void showMeCoinList(List<MeCoinListBean> mCoinList, String mNeedRefresh, String mLinkUrl, float mMecoin, float mFreeze, float mCoupon, int count) {
        canLoadMore = true;
        if (coins != null) {
            if (pageNumber == 1) {
                coins.clear();
            }
            coins.addAll(mCoinList);
            adapter.notifyDataSetChanged();
            listener.onCoinTotalsChanged(mMecoin, mFreeze, mCoupon);
            if (pageNumber * pageSize < count) {
                meCoinRv.setHasLoadMore(true);
            } else {
                meCoinRv.setHasLoadMore(false);
            }
            if (pageNumber != 1) {
                meCoinRv.onLoadMoreComplete();
            }
        }
    }

    @Override
    /**
     * 判断所在 Activity 是否实现了  onMeCoinDataChangedListener 方法
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (MeCoinDataChangedListener) context;
        } catch (ClassCastException e) {
            throw new RuntimeException(context.toString() + " must implement onMeCoinDataChangedListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
        presenter.cancelRequest();
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.coupon_fragment_me_bean_empty_layout;
    }

    private void showEmptyTip() {
        TextView tips_tv = (TextView) statusView.getEmptyLayout().findViewById(R.id.tips_tv);
        if (queryType == 1) {
            tips_tv.setText("没有蜜豆");
        } else if (queryType == 2) {
            tips_tv.setText("没有收入的蜜豆");
        } else if (queryType == 3) {
            tips_tv.setText("没有冻结的蜜豆");
        } else if (queryType == 4) {
            tips_tv.setText("没有支出的蜜豆");
        }
    }

    /**
     * 动态获取界面各个蜜豆总量
     */
    public interface MeCoinDataChangedListener {
        /**
         * 返回蜜豆总量
         *
         * @param meCoinTotals 所有蜜豆
         * @param freezeTotals 冻结蜜豆
         */
        void onCoinTotalsChanged(float meCoinTotals, float freezeTotals, float couponTotals);
    }
}
