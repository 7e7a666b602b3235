/*
 * Shows the product's short description inside a framed row, and hides both the row and this view
 * when there is no description. setData must be called after construction, once the layout has
 * been inflated and bound in init.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.product.model.ProductDetail;

public class ProductDetailShortDescView extends FrameLayout {
    @BindView(R.id.short_desc_tv)
    TextView shortDescTv;
    @BindView(R.id.short_desc_fl)
    FrameLayout shortDescFl;

    private ProductDetail product;

    public ProductDetailShortDescView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ProductDetailShortDescView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductDetailShortDescView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(getContext(), R.layout.product_detail_short_desc_view, this);
        ButterKnife.bind(this);
    }

    /**
     * A null product changes nothing. An empty or null shortDesc hides the row and the view; any
     * other text shows both, for example "Fresh stock" becomes visible as is.
     */
    public void setData(ProductDetail product) {
        if (product != null) {
            this.product = product;
            if (!TextUtils.isEmpty(this.product.shortDesc)) {
                shortDescFl.setVisibility(VISIBLE);
                shortDescTv.setText(this.product.shortDesc);
                setVisibility(VISIBLE);
            } else {
                shortDescFl.setVisibility(GONE);
                setVisibility(GONE);
            }
        }
    }
}
