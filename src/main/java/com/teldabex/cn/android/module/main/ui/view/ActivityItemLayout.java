/*
 * Shows one product tile inside an activity component. bindViews caches the child views by id.
 * bindProduct then fills the image, the name, the current and original prices and the stock label
 * from a ProductInfo, and wires a click on a root view supplied by the caller. The click opens the
 * product page and reports a home component click with one-based slot and item positions.
 * bindViews must run before bindProduct, which uses the cached views without checks.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.utils.StrikeThroughUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class ActivityItemLayout extends FrameLayout {

    /**
     * Kept for the click handler, which needs a Context to open the product page.
     */
    private final Context context;
    private FrescoImageView itemImage;
    private TextView descriptionView;
    private TextView currentPriceView;
    private TextView originalPriceView;
    private TextView statusView;

    public ActivityItemLayout(Context context) {
        this(context, null);
    }

    public ActivityItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors funnel here, so context is always the one the view was created
     * with.
     */
    public ActivityItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }


    /**
     * Looks the children up in this layout's own hierarchy, so it only finds them after the layout
     * has been inflated with those ids.
     */
    public void bindViews() {
        itemImage = (FrescoImageView) findViewById(R.id.activity_item_image);
        descriptionView = (TextView) findViewById(R.id.activity_item_description);
        currentPriceView = (TextView) findViewById(R.id.activity_item_currentprice);
        originalPriceView = (TextView) findViewById(R.id.activity_item_originalprice);
        statusView = (TextView) findViewById(R.id.activity_item_status);
    }

    /**
     * Binds nothing when product is null. The listener goes on rootView rather than on this
     * layout, and position is not read.
     */
    public void bindProduct(final ProductInfo product, View rootView, final String keynodeId, final int itemIndex, final int slotIndex, final String componentType, final String actionUrl, int position) {
        if (product != null) {
            if (!TextUtils.isEmpty(product.imgUrl)) {
                ImageLoader.loadImage(product.imgUrl, itemImage);
            }

            // Name and brand are joined with no separator, and only when both are present;
            // otherwise the view keeps the text it already had.
            if (!TextUtils.isEmpty(product.name) && !TextUtils.isEmpty(product.brandName)) {
                descriptionView.setText(product.name + product.brandName);
            }

            if (!TextUtils.isEmpty(product.price)) {
                String priceStr = "¥" + product.price;
                SpannableStringBuilder ssb = new SpannableStringBuilder(priceStr);
                // Splits off the integer part for emphasis. For price "199.50", priceStr is
                // "¥199.50" and the dot sits at index 4, so "¥199" becomes bold at 16sp and ".50"
                // keeps the view's own style.
                int i = priceStr.indexOf(".");
                if (i != -1) {
                    ssb.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, DisplayUtils.sp2px(16.0F), null, null), 0, i, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    // With no decimal point, as in "¥199", the whole string gets the bold 16sp
                    // style.
                    ssb.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, DisplayUtils.sp2px(16.0F), null, null), 0, priceStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                currentPriceView.setText(ssb);
            }

            if (!TextUtils.isEmpty(product.originPrice)) {
                originalPriceView.setText("¥" + product.originPrice);
                // The original price is shown struck through, next to the emphasised current
                // price.
                StrikeThroughUtils.applyStrikeThrough(originalPriceView);

            }

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // product is captured final, so the id opened here is the one bound when the
                    // listener was created.
                    ProductNavigator.getInstance().open(context, product.productId);

                    HashMap kv = new HashMap();
                    // Both keys carry the same id, and both are left out when it is empty.
                    if (!TextUtils.isEmpty(keynodeId)) {
                        kv.put("keynode_id", keynodeId);
                        kv.put("component_id", keynodeId);
                    }
                    kv.put("component_type", componentType);
                    // Positions are reported one-based: slotIndex 0 and itemIndex 2 become "1" and
                    // "3".
                    kv.put("slot_index", String.valueOf(slotIndex + 1));
                    kv.put("item_index", String.valueOf(itemIndex + 1));
                    kv.put("action_url", actionUrl);
                    kv.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
                    // The same map goes to the page tracker and then to the application's event
                    // tracker.
                    PageTracker.reportEnter("home_cmp_click", kv);
                    TeldaBexApplication.getInstance().trackEvent(kv);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // TextUtils.equals accepts null, so a missing stockStatus counts as not "1" and shows
            // the status label.
            if (TextUtils.equals(product.stockStatus, "1")) {
                statusView.setVisibility(View.GONE);
            } else {
                statusView.setVisibility(View.VISIBLE);
            }
        }
    }
}
