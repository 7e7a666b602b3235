/*
 * Shows a horizontally scrolling row of recommended items under a tappable header view. The host
 * calls initViews once the children exist, then bindData on each binding. bindData hands the items
 * to a GuessLikeAdapter and wires the header to route to the component's action URL. It also
 * reports a click event with the component fields and a one-based slot index.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.model.component.GuessLikeComponentData;
import com.teldabex.cn.android.module.main.ui.home.GuessLikeAdapter;
import com.teldabex.cn.android.module.web.WebRoute;
import com.teldabex.cn.android.utils.DisplayUtils;

import java.util.HashMap;

public class HomeGuessLikeLayout extends LinearLayout {

    private BaseRecyclerView recyclerView;
    private View topItemView;

    public HomeGuessLikeLayout(Context context) {
        super(context);
    }

    public HomeGuessLikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeGuessLikeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run after the child views exist and before bindData, because bindData dereferences both
     * fields.
     */
    public void initViews() {
        recyclerView = (BaseRecyclerView) findViewById(R.id.list_rv);
        topItemView = findViewById(R.id.top_item);
        recyclerView.setLinearLayoutManager(LinearLayoutManager.HORIZONTAL, false);
        // The 15 dp gap is converted to pixels once and captured by the decoration. Every item
        // gets it on its right side, the last item included.
        final int margin = DisplayUtils.dp2px(15.0F);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = margin;
            }
        });
    }

    public void bindData(final GuessLikeComponentData data, final int position) {
        if (data == null) {
            return;
        }
        // With null or empty items the adapter is not replaced, so the list keeps whatever an
        // earlier bind set.
        if (data.items != null && !data.items.isEmpty()) {
            GuessLikeAdapter adapter = new GuessLikeAdapter(getContext(), data.items);
            adapter.setComponentInfo(data.component_id, position, data.component_type, data.action_url);
            recyclerView.setAdapter(adapter);
        }
        // The listener captures data and position, so each bind replaces it with one for the
        // latest component.
        topItemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            WebRoute.getInstance().route(getContext(), data.action_url, true);
            HashMap<String, String> map = new HashMap<>();
            map.put("keynode_id", data.component_id);
            map.put("component_id", data.component_id);
            map.put("component_type", data.component_type);
            // Slot index is one-based, so position 0 is reported as "1". Item index "0" marks the
            // header rather than a list entry.
            map.put("slot_index", String.valueOf(position+1));
            map.put("item_index", "0");
            map.put("action_url", data.action_url);
            map.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
            PageTracker.reportEnter("home_cmp_click", map);
            TeldaBexApplication.getInstance().trackEvent("home_cmp_click", map);
          }
        });
    }
}
