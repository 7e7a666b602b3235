/*
 * Gives CommonAlertDialog a listener type that receives an AppAlertDialog. The private constructor
 * routes both listeners through wrap, and callers get instances only from the two static
 * factories.
 */
package com.teldabex.cn.android.common;

import android.content.Context;

/**
 * 应用级提示框 (如升级提示), 即一个带 OnSweetClickListener 的 CommonAlertDialog
 */
public class AppAlertDialog extends CommonAlertDialog {

    public interface OnSweetClickListener {
        void onClick(AppAlertDialog appAlertDialog);
    }

    private AppAlertDialog(Context context, String title, String content, String cancelText, String okText,
                           OnSweetClickListener cancelListener, OnSweetClickListener okListener) {
        super(context, title, content, cancelText, okText, wrap(cancelListener), wrap(okListener));
    }

    /**
     * A null listener stays null, so CommonAlertDialog's default of dismissing on click still
     * applies to that button.
     */
    private static OnDialogButtonClickListener wrap(final OnSweetClickListener listener) {
        if (listener == null) {
            return null;
        }
        return new OnDialogButtonClickListener() {
            @Override
            public void onClick(CommonAlertDialog dialog) {
                // The cast holds because wrap is used only by this class's constructor, so the
                // dialog handed back is an AppAlertDialog.
                listener.onClick((AppAlertDialog) dialog);
            }
        };
    }

    public static AppAlertDialog createAlertDialog(Context context, String title, String content, String cancelText,
                                                   String okText, OnSweetClickListener cancelListener,
                                                   OnSweetClickListener okListener) {
        return new AppAlertDialog(context, title, content, cancelText, okText, cancelListener, okListener);
    }

    public static AppAlertDialog createAlertDialogWithOneButton(Context context, String title, String content,
                                                                String okText, OnSweetClickListener okListener) {
        // No cancel text or listener is passed, and setOneButton hides the cancel button, leaving
        // only okText.
        AppAlertDialog dialog = new AppAlertDialog(context, title, content, null, okText, null, okListener);
        dialog.setOneButton(true);
        return dialog;
    }
}
