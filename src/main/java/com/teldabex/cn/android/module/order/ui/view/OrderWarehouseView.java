/*
 * Renders one order warehouse as an icon, chosen from the warehouse type, above a vertical list of
 * product rows. The constructor inflates the layout into this view and keeps the icon and list
 * views. setData stores the warehouse and rebuilds both through refresh. Row views come from an
 * OrderWarehouseAdapter that is created anew on each rebuild. It gets the label, width, unit and
 * padding given at construction, plus the current groupon flag.
 */
package com.teldabex.cn.android.module.order.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.order.model.bean.OrderWarehouse;
import com.teldabex.cn.android.module.order.ui.adapter.OrderWarehouseAdapter;

public class OrderWarehouseView extends LinearLayout {
    OrderWarehouse warehouse;
    ImageView warehouseIcon;
    LinearLayout productList;

    private String label;
    private int width;
    private int padding;
    private String unit;
    private boolean groupon;

    public OrderWarehouse getData() {
        return warehouse;
    }

    /**
     * Non-null data always rebuilds the icon and rows. Passing null keeps whatever icon and rows
     * were shown before.
     */
    public void setData(OrderWarehouse data) {
        this.warehouse = data;
        refresh();
    }

    /**
     * This only stores the flag. It reaches the adapter on the next rebuild, so call it before
     * setData for it to take effect.
     */
    public void setGroupon(boolean groupon) {
        this.groupon = groupon;
    }

    public OrderWarehouseView(Context context, String label, int width, String unit, int padding) {
        super(context);
        this.label = label;
        this.width = width;
        this.unit = unit;
        this.padding = padding;
        View view = LayoutInflater.from(context).inflate(R.layout.order_warehouse,this);
        warehouseIcon = (ImageView)view.findViewById(R.id.warehouse_icon_iv);
        productList = (LinearLayout)view.findViewById(R.id.warehouse_product_list_ll);
    }

    private void refresh(){
        if(null != this.warehouse){
            this.setWarehouseIcon(this.warehouse.getType());
            populateProducts();
        }
    }

    private void populateProducts(){
        // Clears the previous rows so that repeated setData calls do not stack products.
        this.productList.removeAllViews();
        OrderWarehouseAdapter adapter = new OrderWarehouseAdapter(
                this.getContext()
                ,this.warehouse.getProducts()
                ,R.layout.order_item_warehouse_product_item
                ,label
                ,width
                ,unit
                ,padding);
        adapter.setGroupon(groupon);
        // Each product gets a fresh row view, because getView is passed no view to reuse.
        for (int i=0;i<this.warehouse.getProducts().size();i++){
            this.productList.addView(adapter.getView(i, null, this.productList));
        }
    }

    public void setWarehouseIcon(String type) {
        // A null or empty type, or one not listed below, leaves the current image unchanged.
        if (!TextUtils.isEmpty(type)){
            switch (type) {
                case "1":
                    this.warehouseIcon.setImageResource(R.mipmap.korea_cart_icon);
                    break;
                case "2":
                    this.warehouseIcon.setImageResource(R.mipmap.speed_cart_icon);
                    break;
                case "4":
                    this.warehouseIcon.setImageResource(R.mipmap.warehouse_ftz_icon);
                    break;
                case "8":
                    this.warehouseIcon.setImageResource(R.mipmap.korea_cart_s_unique);
                    break;
                case "16":
                    this.warehouseIcon.setImageResource(R.mipmap.sp_cart_icon);
                    break;
                case "5":
                    this.warehouseIcon.setImageResource(R.mipmap.order_gift);
                    break;
            }
        }
    }
}
