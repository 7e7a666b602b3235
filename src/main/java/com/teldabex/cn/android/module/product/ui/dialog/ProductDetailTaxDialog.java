/*
 * Builds a cancelable alert dialog that shows a tax amount and a tips line with the tax rate
 * highlighted. createTaxDialog stores both values, and inflateMainView renders them only when both
 * are non-empty. The amount goes through ProductPriceTv. The rate is formatted into a string
 * resource, and a colour span is placed where the rate appears.
 */
package com.teldabex.cn.android.module.product.ui.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.dialog.BaseAlertDialog;
import com.teldabex.cn.android.module.product.ui.view.ProductPriceTv;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 商品详情、关税Dialog
 */
public class ProductDetailTaxDialog extends BaseAlertDialog {
    /**
     * Amount text passed to ProductPriceTv.setPrice.
     */
    private String taxFree;
    /**
     * Rate text inserted into the tips string and then searched for to place the highlight.
     */
    private String taxRate;

    public ProductDetailTaxDialog(Context context) {
        super(context);
    }

    @Override
    protected View inflateMainView(ViewGroup parent, LayoutInflater inflater) {
        View mainView = inflater.inflate(R.layout.product_dialog_product_tax, parent);
        mainView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The tracing calls wrap the animated dismiss so the click is logged as one event.
                dismissWithAnimation();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // If either value is empty, the layout is left as inflated.
        if (!TextUtils.isEmpty(taxFree) && !TextUtils.isEmpty(taxRate)) {
            ProductPriceTv productPriceTv = (ProductPriceTv) (mainView.findViewById(R.id.tax_price_tv));
            productPriceTv.setPrice(taxFree, R.color.teldabex_color_main, 14.0F, 18.0F);
            String tips = getContext().getResources().getString(R.string.tax_content_tips, taxRate);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(tips);
            // The span start is found by searching the formatted text for the rate, not from a
            // known offset in the resource.
            int index = tips.indexOf(taxRate);
            // If the rate is not found, the tips view keeps its layout text.
            if (index != -1) {
                // The span covers the rate plus the character after it; e.g. taxRate "10" found at
                // index 5 gives the range 5 to 8.
                stringBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.teldabex_title_textcolor_main)), index, index + taxRate.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) (mainView.findViewById(R.id.tax_content_tv))).setText(stringBuilder);
            }
        }
        return mainView;
    }

    private ProductDetailTaxDialog setData(String taxFree, String taxRate) {
        this.taxFree = taxFree;
        this.taxRate = taxRate;
        return this;
    }

    /**
     * setData is private, so this factory is the only way to pass the amount and the rate.
     */
    public static ProductDetailTaxDialog createTaxDialog(Context context, String taxFree, String taxRate) {
        ProductDetailTaxDialog dialog = new ProductDetailTaxDialog(context);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog.setData(taxFree, taxRate);
    }
}
