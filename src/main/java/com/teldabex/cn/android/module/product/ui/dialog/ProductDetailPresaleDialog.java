/*
 * Builds a cancelable alert dialog that shows one optional text body and is closed with animation
 * by its close icon. createPresaleDialog sets the cancel flags and stores the text.
 * inflateMainView applies that text when it builds the view.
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
 * 商品详情、预定商品描述
 */
public class ProductDetailPresaleDialog extends BaseAlertDialog {
    /**
     * Read only during inflateMainView, so it has to be stored before the view is built.
     */
    private String content;

    public ProductDetailPresaleDialog(Context context) {
        super(context);
    }

    @Override
    protected View inflateMainView(ViewGroup parent, LayoutInflater inflater) {
        View mainView = inflater.inflate(R.layout.product_dialog_product_presale, parent);
        mainView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracing calls wrap the animated dismiss so the click is logged as one event.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismissWithAnimation();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The layout's default text stays when content is null or empty.
        if (!TextUtils.isEmpty(content)) {
            ((TextView) findViewById(R.id.content_tv)).setText(content);
        }
        return mainView;
    }

    private ProductDetailPresaleDialog setData(String content) {
        this.content = content;
        return this;
    }

    /**
     * setData is private, so this factory is the only way to supply the text.
     */
    public static ProductDetailPresaleDialog createPresaleDialog(Context context, String content) {
        ProductDetailPresaleDialog dialog = new ProductDetailPresaleDialog(context);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog.setData(content);
    }
}
