/*
 * Shows one warehouse's part of an order: its origin label and icons, shipping notice, item count,
 * total with shipping fee, and one row per item. Tapping a row opens that product's detail page.
 * onCreate first sets the layout and binds views, then wires the title bar's back action. It then
 * reads a WarehousesBean from the intent extra "productItems" and only then calls initView, which
 * needs both the bound views and houseData. Nothing is reloaded later, so the screen reflects the
 * intent's data as it was at creation.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.Finder;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.FrescoImageLoader;
import com.teldabex.cn.android.module.order.model.bean.WarehousesBean;
import com.teldabex.cn.android.module.product.manager.ProductManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class ProductListOfOrderActivity extends BaseActivity{

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.warehouse_iv)
    ImageView warehouseIv;
    @BindView(R.id.warehouse_tv)
    TextView warehouseTv;
    @BindView(R.id.promotions_type_tv)
    TextView promotionsTypeTv;
    @BindView(R.id.promotions_ll)
    LinearLayout promotionsLl;
    @BindView(R.id.product_num_tv)
    TextView productNumTv;
    @BindView(R.id.product_list_ll)
    LinearLayout productListLl;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.supply_tv)
    TextView supplyTv;

    /**
     * Set once in onCreate from the intent. If the extra is missing it is null, and initView's
     * switch on origin would then throw.
     */
    private WarehousesBean houseData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list_of_order);
        ButterKnife.bind(this);
        // Runs this activity's own view binder with the activity as both target and view source.
        // The returned Unbinder is discarded.
        new ProductListOfOrderActivity$$ViewBinder<>().bind(Finder.ACTIVITY, this, this);
        setListener();
        // Read after binding and before initView, because initView uses both the views and this
        // bean.
        houseData = (WarehousesBean) getIntent().getSerializableExtra("productItems");
        initView();
    }

    private void setListener(){
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                finish();
            }
        });
    }

    private void initView(){

        // A switch on a String compares with equals. Only "1", "2" and "4" set the label, cart
        // icon, text color and left drawable; any other code leaves the layout's defaults.
        switch (houseData.origin){
            case "1":
                warehouseTv.setText("韩国仓");
                warehouseIv.setImageResource(R.mipmap.korea_cart_icon);
                warehouseTv.setTextColor(getResources().getColor(R.color.kr_warehouse_color));
                warehouseTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.flight_icon, 0, 0, 0);
                break;
            case "2":
                warehouseTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.light_icon, 0, 0, 0);
                warehouseTv.setText("中国仓");
                warehouseIv.setImageResource(R.mipmap.speed_cart_icon);
                warehouseTv.setTextColor(getResources().getColor(R.color.cn_warehouse_color));
                break;
            case "4":
                warehouseTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ftz_icon, 0, 0, 0);
                warehouseTv.setText("保税仓");
                warehouseIv.setImageResource(R.mipmap.warehouse_ftz_icon);
                warehouseTv.setTextColor(getResources().getColor(R.color.ftz_warehouse_color));
                break;
            default:
                break;
        }

        promotionsLl.setVisibility(View.GONE);//隐藏赠品容器

        promotionsTypeTv.setText(houseData.shipping_notice);
        // count is passed as the single argument to the R.string.product_num format.
        productNumTv.setText(String.format(getResources().getString(R.string.product_num),
                houseData.count));
        // Amounts are concatenated unchanged after the yuan sign. For example, total "99.00" shows
        // "¥99.00" and shipping_fee "10" shows "(含运费¥10)".
        totalPriceTv.setText("¥" + houseData.total);
        supplyTv.setText("(含运费¥" + houseData.shipping_fee + ")");

        // Each row is inflated with no parent, so the inflated root's own layout params are not
        // applied. MATCH_PARENT width and WRAP_CONTENT height are set explicitly before the row is
        // added to productListLl.
        int productItemNum = houseData.items.size();
        for(int i = 0; i < productItemNum; i++){
            View productItemView = getLayoutInflater().inflate(R.layout.product_list_item_of_order, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            productItemView.setLayoutParams(lp);
            // Declared final so the row's click listener can capture this item.
            final WarehousesBean.ItemsBean itemsBean = houseData.items.get(i);

            FrescoImageView productImgFiv = ButterKnife.findById(productItemView, R.id.product_img_fiv);
            TextView productNameTv = ButterKnife.findById(productItemView, R.id.product_name_tv);
            TextView productOptionTv = ButterKnife.findById(productItemView, R.id.product_option_tv);
            TextView productPriceTv = ButterKnife.findById(productItemView, R.id.product_price_tv);
            // This local hides the productNumTv field and points at the row's own quantity view,
            // not the header count set above.
            TextView productNumTv = ButterKnife.findById(productItemView, R.id.product_num_tv);

            FrescoImageLoader.displayImage(itemsBean.img_mobile, productImgFiv);
            productNameTv.setText(itemsBean.brand + itemsBean.name);
            // The option line is made visible only for a non-empty option; otherwise it keeps
            // whatever visibility the row layout gives it.
            if(!TextUtils.isEmpty(itemsBean.option)){
                productOptionTv.setVisibility(View.VISIBLE);
                productOptionTv.setText(itemsBean.option);
            }

            productPriceTv.setText("¥" + itemsBean.final_price);
            // stock is shown as the row's quantity; for example, 2 gives "x2".
            productNumTv.setText("x" + itemsBean.stock);

            productListLl.addView(productItemView);

            // Each row's listener opens the detail page for the product_id of the item it was
            // built from.
            productItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    ProductManager.getInstance().goToProductDetail(ProductListOfOrderActivity.this,
                            itemsBean.product_id);
                }
            });
        }
    }
}
