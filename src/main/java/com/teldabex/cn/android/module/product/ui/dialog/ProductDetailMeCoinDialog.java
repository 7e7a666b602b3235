/*
 * Builds a cancelable alert dialog with one optional text body, closed with animation by its close
 * icon. createTaxDialog sets the cancel flags and stores the text, which is read later when
 * inflateMainView builds the view.
 */
package com.teldabex.cn.android.module.product.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.dialog.BaseAlertDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * ME币描述Dialog
 */
public class ProductDetailMeCoinDialog extends BaseAlertDialog {
    /**
     * Must be set before the main view is inflated, since it is read only there.
     */
    private String content;

    public ProductDetailMeCoinDialog(Context context) {
        super(context);
    }

    @Override
    protected View inflateMainView(ViewGroup parent, LayoutInflater inflater) {
        View mainView = inflater.inflate(R.layout.product_dialog_product_me_coin, parent);
        mainView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracing calls bracket the dismiss so the click is recorded as a single
                // event.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismissWithAnimation();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // With null or empty content the text already in the layout stays.
        if (!TextUtils.isEmpty(content)) {
            ((TextView) (mainView.findViewById(R.id.content_tv))).setText(content);
        }
        return mainView;
    }

    private ProductDetailMeCoinDialog setData(String content) {
        this.content = content;
        return this;
    }

    /**
     * The only public way to set content, because setData is private.
     */
    public static ProductDetailMeCoinDialog createTaxDialog(Context context, String content) {
        ProductDetailMeCoinDialog dialog = new ProductDetailMeCoinDialog(context);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog.setData(content);
    }
}
