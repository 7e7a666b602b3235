/*
 * Passes the call straight to AppLoadingDialog with the same context and message and returns that
 * dialog.
 */
package com.teldabex.cn.android.widget;

import android.app.Dialog;
import android.content.Context;

import com.teldabex.cn.android.common.AppLoadingDialog;

/**
 * 加载中对话框: the older name of common.AppLoadingDialog.
 */
public class CustomDialog {

    public static Dialog createLoadingDialog(Context context, String msg) {
        return AppLoadingDialog.createLoadingDialog(context, msg);
    }
}
