/*
 * Fills one group-buy product card from a ProductInfo and wires the card's click to open the
 * product page and report the click. bindViews looks up the child views and must run before
 * bindData. bindData writes the image, title, group label, member count, status visibility and
 * both prices, each only when its source data is present, so fields with missing data keep
 * whatever they showed before. The click handler reports the component and position it was given,
 * turning the zero-based indices into one-based ones.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

/**
 * @Description:拼团控件
 */
public class GrouponItemLayout extends LinearLayout {
    private final int primaryStyle = 2;
    /**
     * Passed as the text style of the price span; 1 equals Typeface.BOLD.
     */
    private final int secondaryStyle = 1;
    /**
     * Kept for opening the product page from the click handler.
     */
    private final Context context;
    private FrescoImageView imageView;
    private TextView descriptionView;
    private TextView groupTypeView;
    private TextView grouponPriceView;
    private TextView alonePriceView;
    private TextView memberNumView;
    private TextView statusView;

    public GrouponItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public GrouponItemLayout(Context context) {
        this(context, null);
    }

    public GrouponItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * view receives the click listener, so the caller decides which view is clickable. The other
     * trailing arguments are only copied into the click report.
     */
    public void bindData(final ProductInfo productInfo, View view, final String component_id, final int item_index,
                         final int slot_index, final String component_type, final String action_url) {
        if (productInfo != null) {
            if (!TextUtils.isEmpty(productInfo.imgUrl)) {
                ImageLoader.load(productInfo.imgUrl, imageView);
            }
            // Brand and name are joined with no separator, and only when both are non-empty.
            if (!TextUtils.isEmpty(productInfo.brandName) && !TextUtils.isEmpty(productInfo.name)) {
                descriptionView.setText(productInfo.brandName + productInfo.name);
            }
            if (productInfo.grouponInfo != null) {
                ProductInfo.GrouponInfo grouponInfo = productInfo.grouponInfo;
                switch (grouponInfo.grouponType) {
                    // Only the count-based group type replaces the label's layout params, giving
                    // it wrap-content size and a 6dp right margin. The other types just set the
                    // label text.
                    case 1:
                        groupTypeView.setText(grouponInfo.maxNum + "人团");
                        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, DisplayUtils.dp2px(6), 0);
                        groupTypeView.setLayoutParams(layoutParams);
                        break;
                    case 2://新团
                        groupTypeView.setText("邀新团");
                        break;
                    default://邀新团
                        groupTypeView.setText("邀新团");
                        break;
                }
                // A total of 12345 shows 1万+, 250 shows 250, and any negative total shows 0.
                if (grouponInfo.totalNum >= 0) {
                    if (grouponInfo.totalNum >= 10000) {
                        memberNumView.setText("1万+");
                    } else if (grouponInfo.totalNum >= 0) {
                        memberNumView.setText(String.valueOf(grouponInfo.totalNum));
                    }
                } else {
                    memberNumView.setText("0");
                }

                if (productInfo.grouponInfo.activityStatus == 0) {
                    statusView.setVisibility(View.GONE);
                } else {
                    statusView.setVisibility(View.VISIBLE);
                }
            }
            // String.valueOf never returns an empty string, so the single-purchase price is
            // written on every bind.
            if (!TextUtils.isEmpty(String.valueOf(productInfo.price))) {
                alonePriceView.setText("¥" + productInfo.price);
            }
            if (productInfo.grouponInfo != null && !TextUtils.isEmpty(productInfo.grouponInfo.grouponPrice)) {
                String grouponPrice = "¥" + productInfo.grouponInfo.grouponPrice;
                SpannableStringBuilder style = new SpannableStringBuilder(grouponPrice);
                // For ¥39.90 the dot is at index 3, so ¥39 is drawn bold at 13sp and .90 keeps the
                // view's own style. Without a dot the whole string is styled.
                int radix = grouponPrice.indexOf(".");
                if (radix != -1) {
                    style.setSpan(new TextAppearanceSpan(null, secondaryStyle, DisplayUtils.sp2px(13), null, null), 0, radix, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    style.setSpan(new TextAppearanceSpan(null, secondaryStyle, DisplayUtils.sp2px(13), null, null), 0, grouponPrice.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                grouponPriceView.setText(style);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Without a product id, the click does nothing beyond the trace enter and exit
                    // calls.
                    if (!TextUtils.isEmpty(productInfo.productId)) {
                        ProductNavigator.getInstance().open(context, productInfo.productId);
                        HashMap<String, String> map = new HashMap<>();
                        // keynode_id and component_id both carry the component id and are left out
                        // when it is empty. The other keys are always put, possibly with null
                        // values.
                        if (!TextUtils.isEmpty(component_id)) {
                            map.put("keynode_id", component_id);
                            map.put("component_id", component_id);
                        }
                        map.put("component_type", component_type);
                        // Indices are reported one-based: item 0 in slot 2 is sent as item_index 1
                        // and slot_index 3.
                        map.put("slot_index", String.valueOf(slot_index + 1));
                        map.put("item_index", String.valueOf(item_index + 1));
                        map.put("action_url", action_url);
                        map.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
                        // The same map goes to both the page tracker and the application's event
                        // tracking.
                        PageTracker.reportEnter("home_cmp_click", map);
                        TeldaBexApplication.getInstance().trackEvent(map);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

    }


    public void bindViews() {
        imageView = (FrescoImageView) findViewById(R.id.groupon_item_image);
        descriptionView = (TextView) findViewById(R.id.groupon_item_description);
        groupTypeView = (TextView) findViewById(R.id.groupon_item_groupontype);
        grouponPriceView = (TextView) findViewById(R.id.groupon_item_grouponprice);
        alonePriceView = (TextView) findViewById(R.id.groupon_item_aloneprice);
        memberNumView = (TextView) findViewById(R.id.groupon_item_memberNum);
        statusView = (TextView) findViewById(R.id.groupon_item_status);
    }
}
