/*
 * Builds a cancelable alert dialog with a title and a body, closed with animation by its close
 * icon. createDialog sets the cancel flags and stores both strings, and inflateMainView reads them
 * once while building the view. The layout's own texts are replaced only when both strings are
 * non-empty.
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
 * 商品详情 七天无理由Dialog
 */
public class ProductDetailSevenDaysDialog extends BaseAlertDialog {
    /**
     * Stored by setData and read only in inflateMainView.
     */
    private String title;
    private String content;

    public ProductDetailSevenDaysDialog(Context context) {
        super(context);
    }

    @Override
    protected View inflateMainView(ViewGroup parent, LayoutInflater inflater) {
        View mainView = inflater.inflate(R.layout.product_dialog_seven_days, parent);
        mainView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracing calls wrap the animated dismiss so the click is recorded as one
                // event.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismissWithAnimation();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Both values are required: if either is null or empty, neither is written, so the title
        // and body always come from the same source.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            ((TextView) (mainView.findViewById(R.id.title_tv))).setText(title);
            ((TextView) (mainView.findViewById(R.id.content_tv))).setText(content);
        }
        return mainView;
    }

    private ProductDetailSevenDaysDialog setData(String title, String content) {
        this.title = title;
        this.content = content;
        return this;
    }

    /**
     * setData is private, so this factory is the only way to supply the title and content.
     */
    public static ProductDetailSevenDaysDialog createDialog(Context context, String title, String content) {
        ProductDetailSevenDaysDialog dialog = new ProductDetailSevenDaysDialog(context);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog.setData(title, content);
    }
}
