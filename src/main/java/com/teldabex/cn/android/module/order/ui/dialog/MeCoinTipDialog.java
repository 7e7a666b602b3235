/*
 * Shows a cancelable tip dialog whose text can be replaced by a given string and which closes from
 * its close icon. createDialog builds it, lets a back press or an outside touch cancel it, and
 * stores the text that inflateMainView later places in the content view.
 */
package com.teldabex.cn.android.module.order.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.dialog.BaseAlertDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class MeCoinTipDialog extends BaseAlertDialog {

    /**
     * Read only inside inflateMainView, so it has to be set before that runs; createDialog sets it
     * right after construction.
     */
    private String content;

    public MeCoinTipDialog(Context context) {
        super(context);
    }

    @Override
    protected View inflateMainView(ViewGroup parent, LayoutInflater inflater) {
        View mainView = inflater.inflate(R.layout.order_dialog_mecoin_tip, parent);

        mainView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                MeCoinTipDialog.this.dismissWithAnimation();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // An empty or null string leaves the layout's own text in place.
        if (!TextUtils.isEmpty(content)) {
            ((TextView)mainView.findViewById(R.id.content_tv)).setText(content);
        }

        return mainView;
    }


    private MeCoinTipDialog setData(String content) {

        this.content = content;
        return this;
    }

    public static MeCoinTipDialog createDialog(Context context, String content) {
        MeCoinTipDialog dialog = new MeCoinTipDialog(context);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog.setData(content);
    }
}
