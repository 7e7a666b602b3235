/*
 * Draws one bundle item in the SKU picker: an image, a count, a name and, when the item has
 * several options, a flow layout of tappable option labels. Callers run initViews after inflation
 * and then bind with the item, its row position and a change listener. The selection lives on the
 * item itself in selectedPos and hasOption. Both rendering and clicks write those fields and then
 * call listener.onItemChanged, so the owner can recompute its summary. setOptionState turns a
 * state code into the text color and background of the option view at a given child index.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.model.ProductSku;
import com.teldabex.cn.android.module.product.ui.adapter.ProductBundleAdapter;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.widget.FlowLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 套装商品里面子项的选择控件
 */
public class ProductSelectSkuItemLayout extends RelativeLayout {
    private Context context;
    private Resources resources;
    private FlowLayout optionsLayout;
    private FrescoImageView image;
    private TextView countView;
    private TextView nameView;

    private ProductBundleAdapter.OnBundleChangeListener listener;
    /**
     * Shared with the owning bundle list; this view writes selectedPos and hasOption on it
     * directly.
     */
    private ProductDetail.ProductSelectBundleItemDetail item;

    /**
     * Row index, used only to choose the top padding.
     */
    private int position;

    public ProductSelectSkuItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachContext(context);
    }

    public ProductSelectSkuItemLayout(Context context) {
        this(context, null);
    }

    public ProductSelectSkuItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void attachContext(Context ctx) {
        context = ctx;
        resources = context.getResources();
    }

    public void initViews() {
        image = (FrescoImageView) findViewById(R.id.item_select_img);
        countView = (TextView) findViewById(R.id.item_select_count);
        nameView = (TextView) findViewById(R.id.item_select_name);
        optionsLayout = (FlowLayout) findViewById(R.id.item_select_options);
    }

    /**
     * Each call redraws from the item's current selection. Nothing is cleared first, so a null
     * item or empty options keeps the name, count and image from the previous bind.
     */
    public void bind(ProductDetail.ProductSelectBundleItemDetail pItem, int pos, ProductBundleAdapter.OnBundleChangeListener l) {
        item = pItem;
        position = pos;
        listener = l;

        applyPadding();

        renderOptions();
    }

    private void applyPadding() {

        // The first row gets no top padding and every later row gets 15dp, which spaces the rows
        // apart.
        if (position == 0) {
            setPadding(0, 0, 0, 0);
        } else {
            int vertical = DisplayUtils.dp2px(15.0F);
            setPadding(0, vertical, 0, 0);
        }
    }

    private void renderOptions() {
        // item为空 直接返回
        if (item == null) {
            return;
        }

        // 渲染item 的商品名
        String itemName = item.title;

        // An empty title keeps whatever name text was shown before.
        if (!TextUtils.isEmpty(itemName)) {
            nameView.setText(itemName);
        }

        List<ProductSku> itemOptions = item.options;

        // itemOptions为空 直接返回
        if (itemOptions == null || itemOptions.isEmpty()) {
            return;
        }

        int size = itemOptions.size();

        // With one option the name is then overwritten by that SKU's title, or its short_name when
        // the title is empty.
        if (size == 1) {
            // 如果该item只有一个规格可以选 默认选中 然后隐藏动态渲染的规格视图
            optionsLayout.setVisibility(View.GONE);

            // 渲染商品名
            ProductSku singleSku = itemOptions.get(0);

            if (singleSku != null) {
                if (!TextUtils.isEmpty(singleSku.title)) {
                    nameView.setText(singleSku.title);
                } else if (!TextUtils.isEmpty(singleSku.short_name)) {
                    nameView.setText(singleSku.short_name);
                }

                // 渲染商品数量
                String qty = singleSku.qty;

                if (!TextUtils.isEmpty(qty)) {
                    countView.setText("x" + qty);
                    countView.setVisibility(View.VISIBLE);
                } else {
                    countView.setVisibility(View.GONE);
                }

                // 渲染商品主图
                String imgUrl = singleSku.imgUrl;

                if (!TextUtils.isEmpty(imgUrl)) {
                    ImageLoader.load(imgUrl, image);
                }
            }

            // Same pre-selection as the bundle list applies. The listener fires on every bind of
            // such an item, not only when the user acts.
            item.selectedPos = 0;
            item.hasOption = true;

            if (listener != null) {
                listener.onItemChanged();
            }

        } else {
            optionsLayout.setVisibility(View.VISIBLE);
            // Old labels are removed and rebuilt in option order, so child index i matches option
            // index i, which setOptionState and the click listeners depend on.
            optionsLayout.removeAllViews();

            int count = itemOptions.size();

            for (int i = 0; i < count; i++) {
                ProductSku option = itemOptions.get(i);
                TextView optionView = createOptionView();

                optionsLayout.addView(optionView);

                // Labels here prefer short_name over title, the reverse of the single-option case.
                if (!TextUtils.isEmpty(option.short_name)) {
                    optionView.setText(option.short_name);
                } else if (!TextUtils.isEmpty(option.title)) {
                    optionView.setText(option.title);
                }

                optionView.setTag(option);

                // 判断option的库存状态 判断option是否已售罄
                boolean soldOut = ("1".equals(option.disabled) || StringUtils.toInt(option.qty) <= 0);

                // An option that is not selected shows as -1 or 0. A selected option that is sold
                // out is reset to no selection and drawn as -1; otherwise it is drawn as 1.
                if (item.selectedPos != i) {
                    setOptionState(i, soldOut ? -1 : 0);

                } else {
                    if (soldOut) {
                        // 商品售罄重置商品为未选中状态
                        item.selectedPos = -1;
                        setOptionState(i, -1);
                    } else {
                        setOptionState(i, 1);
                    }
                }

                // soldOut is captured now, so a click uses the stock state from the last render.
                optionView.setOnClickListener(createOptionClickListener(i, soldOut));
            }

            // The image always starts from the first option, whatever is selected, and a click
            // then replaces it with the tapped option's image.
            String imgUrl = itemOptions.get(0).imgUrl;

            if (!TextUtils.isEmpty(imgUrl)) {
                ImageLoader.load(imgUrl, image);
            }
        }
    }

    /**
     * A click on the option that is already selected does nothing. A sold-out option only shows a
     * no-stock toast. Any other option moves the selection, notifies the listener and updates the
     * image, count and name.
     */
    public OnClickListener createOptionClickListener(final int index, final boolean soldOut) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (index != item.selectedPos) {
                    if (soldOut) {
                        ToastUtil.show(R.string.product_no_stock);
                    } else if (item.options != null && !item.options.isEmpty()) {
                        int prevSelectedPos = item.selectedPos;

                        // prevSelectedPos may be -1 when nothing was selected; setOptionState
                        // ignores out-of-range indexes.
                        setOptionState(prevSelectedPos, 0);

                        item.selectedPos = index;
                        item.hasOption = true;

                        if (item.selectedPos >= 0 && item.selectedPos < item.options.size()) {
                            if (listener != null) {
                                listener.onItemChanged();
                            }
                        }

                        setOptionState(index, 1);

                        // 动态修改商品主图 数量 商品名
                        if (index < item.options.size()) {
                            ProductSku option = item.options.get(index);
                            String imgUrl = option.imgUrl;
                            String qty = option.qty;
                            String optionName = option.title;

                            if (!TextUtils.isEmpty(imgUrl)) {
                                ImageLoader.load(imgUrl, image);
                            }

                            if (!TextUtils.isEmpty(qty)) {
                                countView.setText("x" + qty);
                                countView.setVisibility(View.VISIBLE);
                            } else {
                                countView.setVisibility(View.GONE);
                            }

                            if (!TextUtils.isEmpty(optionName)) {
                                nameView.setText(optionName);
                            }
                        }
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        };
    }

    /**
     * The view starts with the unselected background; its text color is set afterwards by
     * setOptionState. Minimum size is 100dp by 32.5dp, with 8dp side padding.
     */
    public TextView createOptionView() {
        TextView textView = new TextView(context);

        textView.setBackgroundResource(R.drawable.product_dialog_rectangle_2_transparent_e2e2e2);
        textView.setGravity(Gravity.CENTER);
        textView.setMinWidth(DisplayUtils.dp2px(100.0F));
        textView.setMinHeight(DisplayUtils.dp2px(32.5f));
        textView.setPadding(DisplayUtils.dp2px(8.0F), 0, DisplayUtils.dp2px(8.0F), 0);

        return textView;
    }

    /**
     * 设置规格的状态
     *
     * @param index 规格视图的索引
     * @param State 规格的State 如果是 -1 不可用（已售完）  1 选中  0 可选
     */
    private void setOptionState(int index, int State) {
        // Indexes outside the current children, including -1, are ignored, so callers may pass "no
        // selection" directly.
        if (index >= 0 && index < optionsLayout.getChildCount()) {
            TextView textView = (TextView) optionsLayout.getChildAt(index);

            switch (State) {
                case -1:
                    textView.setTextColor(Color.parseColor("#cccccc"));
                    textView.setBackgroundResource(R.drawable.product_dialog_rectangle_2_transparent_e2e2e2);
                    break;
                case 0:
                    textView.setTextColor(Color.parseColor("#505050"));
                    textView.setBackgroundResource(R.drawable.product_dialog_rectangle_2_transparent_e2e2e2);
                    break;
                case 1:
                    textView.setTextColor(resources.getColor(R.color.teldabex_common_white));
                    textView.setBackgroundResource(R.drawable.product_dialog_rectangle_2_ff5073);
                    break;
                // Codes other than -1, 0 and 1 leave the view unchanged.
                default:
            }
        }
    }
}
