/*
 * Builds the group-buy section of the home page: a header row with two styled slogans and a
 * horizontal list of product cards fed by a GrouponAdapter. initViews must run first, because it
 * finds the child views, styles the slogans and attaches the adapter. bindData then refills the
 * adapter, passing it the component id, slot index, type and action URL, and sets up the header
 * click. A header click routes to the component's action URL and reports it with item index 0.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.model.component.HomeGrouponComponentData;
import com.teldabex.cn.android.module.main.ui.home.GrouponAdapter;
import com.teldabex.cn.android.module.web.WebRoute;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

/**
 * @Description:拼团布局
 */
public class GrouponLayout extends LinearLayout {
    private RelativeLayout topItemView;
    private GrouponRecycleView recyclerView;
    private Context context;
    private TextView firstSlogonView;
    private TextView secondSlogonView;
    private GrouponAdapter adapter;

    public GrouponLayout(Context context) {
        this(context, null);
    }

    public GrouponLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrouponLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }


    public void bindData(final HomeGrouponComponentData data, final int slot_index) {
        // Nothing changes when data or its item list is null, so the previous cards and header
        // click stay in place.
        if (data != null && null != data.items) {
            //拼团数据
            if (adapter != null) {
                // The adapter is refilled in place and then told to redraw all rows. If initViews
                // has not run yet, the adapter is null and this step is skipped.
                adapter.clear();
                adapter.setProducts(data.items);
                adapter.setChannelInfo(data.component_id, slot_index, data.component_type, data.action_url);
                adapter.setText(data.action_url);
                adapter.notifyDataSetChanged();
            }

            // A header click is wired only when there is an action URL. Without one, the second
            // slogan's compound drawables are removed and no new listener is set.
            if (!TextUtils.isEmpty(data.action_url)) {
                topItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        WebRoute.getInstance().route(context, data.action_url, true);

                        HashMap<String, String> map = new HashMap<>();
                        if (!TextUtils.isEmpty(data.component_id)) {
                            map.put("keynode_id", data.component_id);
                            map.put("component_id", data.component_id);
                        }
                        map.put("component_type", data.component_type);
                        map.put("slot_index", String.valueOf(slot_index + 1));
                        // The header counts as position 0. The slot index is sent one-based, so
                        // slot 0 is reported as 1.
                        map.put("item_index", "0");
                        map.put("action_url", data.action_url);
                        map.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
                        PageTracker.reportEnter("home_cmp_click", map);
                        TeldaBexApplication.getInstance().trackEvent("home_cmp_click", map);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

            } else {
                secondSlogonView.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    /**
     * Slogans are styled before the recycler is set up, and both need the views found just above.
     */
    public void initViews() {
        firstSlogonView = (TextView) findViewById(R.id.first_slogon);
        secondSlogonView = (TextView) findViewById(R.id.second_slogon);
        recyclerView = (GrouponRecycleView) findViewById(R.id.groupon_items);
        topItemView = (RelativeLayout) findViewById(R.id.top_item);
        setupSlogans();
        setupRecycler();
    }

    private void setupRecycler() {
        // The adapter is created once and kept across calls, so bindData always refills the same
        // instance.
        if (adapter == null) {
            adapter = new GrouponAdapter(context);
        }
        if (recyclerView != null) {
            recyclerView.setLinearLayoutManager(RecyclerView.HORIZONTAL, false);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Each card gets a 30px gap on its right, in raw pixels rather than dp.
                    outRect.right = 30;
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 设置文字渲染
     */
    private void setupSlogans() {
        SpannableStringBuilder firstLogon = new SpannableStringBuilder("价低品质硬");
        SpannableStringBuilder secondLogon = new SpannableStringBuilder("爱拼才会赢");
        ColorStateList colors = ColorStateList.valueOf(getResources().getColor(R.color.teldabex_common_gray));
        // Only the first two characters of each slogan get the bold 13sp gray appearance; the rest
        // keeps the text view's own style.
        firstLogon.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, DisplayUtils.sp2px(13), colors, null), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        secondLogon.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, DisplayUtils.sp2px(13), colors, null), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        firstSlogonView.setText(firstLogon);
        secondSlogonView.setText(secondLogon);
    }
}
