/*
 * Lists flash-sale products in a RecyclerView, one purchase card per product, and turns a tap on a
 * card or its button into a tracking report and a jump to the product page. setData takes the
 * whole sales bean: it replaces the product list, stores the sale status, slot and component id,
 * then refreshes the list. setProducts swaps only the products and does not refresh. At bind time
 * each card's button text and background come from the product's stock flag combined with the sale
 * status. A click runs onProductClick, which records the 1-based position, then navigateToProduct,
 * which reports the click before opening the product, and finally stores the component id as an
 * application extra.
 */
package com.teldabex.cn.android.module.main.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.model.HomeSalesBean;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.utils.StrikeThroughUtils;
import com.teldabex.cn.android.widget.ShapeTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页销售组件适配器
 */

public class HomeSalesAdapter extends RecyclerView.Adapter{
    private final Context context;
    private HomeSalesBean salesData;
    private List<HomeSalesBean.Product> products = new ArrayList<>();
    /**
     * 1-based index of the last clicked card, set in onProductClick and read by trackItemClick.
     */
    private int selectedIndex;
    private int slotIndex;
    private String keynodeId;
    /**
     * Starts as an empty string so the equals checks in binding have a non-null receiver before
     * any data arrives.
     */
    private String secKillStatus = "";

    public HomeSalesAdapter(Context context) {
        this.context = context;
    }

    /**
     * 添加适配器数据
     * @param data
     */
    public void setProducts(List<HomeSalesBean.Product> data) {
        // Null or empty input leaves the current products in place; the adapter is not notified.
        if (data != null && data.size() > 0) {
            products.clear();
            products.addAll(data);
        }
    }

    /**
     * 添加列表数据
     * @param data 包含商品及相关参数
     * @param slot 列表所在layout的位置（0开始）
     * @param keynode 列表所在layout的id
     */
    public void setData(HomeSalesBean data, int slot, String keynode) {
        // A null bean keeps the previous products and status, but slot and id are still
        // overwritten and the list still refreshes.
        salesData = data;
        if (salesData != null) {
            secKillStatus = salesData.secKillStatus;// 秒杀状态
            List<HomeSalesBean.Product> list = salesData.items;
            if (list != null) {
                clearProducts();
                products.addAll(list);// 秒杀商品列表
            }
        }
        slotIndex = slot;// 位置
        keynodeId = keynode;// id
        notifyDataSetChanged();
    }

    /**
     * 清除秒杀产品列表
     */
    public void clearProducts() {
        if (products != null && products.size() > 0) {
            products.clear();
        }
    }

    /**
     * 创建viewholder（加载layout並給予view reference)
     * @param parent 包括該layout的list layout
     * @param viewType view type index
     * @return holder 数据持有者
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSalesViewHolder(parent, viewType);
    }

    /**
     * 绑定并更新view所有资料
     * @param holder 数据持有者
     * @param position 适配器position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSalesViewHolder((SalesViewHolder) holder, position);
    }

    /**
     * 创建ItemViewHolder用于加载layout并且初始化view reference
     * @param viewGroup 父viewgroup
     * @param i view type
     * @return ItemViewHolder
     */
    public SalesViewHolder createSalesViewHolder(ViewGroup viewGroup, int i) {
        return new SalesViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.main_item_home_purchase, viewGroup, false));
    }

    /**
     * 绑定商品数据
     * @param holder
     * @param position
     */
    public void bindSalesViewHolder(SalesViewHolder holder, final int position) {
        // Does nothing for an empty list. position indexes products directly, since every row is a
        // product card.
        if(holder!=null&&products!=null&&products.size()>0){
            final HomeSalesBean.Product product = products.get(position);
            String buyText = "";
            String name = product.brandName + product.name;// 销售产品名称
            String seckillStock = product.seckillStock;// 是否还有库存，1有货
            holder.nameText.setText(name);
            holder.priceText.setText("¥" + product.secKillPrice);// 销售产品价格
            holder.originPriceText.setText("¥" + product.originPrice);// 原价
            StrikeThroughUtils.applyStrikeThrough(holder.originPriceText);
            // When salesData is present, the status is taken from it again here, overriding the field set in setData.
            if (salesData != null) {
                secKillStatus = salesData.secKillStatus;
            }
            // A stock flag of "1" or an empty flag both use the normal background. Any other
            // non-empty flag is shown as sold out with the gray background.
            if(!TextUtils.isEmpty(seckillStock)){
                if(seckillStock.equals("1")){
                    // Status "3" shows the buy-now text and "2" the look-first text. Any other
                    // status leaves the button text unchanged.
                    if(secKillStatus.equals("3")){
                        buyText = "马上抢";
                        holder.buyButton.setText(buyText);
                    } else if(secKillStatus.equals("2")){
                        buyText = "先看看";
                        holder.buyButton.setText(buyText);
                    }
                    holder.buyButton.setBackgroundResource(R.drawable.home_item_right_sales_bg);
                } else{// 无货，已秒光
                    holder.buyButton.setText("已秒光");
                    holder.buyButton.setBackgroundResource(R.drawable.home_item_right_sales_gray_bg);
                }
            } else{
                if(secKillStatus.equals("3")){
                    buyText = "马上抢";
                    holder.buyButton.setText(buyText);
                } else if(secKillStatus.equals("2")){
                    buyText = "先看看";
                    holder.buyButton.setText(buyText);
                }
                holder.buyButton.setBackgroundResource(R.drawable.home_item_right_sales_bg);
            }

            ImageLoader.loadImage(product.imgUrl, holder.imageView);
            // The card and its buy button share the same click path, and both capture the position
            // and product from this bind.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    onProductClick(position, product);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            holder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    onProductClick(position, product);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * 点击后链接至相应产品
     * @param position adapter的position
     * @param product 产品
     */
    private void onProductClick(int position, HomeSalesBean.Product product) {
        // Stored 1-based before navigation because trackItemClick, called from navigateToProduct,
        // reports it; a click on the first card records 1.
        selectedIndex = position + 1;// 点击位置
        navigateToProduct(product);
        TeldaBexApplication.getInstance().putExtra("keynode_id", keynodeId);
    }

    /**
     * 商品点击事件追踪
     */
    private void trackItemClick() {
        Map<String, String> params = new HashMap<>();
        // Reported 1-based: slot 0 becomes "1". The component id is sent both as keynode_id and as
        // component_id.
        params.put("slot_index", String.valueOf(slotIndex + 1));
        params.put("keynode_id", keynodeId);
        params.put("component_id", keynodeId);
        params.put("component_type", "10");
        params.put("item_index", String.valueOf("" + selectedIndex));
        params.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
        PageTracker.reportEnter("home_cmp_click", params);
    }

    /**
     * 链接至相应产品
     *
     * @param product 产品
     */
    private void navigateToProduct(HomeSalesBean.Product product) {
        // The click is reported before the product page is opened, with "4" passed as the last
        // navigation argument.
        trackItemClick();
        ProductNavigator.getInstance().openWithActivity(context, product.productId,
                product.durationId, product.groupId, "4");
    }

    /**
     * 商品列表size
     * @return
     */
    @Override
    public int getItemCount() {
        // Counts every product, so the row count follows the last setData or setProducts call.
        return products != null ? products.size() : 0;
    }


    public static class SalesViewHolder extends RecyclerView.ViewHolder {
        FrescoImageView imageView;
        TextView nameText;
        TextView priceText;
        ShapeTextView originPriceText;
        TextView buyButton;
        LinearLayout container;

        /**
         * Each view is looked up once here, so bindSalesViewHolder can set it directly; the ids
         * must exist in main_item_home_purchase.
         */
        public SalesViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.product_name_tv);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            originPriceText = (ShapeTextView) itemView.findViewById(R.id.price_tv_orignl);
            buyButton = (TextView)itemView.findViewById(R.id.sales_right_now_btn);
            imageView = (FrescoImageView) itemView.findViewById(R.id.product_image);
            container = (LinearLayout) itemView.findViewById(R.id.container_layout);
        }
    }


}
