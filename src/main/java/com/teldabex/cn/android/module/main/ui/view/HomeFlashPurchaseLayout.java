/*
 * Shows a home seckill block with a countdown, a title, a horizontal product list and a "show
 * more" entry. initViews must run before bindData: it wires the views and creates one
 * HomeSalesAdapter that is reused across binds. bindData reads the sale status, and status "2" or
 * "3" starts a countdown from the given remaining time. When an active countdown ends, the next
 * session's countdown starts and both the status and the adapter data switch to "3". When any
 * other countdown ends, a HomeFreshEvent is posted on the RxEventBus. Clicking show more reports a
 * click and opens a web page.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.common.ApiUrls;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.model.HomeSalesBean;
import com.teldabex.cn.android.module.main.model.component.HomeFlashPurchaseComponentData;
import com.teldabex.cn.android.module.main.ui.home.HomeSalesAdapter;
import com.teldabex.cn.android.module.main.ui.event.HomeFreshEvent;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.List;

/**
 * 首页秒杀区 专用 LayOut
 */
@NBSInstrumented
public class HomeFlashPurchaseLayout extends LinearLayout implements View.OnClickListener{
    /**
     * Both codes are compared as strings against the status field of the sales bean.
     */
    private static final String STATUS_ACTIVE = "2"; // 活动状态
    private static final String STATUS_ENDING = "3"; // 活动状态 结束
    private Context context;
    // widgets
    private RecyclerView recyclerView;
    private FlushPurchaseCountDownLayout countDownLayout; // 秒杀倒计时Layout
    private ImageView titleImage;
    private TextView titleText;
    private LinearLayout showMoreLayout;
    // data
    private HomeFlashPurchaseComponentData componentData;
    private HomeSalesAdapter adapter;
    private String secKillStatus;
    /**
     * Stays -1 until the first bindData, so slot_index would be reported as "0" before binding.
     */
    private int position = -1;
    private String componentId;
    public HomeFlashPurchaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    public HomeFlashPurchaseLayout(Context context) {
        this(context, null);
    }

    public HomeFlashPurchaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public void bindData(HomeFlashPurchaseComponentData componentData, int position) {
        this.position = position;
        if (componentData != null) {
            this.componentId = componentData.component_id;
            this.componentData = componentData;
            HomeSalesBean homeSales = componentData.homeSalesBean;
            if (homeSales != null) {
                // The status is dereferenced with equals, so the data must carry a non-null
                // status.
                secKillStatus = homeSales.secKillStatus;
                if (secKillStatus.equals(STATUS_ACTIVE)) { // 当前状态为 秒杀正在进行中
                    titleText.setText("");
                    String secKillLeftTime = homeSales.secKillLeftTime;
                    if (!TextUtils.isEmpty(secKillLeftTime)) {
                        // The remaining time is in milliseconds. A non-numeric string makes
                        // Long.valueOf throw NumberFormatException.
                        long leftTime = Long.valueOf(secKillLeftTime);
                        startCountDown(leftTime);
                    }
                } else if (secKillStatus.equals(STATUS_ENDING)) {
                    titleText.setText("");
                    if (!TextUtils.isEmpty(homeSales.secKillLeftTime)) {
                        long leftTime = Long.valueOf(homeSales.secKillLeftTime);
                        startCountDown(leftTime);
                    }
                }
                List<HomeSalesBean.Product> itemsList = homeSales.items;
                // A null or empty item list keeps the products already shown; the adapter exists
                // only after initViews.
                if (adapter != null && itemsList != null && itemsList.size() > 0) {
                    adapter.setProducts(itemsList);
                    adapter.setData(componentData.homeSalesBean,this.position,componentId);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void startCountDown(long leftTime) {
        if (componentData != null) {
            // The long is narrowed to int before dividing, so it must fit in an int. For example,
            // 90500 ms becomes 90 seconds.
            int silTime = (int)leftTime / 1000 ;
            countDownLayout.startCountDown(silTime, new FlushPurchaseCountDownLayout.FlushPurchaseCountDownListener() {
                @Override
                public void onFinish() {
                    // The status is read when the countdown ends, not when it started, so changes
                    // made in between decide the branch.
                    if (secKillStatus.equals(STATUS_ACTIVE)) { // 当前状态为活动中，则开始下一场的倒计时
                            titleText.setText("");
                            // 取出下一场的倒计时数值刷新
                            String nextSecKillLeftTime = componentData.homeSalesBean.nextSecKillLeftTime;
                            // Entering the next session needs a numeric nextSecKillLeftTime in the
                            // same bean.
                            long nextLeftTime = Long.valueOf(nextSecKillLeftTime);
                            startCountDown(nextLeftTime);
                            // The field is set to ending after the new countdown starts, so the
                            // next finish falls through to the refresh event.
                            setStatusEnding();
                            secKillStatus = STATUS_ENDING;
                    } else if (secKillStatus.equals(STATUS_ENDING)) { // 其它状态均发送首页刷新事件
                            RxEventBus.getInstance().post(new HomeFreshEvent());
                    }else{
                        // Any status other than the two known codes also posts the refresh event.
                        RxEventBus.getInstance().post(new HomeFreshEvent());
                    }
                }
            });
        }
    }

    /**
     * 把当前活动状态置为 STATUS_ENDING 并更新适配器
     */
    private void setStatusEnding() {
        // Writes the new status into the bean held by componentData, so rebinding the same object
        // later sees "3". It uses the adapter without a null check, so initViews must have run.
        if (componentData != null) {
            HomeSalesBean homeSalesBean = componentData.homeSalesBean;
            if (homeSalesBean !=null) {
                homeSalesBean.secKillStatus = STATUS_ENDING;
            }
            adapter.setData(homeSalesBean,position,componentId);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height constraint is replaced by an UNSPECIFIED spec, so the LinearLayout
        // measures to its content height.
        int height_spec = MeasureSpec.makeMeasureSpec(430, MeasureSpec.UNSPECIFIED);
        super.onMeasure(widthMeasureSpec, height_spec);
    }

    @Override
    public void onClick(View v) {
        // The trace engine calls bracket the whole handler and must stay paired around every exit
        // path.
        NBSEventTraceEngine.onClickEventEnter(v,this);
        // The title image also routes its clicks here, but only show_more_layout has a case, so
        // those clicks only pass through the trace calls.
        switch (v.getId()) {
            case R.id.show_more_layout: // 查看更多
                if (componentData != null) {
                    HomeSalesBean productList = componentData.homeSalesBean;
                    if(productList !=null) {
                        trackShowMoreClick();
                        openShowAllPage(productList);
                    }
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 打开显示页
     *
     * @param salesBean
     */
    private void openShowAllPage(HomeSalesBean salesBean) {
        // The bean's relative showAllUrl is appended to the H5 base URL.
        String loadUrl = ApiUrls.getH5BaseUrl() + salesBean.showAllUrl;
        if (!TextUtils.isEmpty(loadUrl)){
            WebManager.goToPage(context, "", loadUrl, "");
        }
    }

    /**
     * 点击查看更多的事件跟踪
     */
    private void trackShowMoreClick() {
        HashMap<String, String> params = new HashMap<>();
        params.put("slot_index", String.valueOf(position + 1));
        // Concatenating with "" turns a null id into the text "null".
        params.put("keynode_id", "" + this.componentData.component_id);
        params.put("component_id", "" + this.componentData.component_id);
        // The component type is always reported as "10", whatever the bound data says.
        params.put("component_type", "10");
        params.put("item_index", "0");
        params.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
        PageTracker.reportEnter("home_cmp_click", params);
    }

    public void initViews() {
        titleImage = (ImageView) findViewById(R.id.titile_iv);
        // Both listeners point at this layout's onClick, which dispatches on view id.
        titleImage.setOnClickListener(this);
        showMoreLayout = (LinearLayout) findViewById(R.id.show_more_layout);
        showMoreLayout.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_horizontal);
        countDownLayout = (FlushPurchaseCountDownLayout) findViewById(R.id.count_view);
        // The countdown child binds its sub-views before any startCountDown call from bindData.
        countDownLayout.bindViews();
        titleText = (TextView) findViewById(R.id.activity_title);
        initRecyclerView();

    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A fixed 30 pixels, not converted from dp, goes to the right of every item.
                outRect.right = 30;
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        // The adapter is created once; a repeated initViews re-attaches the same instance with its
        // products.
        if (adapter == null) {
            adapter = new HomeSalesAdapter(context);
        }
        recyclerView.setAdapter(adapter);
    }
}
