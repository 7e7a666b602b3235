/*
 * Renders one product card of a horizontal one-yuan list: the image, the name, a bolded percentage
 * with a matching progress bar, a total-count line with the number grayed, and a tap that opens a
 * detail page. initViews must run before binding, because every child reference is looked up
 * there. Each field is updated only when its source string is non-empty, so a missing value leaves
 * what an earlier bind displayed. The tap builds a detail URL from the H5 base URL and the
 * product's period, then reports a home_cmp_click event with 1-based slot and item indexes.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.common.ApiUrls;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class OneYuanIndianaItemLayout extends LinearLayout {

    private Context context;

    private FrescoImageView image;
    private TextView productName;
    private TextView processPercent;
    private TextView neededPerson;
    private ProgressBar progressBar;

    public OneYuanIndianaItemLayout(Context context) {
        this(context, null);
    }

    public OneYuanIndianaItemLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneYuanIndianaItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    private void initContext(Context c) {
        context = c;
    }

    /**
     * 动态初始化页面控件
     */
    public void initViews() {
        image = (FrescoImageView) findViewById(R.id.indiana_item_image);
        productName = (TextView) findViewById(R.id.indiana_item_productname);
        processPercent = (TextView) findViewById(R.id.indiana_item_processperc);
        progressBar = (ProgressBar) findViewById(R.id.indiana_item_progress);
        neededPerson = (TextView) findViewById(R.id.indiana_item_neededperson);
    }

    /**
     * Forwards its arguments unchanged to bindData.
     */
    public void bind(ProductInfo productInfo, String componentId, String componentType, int slotIndex, int itemIndex) {
        bindData(productInfo, componentId, componentType, slotIndex, itemIndex);
    }

    /**
     * 绑定控件数据
     */
    public void bindData(final ProductInfo productInfo, final String componentId,
                         final String componentType, final int slotIndex, final int itemIndex) {
        if(productInfo != null){
            if(!TextUtils.isEmpty(productInfo.imgUrl)){
                ImageLoader.display(productInfo.imgUrl, image);
            }
            if(!TextUtils.isEmpty(productInfo.name)){
                productName.setText(productInfo.name);
            }
            if(!TextUtils.isEmpty(productInfo.currentNum) && !TextUtils.isEmpty(productInfo.totalNum)){
                // Both counts are parsed with StringUtils.toInt and divided as float, so 45 of 120
                // gives 0.375, which becomes 37 after the cast truncates. A zero total does not
                // throw: float division gives infinity or NaN, which the cast and cap turn into
                // 100 or 0.
                float f = (float)StringUtils.toInt(productInfo.currentNum) / StringUtils.toInt(productInfo.totalNum);
                int percent = (int)(f*100);
                // The cap keeps the text and the bar at full when the current count exceeds the
                // total; 130 of 100 shows 100.
                if (percent > 100) {
                    percent = 100;
                }
                String temp = "开奖进度: " + percent + "%";
                SpannableStringBuilder span = new SpannableStringBuilder(temp);
                // Index 6 is just past the six-character "开奖进度: " prefix, and length - 1 stops
                // before "%", so only the number is bold at 16sp. For 37 the text is "开奖进度: 37%"
                // and the span covers 6 to 8.
                span.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, DisplayUtils.sp2px(16), null, null), 6, temp.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                processPercent.setText(span);
                // The bar receives the same capped value that the text shows.
                this.progressBar.setProgress(percent);
            }
            if (!TextUtils.isEmpty(productInfo.totalNum)) {
                String temp = "总需" + productInfo.totalNum + "人次";
                SpannableStringBuilder span = new SpannableStringBuilder(temp);
                // The gray span starts after the two-character "总需" prefix and ends after the
                // number, so "总需300人次" grays positions 2 to 5.
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.teldabex_common_gray)), 2, productInfo.totalNum.length() + 2, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
                this.neededPerson.setText(span);
            }
            // The tap is wired only when both productId and period are present. The URL itself
            // uses only period.
            if (!TextUtils.isEmpty(productInfo.productId) && !TextUtils.isEmpty(productInfo.period)) {
                setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v,this);
                        // The detail page is chosen by the period value in the no parameter.
                        String actionUrl = ApiUrls.getH5BaseUrl()+"m/special/oneyuan/detail.html"+"?no="+productInfo.period;
                        WebManager.getInstance();
                        WebManager.goToPageWithGuide(context, "", actionUrl, "", true);;
                        HashMap<String, String> map = new HashMap<String, String>();
                        if (!TextUtils.isEmpty(componentId)) {
                            map.put("keynode_id", componentId);
                            map.put("component_id", componentId);
                        }
                        map.put("component_type", componentType);
                        map.put("slot_index", String.valueOf(slotIndex + 1));
                        // item_index is 1-based here, so the first card of the list reports "1".
                        map.put("item_index", String.valueOf(itemIndex + 1));
                        map.put("action_url", actionUrl);
                        map.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
                        PageTracker.reportEnter("home_cmp_click", map);
                        TeldaBexApplication.getInstance().trackEvent(map);
                        NBSEventTraceEngine.onClickEventExit();

                    }
                });
            }
        }
    }
}
