/*
 * Confirmation dialog built on BaseAlertDialog. The constructor stores the title, content, button
 * labels and two listeners, and inflateMainView later binds them to the common_dialog_alert
 * layout. An empty title or content hides that line, empty button text keeps the layout's label,
 * and oneButton hides the cancel button. Each button click goes to its listener, or dismisses the
 * dialog with animation when that listener is null.
 */
package com.teldabex.cn.android.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.dialog.BaseAlertDialog;

/**
 * 通用确认框: 标题、内容, 左右两个按钮. 按钮没有监听时点击只关闭对话框
 */
public class CommonAlertDialog extends BaseAlertDialog {

    public interface OnDialogButtonClickListener {
        void onClick(CommonAlertDialog dialog);
    }

    private String title;
    private String content;
    private String cancelText;
    private String okText;
    private OnDialogButtonClickListener cancelListener;
    private OnDialogButtonClickListener okListener;
    /**
     * Read only in inflateMainView, so set it before the view is built; later changes do not touch
     * the visible buttons.
     */
    private boolean oneButton;

    public CommonAlertDialog(Context context, String title, String content, String cancelText, String okText,
                             OnDialogButtonClickListener cancelListener, OnDialogButtonClickListener okListener) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.okText = okText;
        this.cancelListener = cancelListener;
        this.okListener = okListener;
    }

    /**
     * 建好对话框并返回, 由调用方 show()
     */
    public static CommonAlertDialog show(Context context, String title, String content, String cancelText, String okText,
                                         OnDialogButtonClickListener cancelListener, OnDialogButtonClickListener okListener) {
        return new CommonAlertDialog(context, title, content, cancelText, okText, cancelListener, okListener);
    }

    /**
     * 只留右边的确认按钮
     */
    public void setOneButton(boolean oneButton) {
        this.oneButton = oneButton;
    }

    @Override
    protected View inflateMainView(ViewGroup parent, LayoutInflater inflater) {
        // With a non-null parent, inflate attaches the layout to parent and returns parent, so the
        // lookups below search inside it.
        View view = inflater.inflate(R.layout.common_dialog_alert, parent);
        TextView titleTv = (TextView) view.findViewById(R.id.alert_title_tv);
        TextView contentTv = (TextView) view.findViewById(R.id.alert_content_tv);
        TextView cancelTv = (TextView) view.findViewById(R.id.alert_cancel_tv);
        TextView okTv = (TextView) view.findViewById(R.id.alert_ok_tv);
        titleTv.setText(title);
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentTv.setText(content);
        contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        // Empty labels leave the layout's own button text in place.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelTv.setText(cancelText);
        }
        if (!TextUtils.isEmpty(okText)) {
            okTv.setText(okText);
        }
        cancelTv.setVisibility(oneButton ? View.GONE : View.VISIBLE);
        cancelTv.setOnClickListener(new ButtonClick(cancelListener));
        okTv.setOnClickListener(new ButtonClick(okListener));
        return view;
    }

    /**
     * Inner rather than static, so onClick can pass the enclosing dialog to the listener.
     */
    private class ButtonClick implements View.OnClickListener {
        private OnDialogButtonClickListener listener;

        ButtonClick(OnDialogButtonClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // A listener takes over fully: the dialog is not dismissed here, so the listener
                // must close it if needed.
                listener.onClick(CommonAlertDialog.this);
            } else {
                dismissWithAnimation();
            }
        }
    }
}
