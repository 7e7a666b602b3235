/*
 * Shows a paged list of orders for the "orderStatus" intent extra, fetched from Appserver under
 * request id 1. Pull-to-refresh reloads page 1 and replaces the list. Reaching the last row asks
 * for the next page while the reported total exceeds pageIndex times ten. Every reply lands in
 * onSuccess, where isLoadMore decides between replacing and appending, and msg supplies the total.
 * Tapping an order opens OrderDetailActivity, and any return from it reloads page 1.
 */
package com.teldabex.cn.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.adapter.OrderListAdater;
import com.teldabex.cn.android.bean.OrderInfo;
import com.teldabex.cn.android.interfaces.CustomClickCallBack;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;
import com.teldabex.cn.android.widget.EmptyLayout;
import com.teldabex.cn.android.widget.TitleLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListActivity extends Activity implements HttpListener, CustomClickCallBack {

    @ViewInject(R.id.titleLayout)
    private TitleLayout mTitle;@ViewInject(R.id.orderList)
    private PullToRefreshListView mList;
    private List<OrderInfo> mData;
    private OrderListAdater<OrderInfo> mAdapter;
    /**
     * 1-based index of the last page requested; raised before a load-more and lowered again in
     * onFailed.
     */
    private int pageIndex = 1;
    /**
     * Total order count as text, taken from msg of the last successful reply; null until then,
     * which blocks load-more.
     */
    private String total;
    /**
     * False makes the next successful reply replace mData; true makes it append.
     */
    private boolean isLoadMore = true;
    @ViewInject(R.id.layoutNull)
    private RelativeLayout layoutNull;

    private EmptyLayout emptyLayout;

    /**
     * Taken as is from the intent extra, so it is null if the extra is absent.
     */
    private String orderStatus = "";
    private TeldaBexApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);

        ViewUtils.inject(this);

        orderStatus = getIntent().getStringExtra("orderStatus");
        initView();
        emptyLayout = new EmptyLayout(this,layoutNull);
        LoadData();
        app = (TeldaBexApplication) getApplication();
        app.addActivity(this);
    }

    private void initView() {
        mTitle.setLeftText("我的订单");
        mTitle.setTextSize(1, 16);
        mTitle.setTextColor(1, "#FB3DA6");
        mTitle.setViewClickListener(this, 0);

        mData = new ArrayList<>();
        mAdapter = new OrderListAdater<>(this, mData,R.layout.order_list_item);
        mList.setAdapter(mAdapter);

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps while no orders are loaded.
                if (mData == null || mData.size() == 0)
                    return;
                Intent intent = new Intent(MyOrderListActivity.this,OrderDetailActivity.class);
                // Subtracting the header count maps the list position to an mData index, whose
                // order id goes out as "orderId".
                intent.putExtra("orderId",mData.get(position - mList.getRefreshableView().getHeaderViewsCount()).getRealOrderId());
                // onActivityResult reloads on any return from this request.
                startActivityForResult(intent,1);
            }
        });

        mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh resets to page 1 and marks the next reply as a replacement.
                isLoadMore = false;
                pageIndex = 1;
                Appserver.getInstance().getOrderList(true, MyOrderListActivity.this, orderStatus, pageIndex, MyOrderListActivity.this, 1);
            }
        });

        mList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // With total "25": page 1 gives 25 > 10 and loads page 2; page 2 gives 25 > 20 and
                // loads page 3; page 3 gives 25 > 30 and stops.
                if (total != null && Integer.parseInt(total) > pageIndex * 10) {
                    isLoadMore = true;
                    pageIndex++;
                    Appserver.getInstance().getOrderList(true, MyOrderListActivity.this, orderStatus, pageIndex, MyOrderListActivity.this, 1);
                }
            }
        });
    }

    private void LoadData() {
        Appserver.getInstance().getOrderList(true, this, orderStatus, pageIndex, this, 1);
    }

    @Override
    public void onSuccess(Object data, int requestId, String msg, int respondCode) {
        // respondCode 1 means success, 2 sends the user to login and closes this screen, and other
        // codes show msg as a toast.
        if (respondCode == 1) {
            mList.setVisibility(View.VISIBLE);
            layoutNull.setVisibility(View.INVISIBLE);

            List<OrderInfo> temp = (List<OrderInfo>) data;
            // Clears once for a refresh, then sets the flag back to true so later pages append.
            if (!isLoadMore) {
                mData.clear();
                isLoadMore = !isLoadMore;
            }
            if (temp != null && temp.size() != 0) {
                mData.addAll(temp);
                mAdapter.notifyDataSetChanged();
            }

            // If the merged list is empty, the empty layout shows with a button text and a click
            // listener that does nothing.
            if (mData == null || mData.size() == 0) {
                mList.setVisibility(View.INVISIBLE);
                layoutNull.setVisibility(View.VISIBLE);
                emptyLayout.setEmptyMessage("");
                emptyLayout.setEmptyButtonMessage("暂无此类订单");
                emptyLayout.setEmptyButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                emptyLayout.showEmpty();
            }

            // Ends the pull indicator; other reply codes end it in their own branches.
            mList.onRefreshComplete();

            // A successful reply's msg holds the total order count that the load-more check
            // parses.
            total = msg;
        } else if (respondCode == 2) {
            Toast.makeText(MyOrderListActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }else {
            mList.onRefreshComplete();
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailed(HttpException e, String s, int requestId) {
        mList.onRefreshComplete();
        // Undoes the page increment so the next scroll asks for the same page again, e.g. a failed
        // page 3 sets pageIndex back to 2.
        if (isLoadMore && pageIndex > 1) {
            pageIndex--;
        }
        Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
        if (mData == null || mData.size() == 0) {
            mList.setVisibility(View.INVISIBLE);
            layoutNull.setVisibility(View.VISIBLE);
            emptyLayout.setEmptyMessage("网络异常，请检查网络后重试");
            emptyLayout.setEmptyButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry asks for page 1 with the same status and request id 1, so its reply
                    // goes through onSuccess.
                    Appserver.getInstance().getOrderList(true,MyOrderListActivity.this,orderStatus,1,MyOrderListActivity.this,1);
                }
            });
            emptyLayout.setEmptyButtonMessage("重试");
            emptyLayout.showEmpty();
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading, int requestId) {

    }

    @Override
    public void ViewClickResponse(int viewId, int requestId) {
        // Only view id 0 is handled, and it closes the screen.
        if (viewId == 0)
            finish();
    }

    //友盟统计代码
    @Override
    public void onResume() {
        super.onResume();
        // The same page name is passed to onPageEnd in onPause, so the two calls pair up.
        MobclickAgent.onPageStart("订单列表");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("订单列表");
        MobclickAgent.onPause(this);
    }
    //关闭activity
    @Override
    protected void onDestroy() {
        // Drops this activity from the application's list it joined in onCreate.
        app.removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from order details, whatever its result, reloads page 1 as a replacement.
        pageIndex = 1;
        isLoadMore = false;
        LoadData();
    }
}
