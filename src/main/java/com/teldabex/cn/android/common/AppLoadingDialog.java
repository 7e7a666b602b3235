/*
 * Builds, without showing, a loading dialog from the common_dialog_loading layout with an optional
 * message line.
 */
package com.teldabex.cn.android.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.teldabex.cn.android.R;

/**
 * 请求进行中的加载框: 转圈和一行提示, 不可点外部取消
 */
public class AppLoadingDialog {

    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_loading, null);
        TextView msgTv = (TextView) view.findViewById(R.id.loading_msg_tv);
        // A null or empty message hides the text view, leaving only the layout's other content.
        if (TextUtils.isEmpty(msg)) {
            msgTv.setVisibility(View.GONE);
        } else {
            msgTv.setText(msg);
        }
        Dialog dialog = new Dialog(context, R.style.base_dialog);
        // The back key can still cancel it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        return dialog;
    }
}
