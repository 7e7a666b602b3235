/*
 * Shows every image-text item of one brand page component in a vertical list, titled from the
 * launching intent. onCreate reads the component id, brand id and title extras, builds the
 * adapter, then asks the brand image-text service for the component's first page. The success
 * callback flattens the items of each returned component into the adapter, and a failure shows the
 * server's message as a toast. The request's subscription is kept in a field so that onDestroy can
 * cancel it.
 */
package com.teldabex.cn.android.module.brand.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.brand.model.BrandService;
import com.teldabex.cn.android.module.brand.model.BrandUrl;
import com.teldabex.cn.android.module.brand.model.bean.BrandIntegrationComponentData;
import com.teldabex.cn.android.module.brand.model.bean.BrandIntegrationHeadComponentData;
import com.teldabex.cn.android.module.brand.model.request.IntegrationRequest;
import com.teldabex.cn.android.module.brand.ui.adapter.IntegrationAdapter;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.sdk.network.RetrofitManager;

import rx.Subscription;

/**
 * 品牌图文（整合）组件的"查看更多"：该组件的全部图文。
 */
public class BrandIntegrationListActivity extends BaseActivity {

    private IntegrationAdapter adapter;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_activity_integration_list);
        // All three extras may be absent and come back null; brandId and componentId are passed on
        // as they are.
        String componentId = getIntent().getStringExtra("component_id");
        String brandId = getIntent().getStringExtra("brand_id");
        String title = getIntent().getStringExtra("list_title");
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        // With an empty or missing title, the title bar keeps whatever text the layout gave it.
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitleText(title);
        }
        RecyclerView listView = (RecyclerView) findViewById(R.id.list_rv);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IntegrationAdapter(this, brandId, componentId);
        listView.setAdapter(adapter);

        IntegrationRequest request = new IntegrationRequest();
        // A caller may send the brand under "id" instead of "brand_id"; the "id" extra is read
        // only when brand_id is null or empty.
        request.id = TextUtils.isEmpty(brandId) ? getIntent().getStringExtra("id") : brandId;
        request.component_ids = componentId;
        // Only page 1, of at most 50 items, is requested; nothing in this class asks for a further
        // page.
        request.pageIndex = 1;
        request.pageSize = 50;
        RequestParams params = new RequestParams(request);
        subscription = ResponseErrorHandler.handleResponse(RetrofitManager.create2(BrandService.class)
                .reqBrandIntegration(BrandUrl.BRAND_IMAGETEXT, params))
                .subscribe(new BaseSubscriber<BaseResponse<BrandIntegrationHeadComponentData>>(BrandUrl.BRAND_IMAGETEXT, params) {
                    @Override
                    public void onSuccess(BaseResponse<BrandIntegrationHeadComponentData> response) {
                        // A response with no data or no component list leaves the adapter as it
                        // was; only a usable response clears it first.
                        if (response.data != null && response.data.components != null) {
                            adapter.clearItems();
                            // Items of every component are appended in response order. For
                            // example, components holding 3 and 2 items give one list of 5, and a
                            // component with null items adds nothing.
                            for (BrandIntegrationComponentData component : response.data.components) {
                                if (component.items != null) {
                                    adapter.addItems(component.items);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // The message comes from the server or the error handler and is shown
                        // unchanged.
                        showShortToast(msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a late response from filling the adapter of a destroyed screen.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
