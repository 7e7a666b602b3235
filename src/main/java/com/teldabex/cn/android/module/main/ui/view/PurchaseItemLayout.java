/*
 * Fills one group-buy product card: the image, brand plus name, a group-type label, the
 * participant count, a status label, the single price, and a group price with its integer part
 * bolded. It then makes a caller-supplied view open the product page on tap. initViews must be
 * called before bindData, since every child reference is null until then. Group-related fields
 * change only when grouponInfo is present, so a card reused for a product without it keeps its
 * earlier values. The tap reports a home_component_click event to PageTracker only.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.Map;

public class PurchaseItemLayout extends LinearLayout {
    private FrescoImageView image;
    private TextView description;
    private TextView grouponType;
    private TextView alonePrice;
    private TextView grouponPrice;
    private TextView memberNum;
    private TextView status;

    /**
     * These fields are compile-time constants because they are final and initialized with
     * literals. That is what lets the switch below use them as case labels; without final it would
     * not compile.
     */
    private final int typeTwo = 2;
    private final int typeOne = 1;

    /**
     * Used to open the product page when the card is tapped.
     */
    private final Context context;


    public PurchaseItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public PurchaseItemLayout(Context context) {
        this(context, null);
    }

    public PurchaseItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 绑定控件数据
     */
    public void bindData(final ProductInfo productInfo, View itemLayout, final String componetId,
                         final int innerItemIndex, final int itemIndex, final String componentType) {
        // Null product data returns before any field or click listener is set.
        if (productInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(productInfo.imgUrl)) {//商品图片地址
            ImageLoader.display(productInfo.imgUrl, image);
        }
        // The description is set only when both brand and name are present, and the two are joined
        // with no separator.
        if (!TextUtils.isEmpty(productInfo.brandName)
                && !TextUtils.isEmpty(productInfo.name)) {//品牌名称
            description.setText(productInfo.brandName + productInfo.name);
        }
        if (productInfo.grouponInfo != null) {
            final ProductInfo.GrouponInfo minfo = productInfo.grouponInfo;//商品团购信息
            switch (minfo.grouponType) {
                case typeTwo:
                    grouponType.setText("邀新团");
                    break;
                case typeOne:
                    // Type 1 shows the group size, so a maxNum of 3 gives "3人团". It also replaces
                    // the label's layout params with wrap-content ones that carry a 6dp right
                    // margin.
                    grouponType.setText(minfo.maxNum+"人团");
                    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, DisplayUtils.dp2px(6), 0);
                    grouponType.setLayoutParams(params);
                    break;
                default:
                    grouponType.setText("邀新团");
                    break;
            }//团购类型：类型1显示"N人团"，其余显示"邀新团"
            // Counts of 10000 or more collapse to "1万+" (12345 shows "1万+"), counts from 0 to 9999
            // are shown as they are, and negative counts show "0".
            int mNum = minfo.totalNum;//参团人数
            if (mNum >= 0
                    ) {
                if (mNum >= 10000){
                    memberNum.setText("1万+");
                }else if (mNum >= 0) {
                    memberNum.setText(String.valueOf(mNum));
                }

            } else {
                memberNum.setText("0");
            }
            // The status label is visible for any activityStatus other than 0.
            if (productInfo.grouponInfo.activityStatus == 0) {//活动状态为0时隐藏状态标签
                status.setVisibility(View.GONE);
            } else {
                status.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(String.valueOf(productInfo.price))) {//商品原价
            alonePrice.setText("¥" + productInfo.price);
        }
        if (productInfo.grouponInfo != null && !TextUtils.isEmpty(productInfo.grouponInfo.grouponPrice)) {//商品的团购价格
            String temp = "¥" + productInfo.grouponInfo.grouponPrice;
            SpannableStringBuilder span = new SpannableStringBuilder(temp);
            // Only the part before the first dot is bolded at 13sp. In "¥39.90" the dot is at
            // index 3, so "¥39" is bold and ".90" stays normal; with no dot the whole string is
            // bold.
            int index = temp.indexOf(".");
            if (index != -1) {
                span.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, DisplayUtils.sp2px(13), null, null), 0, index, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                span.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, DisplayUtils.sp2px(13), null, null), 0, temp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            grouponPrice.setText(span);
        }
        // The listener goes on itemLayout, a view passed in by the caller that need not be this
        // layout. The product and the indexes are captured at bind time.
        itemLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v,this);
                // Without a productId a tap does nothing apart from the trace enter and exit
                // calls.
                if (!TextUtils.isEmpty(productInfo.productId)) {
                    // 跳转商品详情页
                    ProductNavigator.getInstance().open(context, productInfo.productId);

                    //上报
                    Map<String, String> map = new HashMap<String, String>();
                    if (!TextUtils.isEmpty(componetId)) {
                        map.put("keynode_id", componetId);
                        map.put("component_id", componetId);
                    }
                    map.put("component_type", componentType);
                    // slot_index uses itemIndex unchanged, while item_index adds one to
                    // innerItemIndex, so innerItemIndex 0 is reported as "1".
                    map.put("slot_index", String.valueOf(itemIndex));
                    map.put("item_index", String.valueOf(innerItemIndex + 1));
                    PageTracker.reportEnter("home_component_click", map);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 动态初始化子控件
     */
    public void initViews() {
        image = (FrescoImageView) findViewById(R.id.groupon_item_image);
        description = (TextView) findViewById(R.id.groupon_item_description);
        grouponType = (TextView) findViewById(R.id.groupon_item_groupontype);
        grouponPrice = (TextView) findViewById(R.id.groupon_item_grouponprice);
        alonePrice = (TextView) findViewById(R.id.groupon_item_aloneprice);
        memberNum = (TextView) findViewById(R.id.groupon_item_memberNum);
        status = (TextView) findViewById(R.id.groupon_item_status);
    }

}
