/*
 * Shows a shipping-rules alert dialog whose body text comes from the createShippingDialog factory,
 * which makes the dialog cancellable by back press or outside touch and stores the text before
 * returning the dialog.
 */
package com.teldabex.cn.android.module.newcart.ui.dialog;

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
 * 运费规则
 */

public class CartWareHouseShippingInfoDialog extends BaseAlertDialog{
    private String content;

    public CartWareHouseShippingInfoDialog(Context context) {
        super(context);
    }

    @Override
    protected View inflateMainView(ViewGroup mMainFrame, LayoutInflater inflater) {
        // With a non-null root, inflate attaches the layout to mMainFrame and returns mMainFrame
        // itself, so the lookups below search the whole frame.
        View view = inflater.inflate(R.layout.product_dialog_product_shipping_info, mMainFrame);
        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismissWithAnimation();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Null or empty content leaves the layout's own text in place, and the field is read only
        // when this method runs, so the text has to be stored before then.
        if(!TextUtils.isEmpty(content)){
            TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
            contentTv.setText(content);
        }
        return view;
    }

    private  CartWareHouseShippingInfoDialog setData(String content){
        this.content = content;
        return this;

    }

    public static CartWareHouseShippingInfoDialog createShippingDialog(Context context,String content){
        CartWareHouseShippingInfoDialog dialog = new CartWareHouseShippingInfoDialog(context);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog.setData(content);
    }
}
