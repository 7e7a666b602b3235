/*
 * Draws one cart warehouse: its origin icon, total, check box, product rows and favorable list.
 * setWarehouse, setEditMode and onCreateView all call bindWarehouse, which waits until both the
 * warehouse and the bound views exist, then redraws everything. Clicks on the check box go to the
 * callback's setItemEnabled with the warehouse's origin, and the drawn state changes only when a
 * new warehouse is set. The switch icon folds or opens the favorable list locally.
 */
package com.teldabex.cn.android.module.cart.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.cart.model.response.CartWarehouse;
import com.teldabex.cn.android.module.cart.presenter.CartStateView;
import com.teldabex.cn.android.module.cart.ui.adapter.CartFavorableAdapter;
import com.teldabex.cn.android.module.cart.ui.adapter.CartItemProductAdapter;

/**
 * One warehouse section of the cart tab: its check box, total, favorables and product rows. The
 * warehouse may arrive before the view exists; it is drawn once the view is made.
 */
public class CartWarehouseFragment extends Fragment {

    @BindView(R.id.warehouse_title_rl)
    RelativeLayout warehouseTitleRl;
    @BindView(R.id.warehouse_amount_rl)
    RelativeLayout warehouseAmountRl;
    @BindView(R.id.warehouse_icon_iv)
    ImageView warehouseIconIv;
    @BindView(R.id.warehouse_favorable_tv)
    TextView warehouseFavorableTv;
    @BindView(R.id.warehouse_switch_iv)
    ImageView warehouseSwitchIv;
    @BindView(R.id.warehouse_total_price_tv)
    TextView warehouseTotalPriceTv;
    @BindView(R.id.warehouse_check_iv)
    ImageView warehouseCheckIv;
    @BindView(R.id.warehouse_product_list_ll)
    LinearLayout warehouseProductListll;
    @BindView(R.id.warehouse_favorable_list_ll)
    LinearLayout warehouseFavorableListll;
    @BindView(R.id.favorable_line_view)
    View favorableLineView;

    /**
     * Also passed to the product adapter as its listener, so it must be set before the warehouse
     * for product rows to report back.
     */
    CartStateView callback;
    CartWarehouse warehouse;
    /**
     * Passed to the product adapter; changing it redraws every row.
     */
    boolean editMode;

    public void setCallback(CartStateView callback) {
        this.callback = callback;
    }

    public void setWarehouse(CartWarehouse warehouse) {
        this.warehouse = warehouse;
        bindWarehouse();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        bindWarehouse();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cart_warehouse_fragment, container, false);
        ButterKnife.bind(this, view);
        bindWarehouse();
        return view;
    }

    private void bindWarehouse() {
        // Before onCreateView the bound views are null, so an early setWarehouse or setEditMode
        // only stores its value.
        if (warehouse == null || warehouseProductListll == null) {
            return;
        }
        // String.valueOf turns a null origin into "null", which matches no case instead of
        // throwing. Any origin other than 1, 2 or 4 leaves the icon as it was.
        switch (String.valueOf(warehouse.getOrigin())) {
            case "1":
                warehouseIconIv.setImageResource(R.mipmap.korea_cart_icon);
                break;
            case "2":
                warehouseIconIv.setImageResource(R.mipmap.speed_cart_icon);
                break;
            case "4":
                warehouseIconIv.setImageResource(R.mipmap.warehouse_ftz_icon);
                break;
        }
        warehouseTotalPriceTv.setText("￥" + warehouse.getTotal());
        // Follows the warehouse-wide flag, not the items' own flags.
        warehouseCheckIv.setImageResource(warehouse.isSelected() ? R.mipmap.cart_check_sel : R.mipmap.cart_check);
        // The give warehouse has no callback and no check box.
        warehouseCheckIv.setVisibility(callback == null ? View.GONE : View.VISIBLE);

        // Rows are rebuilt from scratch on each bind, with a null convertView, because the
        // LinearLayout does no recycling.
        warehouseProductListll.removeAllViews();
        // The origin is passed on, so the adapter can treat rows by warehouse type alongside
        // editMode.
        CartItemProductAdapter productAdapter = new CartItemProductAdapter(getActivity(), warehouse.getItems(), warehouse.getOrigin(), editMode);
        productAdapter.setListener(callback);
        for (int i = 0; i < productAdapter.getCount(); i++) {
            warehouseProductListll.addView(productAdapter.getView(i, null, warehouseProductListll));
        }

        // The favorable list's own visibility is not reset here, so a list folded by the switch
        // stays folded after a redraw.
        warehouseFavorableListll.removeAllViews();
        boolean hasFavorables = warehouse.getFavorables() != null && warehouse.getFavorables().size() > 0;
        warehouseFavorableTv.setVisibility(hasFavorables ? View.VISIBLE : View.GONE);
        warehouseSwitchIv.setVisibility(hasFavorables ? View.VISIBLE : View.GONE);
        favorableLineView.setVisibility(hasFavorables ? View.VISIBLE : View.GONE);
        if (hasFavorables) {
            // The header shows only the first favorable's name, and the full list sits below it.
            warehouseFavorableTv.setText(warehouse.getFavorables().get(0).getFavorableName());
            CartFavorableAdapter favorableAdapter = new CartFavorableAdapter(getActivity(), warehouse.getFavorables(),
                    R.layout.cart_warehouse_section_favorable_item);
            for (int i = 0; i < favorableAdapter.getCount(); i++) {
                warehouseFavorableListll.addView(favorableAdapter.getView(i, null, warehouseFavorableListll));
            }
        }
    }

    /**
     * Expected to be wired to both the switch icon and the check icon; other ids fall through and
     * do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.warehouse_switch_iv:
                // Opens or folds the favorable list.
                warehouseFavorableListll.setVisibility(warehouseFavorableListll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.warehouse_check_iv:
                if (callback != null && warehouse != null) {
                    // Asks for the opposite of the current state for the whole warehouse, named by
                    // its origin. For example, a selected warehouse with origin "2" sends ("2",
                    // false).
                    callback.setItemEnabled(warehouse.getOrigin(), !warehouse.isSelected());
                }
                break;
        }
    }
}
