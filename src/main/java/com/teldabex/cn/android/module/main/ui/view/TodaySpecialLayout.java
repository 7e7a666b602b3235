/*
 * Hosts a today's-special component made of three parts: a countdown, a horizontal list of product
 * cells fed by an adapter, and a top area that opens a web page and logs a click. initViews must
 * run before bindData. It looks up the countdown, list and top area and creates the adapter, and
 * bindData uses countDownLayout and topItemLayout without null checks. bindData restarts the
 * countdown from the remaining time and replaces the adapter's items and tracking info. It then
 * refreshes the list and rebinds the top area's click.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.model.component.TodaySpecialComponentData;
import com.teldabex.cn.android.module.main.ui.home.TodaySpecialAdapter;
import com.teldabex.cn.android.module.web.WebRoute;
import com.teldabex.cn.android.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class TodaySpecialLayout extends LinearLayout{

	private Context context;
	
    private TodaySpecialRecycleView recycleView;
    private TodaySpecialCountDownLayout countDownLayout;
    private RelativeLayout topItemLayout;
    private TodaySpecialAdapter adapter;

	public TodaySpecialLayout(Context context)
	{
		this(context, null);
	}
	
	public TodaySpecialLayout(Context context, AttributeSet attrs) 
	{
		this(context, attrs, 0);
	}

	public TodaySpecialLayout(Context context, AttributeSet attrs, int defStyleAttr) 
	{
		super(context, attrs, defStyleAttr);
		this.context=context;

    }

    public void bindData(final TodaySpecialComponentData data, final int slotIndex){
		// When data or its items are null, nothing is rebound, not even the top area's click
		// listener.
		if(data != null && data.items != null){

			if(!TextUtils.isEmpty(data.timeLeft)){
				// The remaining time arrives as a string and is converted with StringUtils.toLong.
				// The finish callback is empty, so the layout changes nothing when the countdown
				// ends.
				countDownLayout.start(StringUtils.toLong(data.timeLeft), new TodaySpecialCountDownLayout.CountDownListener() {
					@Override
					public void onFinish() {

					}
				});
			}
			if(adapter != null){
				// Clearing first leaves the adapter holding only the new items. The notify call
				// comes after every setter so the list redraws once, with the items and tracking
				// info already in agreement.
				adapter.clear();
				adapter.setItems(data.items);
				adapter.setComponentInfo(data.component_id,slotIndex,data.component_type,data.action_url);
				adapter.setActionUrl(data.action_url);
				adapter.notifyDataSetChanged();
			}

			// The top area reports item_index as the literal "0" and slot_index as slotIndex plus
			// one. It does nothing when action_url is empty.
			topItemLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					if(!TextUtils.isEmpty(data.action_url)){
						WebRoute.getInstance().route(context,data.action_url,true);
						HashMap<String, String> map = new HashMap<>();
						if (!TextUtils.isEmpty(data.component_id)) {
							map.put("keynode_id", data.component_id);
							map.put("component_id", data.component_id);
						}
						map.put("component_type",data.component_type);
						map.put("slot_index",String.valueOf(slotIndex + 1));
						map.put("item_index","0");
						map.put("action_url",data.action_url);
						map.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
						PageTracker.reportEnter("home_cmp_click",map);
						TeldaBexApplication.getInstance().trackEvent("home_cmp_click",map);
					}
					NBSEventTraceEngine.onClickEventExit();

				}
			});
		}
	}
	
	public void initViews(){
		countDownLayout = (TodaySpecialCountDownLayout) findViewById(R.id.todayspec_countdown);
		// init is called right after the lookup so the countdown is ready before bindData starts
		// it.
		countDownLayout.init();

        recycleView = (TodaySpecialRecycleView) findViewById(R.id.todaySpei_items);
		topItemLayout = (RelativeLayout) findViewById(R.id.top_item);

        setupRecycler();
	}
	
	/**
	 * The adapter is created only if none exists, so repeated calls reuse it. If the list view is
	 * not found, the adapter exists but is never attached.
	 */
	private void setupRecycler() {

		if (adapter == null)
			adapter = new TodaySpecialAdapter(context);

        if (recycleView != null){
            recycleView.setLinearLayoutManager(LinearLayoutManager.HORIZONTAL, false);
			recycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
				@Override
				public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
					super.getItemOffsets(outRect, view, parent, state);
					// Rect offsets are in pixels, so each item, the last one included, gets 30 px
					// of space on its right.
					outRect.right = 30;
				}
			});
            recycleView.setAdapter(adapter);
        }


	}
}
