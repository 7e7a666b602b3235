/*
 * Shows the brand list page. Once the view exists and the fragment is visible, it asks
 * BrandListPresenter for brands, and showBrands turns the response into two parts: a header grid
 * of hot-brand images, and a letter-grouped list fed to ProductBrandAdapter. Each brand gets a
 * sort letter from the first character of its name's pinyin, and the list is sorted by that
 * letter. The side bar scrolls to the first row of a touched letter. Taps on rows or hot-brand
 * images open the product list for that brand, and the presenter's loading, empty and error
 * callbacks map onto the base fragment's state layouts.
 */
package com.teldabex.cn.android.module.category.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.BaseFragment;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.category.presenter.BrandListPresenter;
import com.teldabex.cn.android.module.category.presenter.BrandListView;
import com.teldabex.cn.android.module.category.model.bean.BrandBean;
import com.teldabex.cn.android.module.category.model.response.BrandListResponse;
import com.teldabex.cn.android.module.category.ui.adapter.HeaderRecyclerAdapter;
import com.teldabex.cn.android.module.category.ui.adapter.ProductBrandAdapter;
import com.teldabex.cn.android.module.category.ui.view.SideBar;
import com.teldabex.cn.android.module.search.navigation.SearchNavigator;
import com.teldabex.cn.android.utils.PinyinConverter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProductBrandFragment extends BaseFragment implements BrandListView {
    @BindView(R.id.brand_rv)
    RecyclerView brandRv;
    @BindView(R.id.select_letter_tv)
    TextView selectLetterTv;
    @BindView(R.id.letter_sidebar)
    SideBar letterSidebar;

    /**
     * Built with this fragment as its view at field initialisation; its pending request is
     * cancelled in onDestroyView.
     */
    private BrandListPresenter presenter = new BrandListPresenter(this);

    private ProductBrandAdapter adapter;

    private List<BrandBean> brands;
    /**
     * Read again at tap time by the hot-brand click listeners, so it must stay the same list that
     * built the header.
     */
    private List<BrandBean> hotBrands;

    /**
     * Starts false, so a visibility hint that arrives before onCreateView loads nothing.
     * onCreateView sets it to true, and whichever of onResume or setUserVisibleHint(true) runs
     * first with it set clears it and loads. The result is one request per created view.
     */
    private boolean needsLoad;

    private PinyinConverter pinyinHelper = PinyinConverter.getInstance();
    private BrandComparator sortComparator = new BrandComparator();

    public static ProductBrandFragment newInstance() {
        return new ProductBrandFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        TeldaBexApplication.getInstance().setCurrentPage("brand");

        View view = setContentView(R.layout.category_fragment_product_brand);
        needsLoad = true;
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        brandRv.setLayoutManager(layoutManager);

        brands = new ArrayList<>();
        hotBrands = new ArrayList<>();

        adapter = new ProductBrandAdapter();

        letterSidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used. getPositionForLetter
                // gives -1 when no row carries that letter, and the list then stays where it is.
                int position = adapter.getPositionForLetter(s.charAt(0));
                if (position != -1) {
                    brandRv.getLayoutManager().scrollToPosition(position);
                }
            }
        });
        letterSidebar.setTextView(selectLetterTv);
        adapter.setOnItemClickListener(new HeaderRecyclerAdapter.OnItemClickListener<BrandBean>() {
            @Override
            public void onItemClick(int position, BrandBean data) {
                //跳转到商品列表
                SearchNavigator.getInstance().openCategory(mActivity, 0, data.name, data.id);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment resumed while hidden in a pager waits for setUserVisibleHint(true) instead of
        // loading.
        if (getUserVisibleHint()) {
            loadDataIfVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadDataIfVisible();
        }
    }

    private void loadDataIfVisible() {
        if (needsLoad) {
            needsLoad = false;
            presenter.loadBrands();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending brand request together with the view.
        presenter.cancelRequest();
    }

    @Override
    public void showBrands(BrandListResponse brandListResponse) {
        letterSidebar.setVisibility(View.VISIBLE);
        // The adapter is attached only when data arrives, so the list is empty until then.
        brandRv.setAdapter(adapter);
        hotBrands = brandListResponse.hot;
        if (hotBrands == null) {
            // A missing hot list becomes empty, which gives zero header rows and lets the click
            // handlers index it without null checks.
            hotBrands = new ArrayList<>();
        }

        List<BrandBean> data = brandListResponse.brand;
        // With no regular brands, neither the header nor any rows are added, even when hot brands
        // exist.
        if (data != null && data.size() != 0) {
            this.brands = sortBrandsByLetter(data);
            // Collections.sort is stable and the comparator returns 0 for equal letters, so brands
            // sharing a letter keep the server's order.
            Collections.sort(brands, sortComparator);

            addHotBrandHeader(brandRv);
            adapter.addData(brands);
        }
        changeState(4);
    }

    private void addHotBrandHeader(RecyclerView recyclerView) {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.product_brand_header, recyclerView, false);
        LinearLayout hotBrandLl = (LinearLayout) headerView.findViewById(R.id.hot_brand_ll);

        int brandSize = hotBrands.size();//hotbrand数量
        // Rounds up to whole rows of three. For example, 7 hot brands give 7 % 3 = 1, so 7 / 3 + 1
        // = 3 rows, while 6 give exactly 2.
        int rowCount = brandSize % 3 == 0 ? (brandSize / 3) : (brandSize / 3 + 1);//hotbrand共占行数

        FrescoImageView fiv1;
        FrescoImageView fiv2;
        FrescoImageView fiv3;
        LinearLayout rowLayout;
        for (int i = 0; i < rowCount; i++) {
            rowLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.product_hot_brand_item, null);
            fiv1 = (FrescoImageView) rowLayout.findViewById(R.id.brand_fiv1);
            fiv2 = (FrescoImageView) rowLayout.findViewById(R.id.brand_fiv2);
            fiv3 = (FrescoImageView) rowLayout.findViewById(R.id.brand_fiv3);
            // Row i covers hot-brand indices i*3 to i*3+2. With 7 brands the third row holds index
            // 6 only, so its second and third images are hidden.
            int position = i * 3;
            if (position < brandSize) {
                fiv1.setVisibility(View.VISIBLE);
                ImageLoader.load(hotBrands.get(position).img, fiv1);
                bindHotBrandClick(fiv1, position);
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space in the row layout.
                fiv1.setVisibility(View.INVISIBLE);
            }

            position = i * 3 + 1;
            if (position < brandSize) {
                fiv2.setVisibility(View.VISIBLE);
                ImageLoader.load(hotBrands.get(position).img, fiv2);
                bindHotBrandClick(fiv2, position);
            } else {
                fiv2.setVisibility(View.INVISIBLE);
            }

            position = i * 3 + 2;
            if (position < brandSize) {
                fiv3.setVisibility(View.VISIBLE);
                ImageLoader.load(hotBrands.get(position).img, fiv3);
                bindHotBrandClick(fiv3, position);
            } else {
                fiv3.setVisibility(View.INVISIBLE);
            }

            hotBrandLl.addView(rowLayout);
        }

        adapter.setHeaderView(headerView);
    }

    /**
     * Captures the index, not the bean, so each tap looks up hotBrands when it happens.
     */
    private void bindHotBrandClick(FrescoImageView fiv, final int position) {
        fiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the navigation so that the tracing library
                // records this click.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                BrandBean data = hotBrands.get(position);
                //跳转到商品列表
                SearchNavigator.getInstance().openCategory(mActivity, 0, data.name, data.id);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Tags each brand in place with sortLetters: the upper-cased first pinyin character when it is
     * A to Z, otherwise "#". For example, a name whose pinyin starts with "b" gets "B", and one
     * starting with a digit gets "#". The returned list holds the same bean objects in input
     * order; the actual sorting happens in showBrands.
     */
    private List<BrandBean> sortBrandsByLetter(List<BrandBean> brandList) {
        List<BrandBean> list = new ArrayList<BrandBean>();
        for (int i = 0; i < brandList.size(); i++) {
            BrandBean brand = brandList.get(i);
            String pinyin = pinyinHelper.toPinyin(brand.name);
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                brand.sortLetters = sortString.toUpperCase();
            } else {
                brand.sortLetters = "#";
            }
            list.add(brand);
        }
        return list;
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
    }

    @Override
    public void error(String code, String msg) {
        // Only a toast is shown, and the current layout state is left unchanged.
        showShortToast(msg);
    }

    @Override
    public void onNetworkRetry() {
        // Calls the presenter directly, bypassing needsLoad, which the first load has already
        // cleared.
        presenter.loadBrands();
    }

    /**
     * Orders brands by sortLetters. Equal letters compare as 0, "#" sorts after every letter, and
     * letters otherwise follow String.compareTo, so "A" comes before "B", which comes before "#".
     */
    private class BrandComparator implements Comparator<BrandBean> {
        @Override
        public int compare(BrandBean o1, BrandBean o2) {
            return compareBrands(o1, o2);
        }

        public int compareBrands(BrandBean lhs, BrandBean rhs) {
            if (lhs.sortLetters.equals(rhs.sortLetters)) {
                return 0;
            }
            //使正则表达式字母开头优先，
            if (lhs.sortLetters.equals("@") || rhs.sortLetters.equals("#")) {
                return -1;
            } else if (lhs.sortLetters.equals("#") || rhs.sortLetters.equals("@")) {
                return 1;
            } else {
                return lhs.sortLetters.compareTo(rhs.sortLetters);
            }
        }
    }
}
