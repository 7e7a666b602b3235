/*
 * Renders one slot of a bundle purchase: a numbered label, a name, a quantity and, when the slot
 * has several choices, a row of tappable option chips. bindBundle fills the views from a
 * BundleOptionsItem and styles each chip through updateOptionState. The listeners from
 * createOptionClickListener then change the choice by writing selectedPos back into that same
 * item, so the bound item is the shared selection state. findViews must run before bindBundle,
 * because binding uses the views it looks up.
 */
package com.teldabex.cn.android.module.live.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.live.model.bean.LiveProductInfo;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.widget.FlowLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * des:直播搭配选购item
 */

public class LiveProductBOptionsItemView extends LinearLayout {

    private TextView numberTv, bundleNameTv, bundleCountTv;
    private FlowLayout skuFlowLayout;

    private Context context;
    private Resources resources;
    /**
     * The bound item; its selectedPos decides which chip is styled as selected at bind time and is
     * overwritten by chip taps, so any holder of the same item sees the latest choice.
     */
    private LiveProductInfo.BundleOptionsItem bundleItem;

    public void findViews() {
        this.numberTv = (TextView) findViewById(R.id.live_product_number_tv);
        this.bundleNameTv = (TextView) findViewById(R.id.live_product_bundle_name_tv);
        this.bundleCountTv = (TextView) findViewById(R.id.live_product_bundle_count_tv);
        this.skuFlowLayout = (FlowLayout) findViewById(R.id.live_product_sku_flow_layout);
    }

    public LiveProductBOptionsItemView(Context context) {
        this(context, null);
    }

    public LiveProductBOptionsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveProductBOptionsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    /**
     * Resources are cached here for the chip colors read in createOptionView and
     * updateOptionState.
     */
    private void setContext(Context context) {
        this.context = context;
        this.resources=this.context.getResources();
    }

    /**
     * index is only shown as text, e.g. index 2 gives "商品2"; a null item returns before anything
     * changes, so the previous binding stays on screen.
     */
    public void bindBundle(LiveProductInfo.BundleOptionsItem bundleItem, int index) {
        if (bundleItem == null) return;
        this.bundleItem = bundleItem;
        // Clearing the chips first keeps a rebind from appending to the old row; because this runs
        // before the options check, an item with null options leaves an empty chip row.
        this.skuFlowLayout.removeAllViews();
        if (this.bundleItem == null || this.bundleItem.options == null) return;

        this.numberTv.setText("商品" + index);

        List<LiveProductInfo.BundleOption> bundleOptions = bundleItem.options;
        final int optionsCount = bundleOptions.size();
        // With exactly one option there is nothing to choose, so the chips are hidden and that
        // option's own title and quantity are shown instead of the bundle title.
        if (optionsCount == 1) {
            skuFlowLayout.setVisibility(GONE);

            LiveProductInfo.BundleOption option = bundleOptions.get(0);
            this.bundleCountTv.setText("x" + option.qty);
            this.bundleNameTv.setText(option.title);
        } else {
            skuFlowLayout.setVisibility(VISIBLE);
            this.bundleNameTv.setText(bundleItem.title);
            for (int i = 0; i < optionsCount; i++) {
                LiveProductInfo.BundleOption option = bundleOptions.get(i);
                TextView optionView = createOptionView();
                // Chip label falls back from short_name to title to a numbered label, e.g. the
                // third option with both empty reads "选项3".
                if (!TextUtils.isEmpty(option.short_name)) {
                    optionView.setText(option.short_name);
                } else {
                    if (!TextUtils.isEmpty(option.title)) {
                        optionView.setText(option.title);
                    } else {
                        optionView.setText("选项" + (i + 1));
                    }
                }
                skuFlowLayout.addView(optionView);
                skuFlowLayout.setTag(option);
                // An option is available only when disabled is not "1" and its qty parses above
                // zero, e.g. disabled "0" with qty "3" is available, while qty "0" is not.
                boolean isDisable = true;
                if (!"1".equals(option.disabled)) {
                    int formatQty = StringUtils.toInt(option.qty);
                    if (formatQty > 0) {
                        isDisable = false;
                    }
                }
                // The selected chip also replaces the bundle title and quantity with its own; a
                // selected but unavailable chip is styled as unavailable, not selected.
                if (bundleItem.selectedPos == i) {
                    this.bundleNameTv.setText(option.title);
                    this.bundleCountTv.setText("x" + option.qty);
                    if (isDisable) {
                        updateOptionState(i, -1);
                    } else {
                        updateOptionState(i, 1);
                    }
                } else {
                    updateOptionState(i, isDisable ? -1 : 0);
                }
                // isDisable is fixed when the listener is made, so a change in stock shows only
                // after bindBundle runs again.
                optionView.setOnClickListener(createOptionClickListener(i, isDisable));
            }
        }
    }

    public View.OnClickListener createOptionClickListener(final int index, final boolean isDisable) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (bundleItem == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Tapping the chip that is already selected does nothing.
                if (index != bundleItem.selectedPos) {
                    if (isDisable) {
                        //售罄不作处理;
                        ToastUtil.show("暂无库存！");
                    } else if (bundleItem.options != null && !bundleItem.options.isEmpty()) {
                        LiveProductInfo.BundleOption option = bundleItem.options.get(index);

                        bundleNameTv.setText(option.title);
                        bundleCountTv.setText("x" + option.qty);
                        // The old chip is restyled as normal before the new one is styled as
                        // selected; an out-of-range selectedPos such as -1 is skipped by the range
                        // guard, so a first pick only styles the new chip.
                        updateOptionState(bundleItem.selectedPos, 0);
                        updateOptionState(index, 1);
                        bundleItem.selectedPos = index;
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        };
    }

    /**
     * State 0 is normal, 1 selected and -1 unavailable; any other value leaves the chip unchanged,
     * and an index outside the chip row is ignored.
     */
    private void updateOptionState(int index, int state) {
        if (index < 0 || index >= skuFlowLayout.getChildCount()) return;
        TextView optionTv = (TextView) skuFlowLayout.getChildAt(index);
        switch (state) {
            case 0:
                optionTv.setTextColor(resources.getColor(R.color.teldabex_title_textcolor_main));
                optionTv.setBackgroundResource(R.drawable.live_product_sku_normal);
                break;
            case 1:
                optionTv.setTextColor(resources.getColor(R.color.teldabex_color_main));
                optionTv.setBackgroundResource(R.drawable.live_product_sku_selected);
                break;
            case -1:
                optionTv.setTextColor(Color.parseColor("#cccccc"));
                optionTv.setBackgroundResource(R.drawable.product_dialog_rectangle_2_transparent_e2e2e2);
                break;
        }
    }

    /**
     * Chips start in the normal style with a 100dp minimum width, 32.5dp minimum height and 8dp
     * side padding; bindBundle restyles each one right after adding it.
     */
    public TextView createOptionView() {
        TextView optionTv = new TextView(context);
        optionTv.setBackgroundResource(R.drawable.live_product_sku_normal);
        optionTv.setTextColor(resources.getColor(R.color.teldabex_title_textcolor_main));
        optionTv.setGravity(Gravity.CENTER);
        optionTv.setMinWidth(DisplayUtils.dp2px(100));
        optionTv.setMinHeight(DisplayUtils.dp2px(32.5f));
        optionTv.setPadding(DisplayUtils.dp2px(8), 0, DisplayUtils.dp2px(8),0);
        return optionTv;
    }
}
