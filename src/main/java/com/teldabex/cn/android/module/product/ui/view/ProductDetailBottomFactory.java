/*
 * Picks and builds the bottom action bar for a product detail page from the detail's activityType.
 * createView maps type 1 to the groupon bar, 2 to presale, 3 to fresh and 4 to the second-kill
 * bar, each only when the matching info object is present. Each private builder constructs its
 * view with the stored context and passes the same detail through setData before returning it.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.view.View;

import com.teldabex.cn.android.module.product.model.ProductDetail;

public class ProductDetailBottomFactory {
    private Context context;
    private ProductDetail detail;

    /**
     * Only stores references; detail is read when createView runs, so it must be set by then and
     * must not be null.
     */
    public ProductDetailBottomFactory(Context context, ProductDetail p) {
        this.context = context;
        detail = p;
    }

    /**
     * Builds a new, unattached view on each call, so calling twice gives two separate views.
     * Example: activityType 2 with presaleInfo present gives the presale bar, but with presaleInfo
     * null it gives the normal bar.
     */
    public View createView() {
        View view;

        // detail must not be null. For types 1 to 4 a null grouponInfo, presaleInfo, newcomerInfo
        // or seckillInfo, by type, falls back to the normal bar. Unknown types get the normal bar.
        switch (detail.activityType) {
            case 1: // 拼团
                if (detail.grouponInfo == null) {
                    view = createNormalView();
                } else {
                    view = createGrouponView();
                }

                break;
            case 2: // 预售
                if (detail.presaleInfo == null) {
                    view = createNormalView();
                } else {
                    view = createPresaleView();
                }

                break;
            case 3: // fresh
                if (detail.newcomerInfo == null) {
                    view = createNormalView();
                } else {
                    view = createFreshView();
                }

                break;
            case 4: // second kill
                if (detail.seckillInfo == null) {
                    view = createNormalView();
                } else {
                    view = createSecondView();
                }

                break;
            default:
                view = createNormalView();
        }

        return view;
    }

    private View createNormalView() {
        // Every builder follows the same steps: construct with context, call setData with detail,
        // then return.
        ProductDetailBottomNormalView view = new ProductDetailBottomNormalView(context);

        view.setData(detail);

        return view;
    }

    private View createSecondView() {
        ProductDetailBottomSecondView view = new ProductDetailBottomSecondView(context);

        view.setData(detail);

        return view;
    }

    private View createGrouponView() {
        ProductDetailBottomGrouponView view = new ProductDetailBottomGrouponView(context);

        view.setData(detail);

        return view;
    }

    private View createPresaleView() {
        ProductDetailBottomPresaleView view = new ProductDetailBottomPresaleView(context);

        view.setData(detail);

        return view;
    }

    private View createFreshView() {
        ProductDetailBottomFreshView view = new ProductDetailBottomFreshView(context);

        view.setData(detail);

        return view;
    }
}
