/*
 * Alert dialog for a returns notice, showing the title text given by the caller in the tv_title
 * view.
 */
package com.teldabex.cn.android.module.order.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.dialog.BaseAlertDialog;

/**
 *
 * 退货提示
 *
 */
public class RefundDialog extends BaseAlertDialog {

    private String title;

    public RefundDialog(Context context,String title) {
        super(context);
        this.title = title;
    }

    @Override
    protected View inflateMainView(ViewGroup parent, LayoutInflater inflater) {

        // Passing parent as the root attaches the layout and returns parent itself, so the
        // tv_title lookup searches the whole attached tree.
        View mainView = inflater.inflate(R.layout.order_dialog_refund_show, parent);

        TextView contentText = (TextView) mainView.findViewById(R.id.tv_title);
        contentText.setText(title);
        return mainView;
    }

}
