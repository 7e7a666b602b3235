/*
 * Reads the brand id from the Intent and asks BrandHomePresenter for brand/home. Only when the
 * summary arrives does it build its two fragments and its tab data. Choosing a tab replaces the
 * content of the single fragment container, so only that tab's fragment stays attached. Both
 * static ids outlive the activity and are overwritten each time a brand page runs onCreate. A
 * network retry repeats the same load, and onDestroy cancels the request.
 */
package com.teldabex.cn.android.module.brand.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.module.brand.model.bean.BrandSummaryBean;
import com.teldabex.cn.android.module.brand.presenter.BrandHomePresenter;
import com.teldabex.cn.android.module.brand.presenter.BrandSummaryView;
import com.teldabex.cn.android.module.brand.ui.fragment.BrandAllProductsFragment;
import com.teldabex.cn.android.module.brand.ui.fragment.BrandHomeFragment;

import java.util.ArrayList;

/**
 * 品牌页：品牌首页（组件）与全部商品两个标签，品牌信息由 brand/home 取得。
 */
public class BrandActivity extends StateActivity implements BrandSummaryView,
        BrandHomeFragment.ScrollListener {

    /**
     * The brand shown last; the home components report it with their clicks.
     */
    public static String currentBrandId = "";
    /**
     * Set in onCreate from the "brand_id_key" extra. It is null when that extra is missing.
     * onNetworkRetry reads it again to repeat the load.
     */
    public static String brandId = "";

    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fragment_container_fl)
    FrameLayout fragmentContainerFl;
    @BindView(R.id.back)
    ImageView back;

    private BrandHomePresenter presenter;
    /**
     * Index 0 holds the home tab and index 1 the all-products tab, matching the tab positions.
     * Both stay null until showSummary fills them, so showTab can only run after a summary has
     * arrived.
     */
    private final Fragment[] fragments = new Fragment[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_activity_brand);
        ButterKnife.bind(this);
        brandId = getIntent().getStringExtra("brand_id_key");
        currentBrandId = brandId;
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        presenter = new BrandHomePresenter(this);
        presenter.loadBrandHome(brandId);
    }

    @Override
    public void showSummary(BrandSummaryBean summary) {
        // A null summary, or an activity that is already finishing, leaves the page without tabs.
        // This way no fragment transaction is started on a closing activity.
        if (summary == null || isFinishing()) {
            return;
        }
        fragments[0] = BrandHomeFragment.newInstance(summary);
        fragments[1] = BrandAllProductsFragment.newInstance(summary);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new Tab(getString(R.string.brand_tab_home)));
        tabs.add(new Tab(getString(R.string.brand_tab_all)));
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Attaches the home fragment directly instead of waiting for a tab event, so the page has
        // content as soon as the summary is shown.
        showTab(0);
    }

    /**
     * replace drops whatever fragment the container held before. commitAllowingStateLoss lets the
     * swap run even after the state has been saved, but the swap can then be missing when the
     * activity is restored.
     */
    private void showTab(int position) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container_fl, fragments[position])
                .commitAllowingStateLoss();
    }

    /**
     * The home tab's list scrolled; the toolbar stays as it is.
     */
    @Override
    public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void error(String code, String message) {
        dismissLoadingLayout();
        showShortToast(message);
    }

    @Override
    public void emptyData() {
        showEmptyLayout();
    }

    @Override
    public void networkError() {
        dismissLoadingLayout();
        showNetworkErrorLayout();
    }

    @Override
    public void onNetworkRetry() {
        hideNetworkErrorLayout();
        // Reloads with the same stored brandId. A successful reply builds new fragments and new
        // tab data again in showSummary.
        presenter.loadBrandHome(brandId);
    }

    @Override
    protected void onDestroy() {
        // Cancels the brand/home request before the base class tears the activity down.
        presenter.cancelRequest();
        super.onDestroy();
    }

    /**
     * A tab with a title only. Both icon getters return 0, because these tabs carry titles and no
     * icons.
     */
    private static class Tab implements CustomTabEntity {
        private final String title;

        Tab(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}
