/*
 * Shows a promotion's rule text, its type tag and a horizontal row of gift products, and each gift
 * opens its product page on tap. findViews must run first: until the rule view is found,
 * setPromotion still stores the data but refreshView draws nothing. refreshView rebuilds the gift
 * row from scratch on every call, using the stored promotion and fullWidth flag.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.widget.ShapeTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ProductGifLayout extends RelativeLayout {

    private TextView ruleTv;
    private LinearLayout productLl;
    private View scrollView;
    private ShapeTextView tagTv;
    private ProductDetail.Promotion promotion;
    private boolean fullWidth;

    public ProductGifLayout(Context context){
        super(context);
    }
    public ProductGifLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void findViews(){
        ruleTv = (TextView)findViewById(R.id.gift_rule_tv);
        productLl = (LinearLayout)findViewById(R.id.gift_product_ll);
        scrollView = findViewById(R.id.gift_scroll_view);
        tagTv = (ShapeTextView)findViewById(R.id.gift_tag);
    }

    /**
     * A null promotion keeps the previous promotion and fullWidth, and the view is redrawn with
     * them.
     */
    public void setPromotion(ProductDetail.Promotion promotion, boolean fullWidth){
        if(promotion != null){
            this.promotion = promotion;
            this.fullWidth = fullWidth;
        }
        refreshView();
    }

    private void refreshView(){
        if(ruleTv == null || promotion == null) return;

        // Narrow mode clips the rule to one line with an ellipsis at the end. Full width instead
        // aligns the gift scroller's left edge with the rule text, and that rule stays on the
        // layout params for later calls.
        if(!fullWidth){
            ruleTv.setMaxLines(1);
            ruleTv.setEllipsize(TextUtils.TruncateAt.END);
        }else{
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) scrollView.getLayoutParams();
            if(layoutParams != null){
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.gift_rule_tv);
                scrollView.setLayoutParams(layoutParams);
            }
        }

        ruleTv.setText(promotion.rule);
        tagTv.setText(promotion.type);

        // With no gift items the scroller is hidden, but the rule and tag set above still show.
        if(promotion.items == null || promotion.items.isEmpty()){
            scrollView.setVisibility(GONE);
            return;
        }

        scrollView.setVisibility(VISIBLE);
        // Clearing first keeps repeated refreshes from stacking duplicate gift views.
        productLl.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < promotion.items.size(); i++) {
            final ProductDetail.Item item = promotion.items.get(i);
            // Inflating with no parent gives the item no layout params, so the first item takes
            // the container's default params when it is added.
            View view = inflater.inflate(R.layout.product_gift_item_layout, null);

            TextView countTv = (TextView) view.findViewById(R.id.product_count);
            FrescoImageView frescoImageView = (FrescoImageView) view
                    .findViewById(R.id.product_img);
            // Stock is shown as a count; for example, stock 2 becomes x2.
            countTv.setText("x" + item.stock);
            ImageLoader.load(item.img_mobile, frescoImageView);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ProductNavigator.getInstance().open(getContext(),item.product_id);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // Every item after the first gets a fixed 90dp height and an 8dp left gap, so three
            // gifts produce two 8dp gaps.
            if (i != 0) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        DisplayUtils.dp2px(90.0F));
                param.leftMargin = DisplayUtils.dp2px(8.0F);
                view.setLayoutParams(param);
            }
            productLl.addView(view);
        }
    }
}
