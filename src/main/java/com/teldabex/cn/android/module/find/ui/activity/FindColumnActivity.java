/*
 * Shows one column: a header with image, title and description, then a list of column items that
 * grows a page at a time as the user scrolls to the bottom. ColumnPresenter does the loading and
 * calls back through the ColumnView methods, with showColumnDesc filling the header and showItems
 * appending each page. The loading flag is set before every request and cleared by every callback
 * that ends one, so the scroll listener never asks for a page while one is in flight.
 * getEndReached stops paging once the presenter has no more.
 */
package com.teldabex.cn.android.module.find.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.find.model.ColumnDesc;
import com.teldabex.cn.android.module.find.navigation.ColumnNavigator;
import com.teldabex.cn.android.module.find.presenter.ColumnPresenter;
import com.teldabex.cn.android.module.find.presenter.ColumnView;
import com.teldabex.cn.android.module.find.ui.view.adapter.MultiTypeAdapter;
import com.teldabex.cn.android.module.find.ui.view.delegate.BaseFindItem;

import java.util.List;

/**
 * 专栏页：专栏介绍在上，专栏内容每页20条向下翻页。Opened with the "column_id" extra.
 */
public class FindColumnActivity extends StateActivity implements ColumnView {

    private FrescoImageView columnImage;
    private TextView columnTitle;
    private TextView columnDesc;
    private RecyclerView listRv;
    private LinearLayoutManager layoutManager;
    private MultiTypeAdapter<BaseFindItem> adapter;
    private ColumnPresenter presenter;
    private boolean loading;

    /**
     * Delegates to ColumnNavigator instead of building an Intent here; onCreate reads the id back
     * from the "column_id" extra.
     */
    public static void start(Context context, String columnId) {
        ColumnNavigator.getInstance().openColumn(context, columnId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_activity_column);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        columnImage = (FrescoImageView) findViewById(R.id.column_image);
        columnTitle = (TextView) findViewById(R.id.column_name);
        columnDesc = (TextView) findViewById(R.id.column_desc);
        listRv = (RecyclerView) findViewById(R.id.list_rv);
        layoutManager = new LinearLayoutManager(this);
        listRv.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter<>();
        listRv.setAdapter(adapter);
        listRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll event; when the last visible row is the last adapter row
                // (with 20 rows, position 19 >= 19) the next page is requested. With an empty
                // adapter both sides are -1, since findLastVisibleItemPosition returns
                // NO_POSITION, so the test passes then too.
                if (!loading && !presenter.getEndReached()
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loading = true;
                    presenter.loadNextPage();
                }
            }
        });

        presenter = new ColumnPresenter(this);
        // Marked busy before the first request so a scroll during the initial load cannot start a
        // second one.
        loading = true;
        presenter.loadColumn(getIntent().getStringExtra("column_id"));
    }

    @Override
    public void showColumnDesc(ColumnDesc desc) {
        // A null description leaves the header as the layout had it, while the list still fills
        // from showItems.
        if (desc == null) {
            return;
        }
        ImageLoader.load(desc.columnImage, columnImage);
        columnTitle.setText(desc.columnTitle);
        columnDesc.setText(desc.columnDesc);
    }

    @Override
    public void showItems(List<BaseFindItem> items) {
        loading = false;
        // Appends instead of replacing, so pages accumulate in the order they arrive.
        adapter.addItems(items);
    }

    @Override
    public void error(String code, String message) {
        loading = false;
        dismissLoadingLayout();
        if (!TextUtils.isEmpty(message)) {
            showShortToast(message);
        }
    }

    @Override
    public void emptyData() {
        loading = false;
        showEmptyLayout();
    }

    @Override
    public void networkError() {
        loading = false;
        dismissLoadingLayout();
    }

    @Override
    protected void onDestroy() {
        // The presenter's request is cancelled before the activity itself is torn down.
        presenter.cancelRequest();
        super.onDestroy();
    }
}
