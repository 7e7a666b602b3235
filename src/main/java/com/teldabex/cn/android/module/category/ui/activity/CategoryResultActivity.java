/*
 * Shows a paged, sortable list of products filtered by a category, effect or brand, chosen through
 * intent extras. onCreate binds the views, turns the extras into the attribute code and value
 * given to CategoryResultPresenter, sizes the sort-arrow drawables, sets the title and tabs, and
 * then wires pull-to-refresh and load-more to reqProductList with the current pageIndex and
 * sortType. The presenter answers through the CategoryResultView callbacks, which stop the refresh
 * or load-more spinner picked by pageIndex and then fill the list or show the empty or error
 * layouts. Sort-tab clicks reset pageIndex to 1, set sortType and restart a refresh. pageIndex and
 * sortType are the state that all these paths share.
 */
package com.teldabex.cn.android.module.category.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.module.category.model.response.ProductListResponse;
import com.teldabex.cn.android.module.category.presenter.CategoryResultPresenter;
import com.teldabex.cn.android.module.category.presenter.CategoryResultView;
import com.teldabex.cn.android.module.order.ui.view.refresh.OnLoadMoreListener;
import com.teldabex.cn.android.module.order.ui.view.refresh.RecyclerViewFinal;
import com.teldabex.cn.android.module.order.ui.view.refresh.SwipeRefreshLayoutFinal;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.ui.adapter.ProductCommonListAdapter;
import com.teldabex.cn.android.widget.ClearableEditText;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类页结果界面
 */
public class CategoryResultActivity extends StateActivity implements CategoryResultView {

    /**
     * sortType values sent with each request: synthesize "0" is the default, price ascending is
     * "1" and price descending is "2".
     */
    public static final String SYNTHESIZE_TYPE = "0";
    public static final String DESC_TYPE = "2";
    public static final String ASC_TYPE = "1";

    /**
     * Accepted values of the "type" extra; the matching one is copied into attirbuteCode.
     */
    public static final String CATEGORY_TYPE = "product_category";
    public static final String EFFECT_TYPE = "function";
    public static final String BRAND_TYPE = "brand_eng";


    @BindDrawable(R.mipmap.desc_unlight)
    Drawable descUnlight;
    @BindDrawable(R.mipmap.asc_unlight)
    Drawable ascUnlight;
    @BindDrawable(R.mipmap.desc_light)
    Drawable descLight;
    @BindDrawable(R.mipmap.asc_light)
    Drawable ascLight;
    @BindColor(R.color.main_red)
    int textSelectColor;
    @BindColor(R.color.color_666666)
    int textUnselectColor;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.cancle)
    TextView cancle;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.searchEt)
    ClearableEditText searchEt;
    @BindView(R.id.by_synthesize_tip_tv)
    TextView bySynthesizeTipTv;
    @BindView(R.id.by_synthesize_indicator_iv)
    ImageView bySynthesizeIndicatorIv;
    @BindView(R.id.by_synthesize_rl)
    RelativeLayout bySynthesizeRl;
    @BindView(R.id.by_price_tip_tv)
    TextView byPriceTipTv;
    @BindView(R.id.by_price_indicator_iv)
    ImageView byPriceIndicatorIv;
    @BindView(R.id.by_price_rl)
    RelativeLayout byPriceRl;
    @BindView(R.id.sort_ll)
    LinearLayout sortLl;
    @BindView(R.id.product_rv)
    RecyclerViewFinal productRv;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayoutFinal refreshLayout;

    private String keyId;
    private String keyName;
    private String type;//区别分类进入，功效进入，品牌进入
    public String sortType;
    public String attributeValue;
    public String attirbuteCode;

    private ProductCommonListAdapter productRvAdapter;
    private List<ProductInfo> productList;
    /**
     * Page of the latest request. 1 means a refresh that replaces the list, and a higher value
     * means load-more that appends to it. Failure callbacks step it back.
     */
    private int pageIndex = 1;

    /**
     * Direction of the price sort, kept across tab switches.
     */
    private boolean isDesc = true; //true代表高到低，false代表低到高
    /**
     * True once the price tab is active, so that only a repeat click on it flips isDesc.
     */
    private boolean isSecondClickPrice = false;//是否二次点击价格排序。

    private CategoryResultPresenter categoryResultPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_result);
        // Binding must come first, because initResoures uses the bound drawables and
        // initTitleAndTab uses the bound views and colors.
        ButterKnife.bind(this);

        // initParams must run before the others: initTitleAndTab reads type and keyName, and
        // refreshes use the presenter.
        initParams();
        initResoures();
        initTitleAndTab();
        initViewAndData();

    }

    private void initParams() {
        keyId = this.getIntent().getStringExtra("keyId");
        keyName = this.getIntent().getStringExtra("keyName");
        type = this.getIntent().getStringExtra("type");//区别分类，功效，品牌进入
        // attirbuteCode ends up equal to type for the three known values and stays unset for any
        // other value.
        switch (type) {
            case CATEGORY_TYPE:
                attirbuteCode = CATEGORY_TYPE;
                break;
            case EFFECT_TYPE:
                attirbuteCode = EFFECT_TYPE;
                break;
            case BRAND_TYPE:
                attirbuteCode = BRAND_TYPE;
                break;
        }

        sortType = SYNTHESIZE_TYPE;//默认综合
        // Brands are filtered by name, and the others by id. For example, type "brand_eng" with
        // keyName "X" sends attributeValue "X".
        if (type.equals(BRAND_TYPE)) {
            attributeValue = keyName;
        } else {
            attributeValue = keyId;
        }

        // The presenter gets the attribute filter only once; each later request varies only the
        // page and the sort.
        categoryResultPresenter = new CategoryResultPresenter(this, attirbuteCode, attributeValue);
    }

    private void initViewAndData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        productRv.setLayoutManager(linearLayoutManager);

        productList = new ArrayList<>();
        productRvAdapter = new ProductCommonListAdapter(this, productList);
        productRv.setAdapter(productRvAdapter);

        //下拉刷新
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        //加载更多
        productRv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreData();
            }
        });
    }

    private void refreshData() {
        // Page 1 makes the success callback clear the list before adding results.
        pageIndex = 1;
        categoryResultPresenter.reqProductList(pageIndex, sortType);
    }

    private void loadMoreData() {
        // The page is advanced before the request; if it fails, the failure and error callbacks
        // step it back so the next load-more asks for the same page again.
        pageIndex = pageIndex + 1;
        categoryResultPresenter.reqProductList(pageIndex, sortType);
    }


    private void initResoures() {
        //必须设置图片大小，否则不显示
        descUnlight.setBounds(0, 0, descUnlight.getIntrinsicWidth(), descUnlight.getIntrinsicHeight());
        ascUnlight.setBounds(0, 0, ascUnlight.getIntrinsicWidth(), ascUnlight.getIntrinsicHeight());

        descLight.setBounds(0, 0, descLight.getIntrinsicWidth(), descLight.getIntrinsicHeight());
        ascLight.setBounds(0, 0, ascLight.getIntrinsicWidth(), ascLight.getIntrinsicHeight());
    }

    private void initTitleAndTab() {
        titleTv.setText(keyName);
        // Brand results have no sort bar, so the default tab styling is applied only for category
        // and effect.
        if (!type.equals(BRAND_TYPE)) {
            bySynthesizeTipTv.setTextColor(textSelectColor);
            byPriceTipTv.setCompoundDrawables(null, null, descUnlight, null);
        }
    }

    @Override
    public void loadProductListSuccess(ProductListResponse productListRes) {

        // Runs before the list is changed, while pageIndex still selects the right spinner to
        // stop.
        loadDataFinish();

        MobclickAgent.onEvent(this, "category", keyId);
        TeldaBexApplication.getInstance().setCurrentPage("category");

        // Page 1 replaces the old results, and later pages append to them.
        if (pageIndex == 1) {
            productList.clear();
        }

        if (productListRes.productList != null) {
            productList.addAll(productListRes.productList);
            productRvAdapter.notifyDataSetChanged();
        }

        // An empty first page switches to the empty layout, which also hides the refresh layout.
        if (productList.size() == 0 && pageIndex == 1) {
            emptyData();
        }
        //因为品牌不能排序，所以，品牌不用显示这个
        if (productList.size() > 0 && pageIndex == 1 && !type.equals(BRAND_TYPE)) {
            sortLl.setVisibility(View.VISIBLE);
        }

        // For example, pageIndex 2 with total 40 gives 30 < 40, so load-more stays on; with total
        // 30 it is turned off.
        if (pageIndex * 15 < productListRes.total) {
            productRv.setHasLoadMore(true);
        } else {
            productRv.setHasLoadMore(false);
        }
    }


    @Override
    public void loadProductListFailure(String code, String msg) {

        loadDataFinish();
        // The spinner has already stopped for the failed page; stepping back makes the next
        // load-more retry it. Page 1 is never lowered.
        if (pageIndex > 1) {
            pageIndex = pageIndex - 1;
        }

        // With nothing to show, it toasts the message and shows the empty layout; otherwise the
        // loaded items stay and the list shows its load-more failure state.
        if (productList.size() == 0) {
            showShortToast(msg);
            emptyData();
        } else {
            productRv.showFailUI();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void networkError() {
        loadDataFinish();
        // Hides the list so that the network error layout provided by StateActivity is visible.
        refreshLayout.setVisibility(View.GONE);
        showNetworkErrorLayout();
    }

    @Override
    public void emptyData() {
        loadDataFinish();
        refreshLayout.setVisibility(View.GONE);
        showEmptyLayout();
    }

    @Override
    public void error(String code, String msg) {
        loadDataFinish();
        // Same page rollback as loadProductListFailure, but the list stays as it is and only a
        // toast is shown.
        if (pageIndex > 1) {
            pageIndex = pageIndex - 1;
        }
        showShortToast(msg);
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.search_empty_layout;
    }

    private void loadDataFinish() {
        // Which spinner to stop depends on pageIndex, so it must still hold the requested page
        // when a callback runs.
        if (pageIndex == 1) {
            refreshLayout.onRefreshComplete();
        } else {
            productRv.onLoadMoreComplete();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen directly, without passing through the superclass
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        categoryResultPresenter.detachView();
    }

    @OnClick({R.id.back, R.id.cancle, R.id.by_synthesize_rl, R.id.by_price_rl})
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cancle:
                finish();
                break;
            case R.id.by_synthesize_rl:
                // The page is reset before autoRefresh, so the callbacks treat the sorted result
                // as a first page.
                pageIndex = 1;
                setTabStatusBySynthesize();
                sortType = SYNTHESIZE_TYPE;
                refreshLayout.autoRefresh();
                break;
            case R.id.by_price_rl:
                pageIndex = 1;
                // Tab state must be updated before sortType is read, because it may flip isDesc.
                // For example, the first price click sends "2", the next "1" and the next "2"
                // again.
                setTabStatusByPrice();
                if (isDesc) {
                    sortType = DESC_TYPE;
                } else {
                    sortType = ASC_TYPE;
                }
                refreshLayout.autoRefresh();
                break;
        }
    }

    private void setTabStatusBySynthesize() {

        bySynthesizeTipTv.setTextColor(textSelectColor);
        bySynthesizeIndicatorIv.setVisibility(View.VISIBLE);

        byPriceTipTv.setTextColor(textUnselectColor);
        if (isDesc) {
            byPriceTipTv.setCompoundDrawables(null, null, descUnlight, null);
        } else {
            byPriceTipTv.setCompoundDrawables(null, null, ascUnlight, null);
        }
        byPriceIndicatorIv.setVisibility(View.INVISIBLE);

        // Leaving the price tab means the next price click keeps the current direction instead of
        // flipping it.
        isSecondClickPrice = false;
    }

    private void setTabStatusByPrice() {
        byPriceTipTv.setTextColor(textSelectColor);
        byPriceIndicatorIv.setVisibility(View.VISIBLE);
        // A first click after the synthesize tab shows the current direction; only a repeat click
        // reverses it.
        if (isSecondClickPrice) {
            isDesc = !isDesc;
        }
        isSecondClickPrice = true;
        if (isDesc) {
            byPriceTipTv.setCompoundDrawables(null, null, descLight, null);
        } else {
            byPriceTipTv.setCompoundDrawables(null, null, ascLight, null);
        }

        bySynthesizeTipTv.setTextColor(textUnselectColor);
        bySynthesizeIndicatorIv.setVisibility(View.INVISIBLE);
    }

}
