/*
 * Shows a product's options as tappable labels in a flow layout inside a scroll view, marks the
 * chosen one, and passes the chosen option's stock quantity to a counter view as its purchase
 * limit. bindCounterView must run before setOptions, because it looks up the flow layout that
 * setOptions fills. setOptions builds one label per option and gives each a click listener. The
 * listeners, hasSelection and getSelectOption all read productInfo.selectedPos, and only
 * setOptions and the listeners write the selection, so it is the one shared record of which index
 * is chosen. Each label's look is set through updateOptionStyle.
 */
package com.teldabex.cn.android.module.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.live.model.bean.LiveProductInfo;
import com.teldabex.cn.android.module.product.ui.view.ProductCounterView;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.widget.FlowLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class LiveProductOptionLayout extends ScrollView {

    private FlowLayout skuFlowLayout;

    private List<LiveProductInfo.Options> options;

    private LiveProductInfo productInfo;

    private ProductCounterView counterView;
    /**
     * Quantity of the currently selected option, set at the same moments the counter view's limit
     * is set.
     */
    private int buyLimit;

    public LiveProductOptionLayout(Context context) {
        super(context);
    }


    public LiveProductOptionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveProductOptionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run once the view's children exist, since findViewById searches them for the flow
     * layout; setOptions and updateOptionStyle use skuFlowLayout without a null check.
     */
    public void bindCounterView(ProductCounterView counterView) {
        skuFlowLayout = (FlowLayout) findViewById(R.id.live_product_sku_flow_layout);
        this.counterView = counterView;
    }

    public void setOptions(List<LiveProductInfo.Options> options, LiveProductInfo productInfo) {
        // A null or empty list returns early, leaving any earlier options, productInfo and labels
        // in place.
        if (options == null || options.isEmpty()) {
            return;
        }
        this.options = options;
        this.productInfo = productInfo;
        int size = options.size();
        for (int i = 0; i < size; i++) {
            final LiveProductInfo.Options option = options.get(i);
            final boolean outOfStoke;
            // Labels are appended, so option i matches child i of the flow layout, which
            // updateOptionStyle relies on, only when the layout starts empty.
            TextView label = createOptionView();
            label.setText(option.title);
            skuFlowLayout.addView(label);
            skuFlowLayout.setTag(option);
            // An option counts as out of stock when disabled is the string "1" or its qty converts
            // to zero or less; qty "0" or disabled "1" each give true.
            outOfStoke = ("1".equals(option.disabled)) || (StringUtils.toInt(option.qty) <= 0);
            // Only the preselected index can start in the selected style, and only when it has
            // stock; a preselected out-of-stock option is styled -1 and its quantity never reaches
            // the counter view.
            if (this.productInfo.selectedPos == i) {
                if (outOfStoke) {
                    updateOptionStyle(i, -1);
                } else {
                    buyLimit = StringUtils.toInt(option.qty);
                    counterView.setGoodsBuyLimit(StringUtils.toInt(option.qty));
                    updateOptionStyle(i, 1);
                }
            }else {
                updateOptionStyle(i, outOfStoke ? -1 : 0);
            }
            // The stock flag is captured when the listener is built, so the click handler sees it
            // as it was during setOptions.
            label.setOnClickListener(createOptionClickListener(i, outOfStoke));
        }

    }

    public View.OnClickListener createOptionClickListener(final int position, final boolean outOfStock) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Handles clicks that arrive before any list has been stored.
                if (options == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                // Tapping the label that is already selected does nothing, so the count is not
                // reset to 1.
                if (position == productInfo.selectedPos) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }


                // An out-of-stock tap only shows a toast; the previous selection and its style
                // stay.
                if (outOfStock) {
                    ToastUtil.show(R.string.product_no_stock);
                } else {
                    // The old label is set back to normal before selectedPos moves; when it was
                    // -1, updateOptionStyle ignores the index.
                    updateOptionStyle(productInfo.selectedPos, 0);
                    productInfo.selectedPos = position;

                    // Switching option resets the count to 1, then the new option's qty becomes
                    // the limit.
                    counterView.setGoodCount(1);
                    if (productInfo.selectedPos >= 0 && productInfo.selectedPos < options.size()) {
                        LiveProductInfo.Options option = options.get(productInfo.selectedPos);
                        buyLimit = StringUtils.toInt(option.qty);
                        counterView.setGoodsBuyLimit(buyLimit);
                    }

                    updateOptionStyle(position, 1);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        };
    }


    /**
     * @param state -1表示库存不足，0表示正常状态，1表示选中状态
     */
    private void updateOptionStyle(int index, int state) {
        // Also catches -1, the value used when nothing is selected.
        if (index < 0 || index >= skuFlowLayout.getChildCount()) {
            //防止数组越界
            return;
        }

        TextView label = (TextView) skuFlowLayout.getChildAt(index);

        // A state other than -1, 0 or 1 leaves the label as it was.
        switch (state) {
            case -1:
                label.setTextColor(Color.parseColor("#cccccc"));
                label.setBackgroundResource(R.drawable.product_dialog_rectangle_2_transparent_e2e2e2);
                break;
            case 0:
                label.setTextColor(getResources().getColor(R.color.teldabex_title_textcolor_main));
                label.setBackgroundResource(R.drawable.live_product_sku_normal);
                break;
            case 1:
                label.setTextColor(getResources().getColor(R.color.teldabex_color_main));
                label.setBackgroundResource(R.drawable.live_product_sku_selected);
                break;
        }
    }

    /**
     * Builds a label already in the normal style, centered, at least 100dp wide and 32.5dp tall,
     * with 8dp side padding; setOptions restyles it after adding it.
     */
    public TextView createOptionView() {
        TextView label = new TextView(getContext());
        label.setBackgroundResource(R.drawable.live_product_sku_normal);
        label.setTextColor(getResources().getColor(R.color.teldabex_title_textcolor_main));
        label.setGravity(Gravity.CENTER);

        label.setMinWidth(DisplayUtils.dp2px(100.0F));
        label.setMinHeight(DisplayUtils.dp2px(32.5f));

        label.setPadding(DisplayUtils.dp2px(8.0F), 0, DisplayUtils.dp2px(8.0F), 0);
        return label;
    }

    /**
     * Only checks that a list is stored and selectedPos is not -1; it does not check the index
     * against the list size.
     */
    public boolean hasSelection() {
        return options != null && productInfo.selectedPos != -1;
    }

    /**
     * Returns null when no list is stored or selectedPos lies outside 0 to size-1, for example -1.
     */
    public LiveProductInfo.Options getSelectOption() {

        if (options != null && productInfo.selectedPos >= 0 &&
                productInfo.selectedPos < options.size()) {
            return options.get(productInfo.selectedPos);
        }
        return null;
    }
}
