/*
 * Opens a product list for one category. goToPage puts the category id and title into the Intent.
 * onCreate reads them back before the superclass sets up the page. The list presenter is then
 * built with that category id.
 */
package com.teldabex.cn.android.module.product.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.teldabex.cn.android.module.common.mvp.AbstractListPresenter;
import com.teldabex.cn.android.module.main.presenter.CateProductListPresenter;

/**
 * @Description：分类列表
 */
public class CateProductListActivity extends ProductCommonListActivity {

    private final static String EXTRA_CATE_ID = "cate_id";
    private final static String EXTRA_CATE_TITLE = "cate_title";
    private String cateId;

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so cateId and title are already set if the
        // superclass asks for the title or the presenter during its own setup.
        getDataFromIntent();
        super.onCreate(savedInstanceState);
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            cateId = intent.getStringExtra(EXTRA_CATE_ID);
            title = intent.getStringExtra(EXTRA_CATE_TITLE);
            // A missing or empty title falls back to the fixed default label, but cateId gets no
            // default. If the intent itself is null, both fields stay null.
            if (TextUtils.isEmpty(title)) {
                title = "商品列表";
            }
        }

    }

    @Override
    protected int getTitleType() {
        return 1;
    }

    @Override
    protected String getTitleName() {
        return title;
    }

    @Override
    protected AbstractListPresenter createListPresenter() {
        // The presenter receives cateId as read from the Intent. goToPage never starts this page
        // with an empty id.
        return new CateProductListPresenter(this, cateId);
    }

    public static void goToPage(Context context, String cateId, String title) {
        // The call does nothing when cateId is null or empty. An empty title is still passed on
        // and is replaced on arrival.
        if (!TextUtils.isEmpty(cateId)) {
            Intent intent = new Intent(context, CateProductListActivity.class);
            intent.putExtra(EXTRA_CATE_ID, cateId);
            intent.putExtra(EXTRA_CATE_TITLE, title);
            context.startActivity(intent);
        }
    }
}
