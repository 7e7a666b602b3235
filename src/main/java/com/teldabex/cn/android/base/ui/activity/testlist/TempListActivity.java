/*
 * Shows a demo list screen built on BaseRecyclerActivity. A presenter requests pages of pending
 * orders through OrderService, and the activity feeds each response's orders into a simple
 * recycler adapter. Page 1 clears the adapter before adding and later pages append, while a
 * missing or empty order list is reported as no data. Rows are plain centered text views spaced by
 * a fixed top offset, and each shows only its position, not the order contents.
 */
package com.teldabex.cn.android.base.ui.activity.testlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldabex.cn.android.base.ui.activity.BaseRecyclerActivity;
import com.teldabex.cn.android.base.ui.adapter.BaseRecyclerAdapter;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.module.common.mvp.AbstractListPresenter;
import com.teldabex.cn.android.module.common.mvp.IBaseListView;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.order.model.OrderService;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.sdk.RetrofitApi;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class TempListActivity extends BaseRecyclerActivity<TempListResponse> {
    @Override
    protected AbstractListPresenter createListPresenter() {
        return new TempListPresenter(this);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // The adapter starts empty; beforeRefreshData fills it from each response.
        return new TempListAdapter(this, new ArrayList<String>());
    }

    @Override
    protected void initRecyclerViewConfig(BaseRecyclerView baseRecyclerView) {
        baseRecyclerView.instanceForListView(RecyclerView.VERTICAL, false);
        // Adds a 10dp gap above every item, the first item included.
        baseRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = DisplayUtils.dp2px(10f);
            }
        });
    }

    @Override
    protected int getTitleType() {
        return 1;
    }

    @Override
    protected String getTitleName() {
        return "demo list";
    }

    @Override
    protected void beforeRefreshData(int curPageIndex, TempListResponse tempListResponse) {
        // A response without orders leaves the adapter as it is. Pages after the first are
        // appended after the existing rows.
        if (tempListResponse.data.orders != null) {
            // 刷新数据时需要清空之前的数据
            if (curPageIndex == 1) {
                ((TempListAdapter) getRealAdapter()).clear();
            }
            ((TempListAdapter) getRealAdapter()).addAll(tempListResponse.data.orders);
        }
    }

    @Override
    protected boolean checkIsNullData(TempListResponse tempListResponse) {
        // The expression is evaluated left to right, so the orders field is read only when the
        // base check returns false. A null or empty orders list counts as no data.
        return super.checkIsNullData(tempListResponse) ||
                tempListResponse.data.orders == null ||
                tempListResponse.data.orders.isEmpty();
    }

    /**
     * Opens this screen with an explicit intent that carries no extras.
     */
    public static void goToPage(Context context) {
        context.startActivity(new Intent(context, TempListActivity.class));
    }

    class TempListPresenter extends AbstractListPresenter {

        public TempListPresenter(IBaseListView baseListView) {
            super(baseListView);
        }

        /**
         * Page index and size are sent as strings, and the order status is fixed to "pending".
         * This method only builds and returns the Observable for the call.
         */
        @Override
        protected Observable<TempListResponse> getListService(int curPageIndex, int pageSize) {
            TempListRequest tempListRequest = new TempListRequest();
            tempListRequest.orderStatus = "pending";
            tempListRequest.pageIndex = String.valueOf(curPageIndex);
            tempListRequest.pageSize = String.valueOf(pageSize);
            return RetrofitApi.createHttpApi(OrderService.class).orderList(new RequestParams(tempListRequest));
        }
    }

    class TempListAdapter extends BaseRecyclerAdapter {

        public TempListAdapter(Context context, List arrayList) {
            super(context, arrayList);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is built in code rather than inflated, at full width and 50dp high.
            TextView textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.RED);
            textView.setTextSize(15);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(50f)));
            return new TempViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TempViewHolder tempViewHolder = (TempViewHolder) holder;
            TextView textView = (TextView) tempViewHolder.itemView;
            // The text uses only the position, so the added orders do not change what a row shows.
            textView.setText("this is position: " + position);
        }
    }

    class TempViewHolder extends RecyclerView.ViewHolder {

        public TempViewHolder(View itemView) {
            super(itemView);
        }
    }
}
