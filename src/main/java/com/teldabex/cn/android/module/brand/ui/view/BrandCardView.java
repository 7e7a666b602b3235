/*
 * Shows a brand card in search results, with a card image, the brand logo and the brand name, all
 * filled by setData from a BrandCardBean. Every constructor inflates the same layout and caches
 * the child views, so setData can be called right after construction. Tapping the card opens the
 * brand page and logs the brand id together with the search keyword that matched.
 */
package com.teldabex.cn.android.module.brand.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.brand.model.bean.BrandCardBean;
import com.teldabex.cn.android.module.brand.navigation.BrandNavigator;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.Map;

public class BrandCardView extends LinearLayout {

    private FrescoImageView logoView;
    private TextView nameView;
    private FrescoImageView cardImageView;
    private FrameLayout rootView;

    public BrandCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BrandCardView(Context context) {
        super(context);
        initViews();

    }

    public BrandCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflating with this as parent makes the layout's views children of this LinearLayout, which
     * is where the findViewById lookups below search; each cast fails if the layout's view has
     * another type.
     */
    private void initViews() {
        inflate(getContext(), R.layout.brand_search_top_item, this);
        rootView = (FrameLayout) findViewById(R.id.brand_card_root_view);
        logoView = (FrescoImageView) findViewById(R.id.brand_Logo_fiv);
        nameView = (TextView) findViewById(R.id.brand_name_tv);
        cardImageView = (FrescoImageView) findViewById(R.id.brand_fiv);
    }

    /**
     * The bean must not be null. Each call replaces the root's click listener, so a tap acts on
     * the most recently set bean.
     */
    public void setData(final BrandCardBean cardBean) {
        ImageLoader.loadImage(cardBean.getCardImg(), cardImageView);
        ImageLoader.loadImage(cardBean.getLogo(), logoView);
        nameView.setText(cardBean.getName());
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls wrap the click work for the monitoring agent, and exit
                // runs after navigation and logging.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (!TextUtils.isEmpty("" + cardBean.getBrandId())) {
                    // The brand id is turned into text by concatenation, which is the same form
                    // the brand_id log parameter uses.
                    BrandNavigator.getInstance().openBrand(getContext(), cardBean.getBrandId() + "");
                    Map<String, String> params = new HashMap<>();
                    params.put("brand_id", cardBean.getBrandId() + "");
                    params.put("keyword", cardBean.getMatchedSearchKey());
                    PageTracker.reportEnter("search_to_brand_ck", params);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }
}
