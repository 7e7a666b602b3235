/*
 * Shows the bundle section of a product's SKU picker: a title and a vertical RecyclerView whose
 * ProductBundleAdapter draws one row per bundle item. initViews finds the views and builds the
 * adapter once. setData then copies the detail's bundleOptions into bundleItems, pre-selects items
 * that have a single option, and refreshes the adapter. The query methods read selectedPos and
 * hasOption on those same item objects, which the rows update as the user picks options, to build
 * an id string, a display string and two readiness checks.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.model.ProductSku;
import com.teldabex.cn.android.module.product.ui.adapter.ProductBundleAdapter;
import com.teldabex.cn.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductSelectSkuBundleOptions extends LinearLayout {
    private Context context;
    private ProductDetail detail;

    private TextView titleView;
    private RecyclerView recyclerView;
    private ProductBundleAdapter adapter;
    /**
     * This listener is handed to the adapter only when setupAdapter builds it, so
     * setOnBundleOptionChangedListener must be called before initViews to have any effect.
     */
    private ProductBundleAdapter.OnBundleChangeListener listener;
    /**
     * addAll copies references, so selectedPos and hasOption set on an item are seen both here and
     * in detail.bundleOptions.
     */
    private List<ProductDetail.ProductSelectBundleItemDetail> bundleItems = new ArrayList<>();

    public ProductSelectSkuBundleOptions(Context context) {
        this(context, null);
    }

    public ProductSelectSkuBundleOptions(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductSelectSkuBundleOptions(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.product_select_bundle_title);
        recyclerView = (RecyclerView) findViewById(R.id.product_select_bundle_recycle);

        setupAdapter();
    }

    private void setupAdapter() {
        // The adapter is built only once, so calling initViews again adds no second layout manager
        // or decoration.
        if (adapter == null) {
            adapter = new ProductBundleAdapter(context, listener);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Gives every row a right offset of 30 raw pixels, not dp.
                    outRect.right = 30;
                }
            });

            recyclerView.setAdapter(adapter);
        }
    }

    public void setData(ProductDetail productDetail) {
        detail = productDetail;
        // Needs initViews first, because adapter is used, and a non-null productDetail. Null or
        // empty options leave the previous bundleItems and adapter content unchanged.
        List<ProductDetail.ProductSelectBundleItemDetail> options = detail.bundleOptions;

        if (options != null && !options.isEmpty()) {
            bundleItems.clear();
            bundleItems.addAll(options);
            markSingleOptionsSelected();
            adapter.updateData(context, bundleItems);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 将只有一个规格可以选的项 设置为默认选中
     */
    private void markSingleOptionsSelected() {
        // An item with exactly one option gets index 0 and hasOption true, so allItemsSelected
        // counts it without any tap.
        for (ProductDetail.ProductSelectBundleItemDetail item : bundleItems) {
            if (item != null) {
                if (item.options.size() == 1) {
                    item.selectedPos = 0;
                    item.hasOption = true;
                }
            }
        }
    }

    /**
     * Example: productId "100" with selected option SKUs "201" and "305" gives "100_201_305".
     * Items with no selection, or whose SKU has an empty productId, add nothing, and a null detail
     * gives "".
     */
    public String getCurrentBundleItemStr() {
        int itemsSize = bundleItems.size();
        StringBuilder result = new StringBuilder();

        if (detail != null) {
            result.append(detail.productId);

            for (int i = 0; i < itemsSize; i++) {
                ProductDetail.ProductSelectBundleItemDetail item = bundleItems.get(i);

                // item有option 且options不为空 且已选中某个option时 添加该option的productId
                if (item.hasOption && item.options.size() > 0 && item.selectedPos != -1) {
                    ProductSku sku = item.options.get(item.selectedPos);

                    if (sku != null && !TextUtils.isEmpty(sku.productId)) {
                        result.append("_" + sku.productId);
                    }
                }
            }
        }

        return result.toString();
    }

    /**
     * Joins the selected option titles with ";", leaving none after the last index. Two selected
     * items titled A and B give "A;B".
     */
    public String getCurrentBundleShowStr() {
        int itemsSize = bundleItems.size();
        StringBuilder result = new StringBuilder();

        for (int i = 0; i < itemsSize; i++) {
            ProductDetail.ProductSelectBundleItemDetail item = bundleItems.get(i);

            if (item.hasOption && item.options.size() > 0 && item.selectedPos != -1) {
                ProductSku sku = item.options.get(item.selectedPos);
                String name = sku.title;

                if (!TextUtils.isEmpty(name)) {

                    if (i == itemsSize - 1) {
                        result.append(name);
                    } else {
                        result.append(name + ";");
                    }
                }
            }
        }

        return result.toString();
    }

    /**
     * 是否有子项没有可用的规格
     *
     * @return true  -  存在没有可用规格的子项
     * false - 每个子项都有可用的规格
     */
    public boolean hasAvailableOption() {
        // An item whose options list is empty counts as having nothing available and makes the
        // method return true, while an empty bundleItems returns false.
        int itemsSize = bundleItems.size();

        for (int i = 0; i < itemsSize; i++) {
            ProductDetail.ProductSelectBundleItemDetail item = bundleItems.get(i);
            List<ProductSku> itemOptions = item.options;
            int validate = itemOptions.size();
            boolean hasAvailableOp = false;

            for (int j = 0; j < validate; j++) {
                ProductSku sku = itemOptions.get(j);

                // An option counts as unavailable when disabled is "1" or its qty converts to 0 or
                // less, the same rule the item rows use for sold-out.
                if ("1".equals(sku.disabled) || StringUtils.toInt(sku.qty) <= 0) {
                    hasAvailableOp = false;
                } else {
                    hasAvailableOp = true;
                    break;
                }
            }

            if (!hasAvailableOp) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks only hasOption, not selectedPos, and returns true for an empty bundleItems.
     */
    public boolean allItemsSelected() {
        int itemsSize = bundleItems.size();

        for (int i = 0; i < itemsSize; i++) {
            ProductDetail.ProductSelectBundleItemDetail item = bundleItems.get(i);

            if (!item.hasOption) {
                return false;
            }
        }

        return true;
    }

    public void setOnBundleOptionChangedListener(ProductBundleAdapter.OnBundleChangeListener listener) {
        this.listener = listener;
    }
}
