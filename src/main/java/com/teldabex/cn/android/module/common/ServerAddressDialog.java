/*
 * Dialog with a current-address label and two inputs, a type and an address, plus two buttons that
 * pass the trimmed text of both inputs to a ReplaceCallback. inflateMainView first resizes the
 * container, then inflates the layout into it, then looks up the views and wires their clicks. The
 * views exist only after that inflation, so setCurrentAddress must not be called before it.
 */
package com.teldabex.cn.android.module.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.dialog.BaseAlertDialog;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.widget.ClearableEditText;
import com.teldabex.cn.android.widget.ShapeTextView;

public class ServerAddressDialog extends BaseAlertDialog {

    private View rootView;

    private ClearableEditText serverEdit;

    private View closeButton;

    private TextView currentAddressText;

    private ClearableEditText replacementEdit;

    private ClearableEditText typeEdit;

    private ShapeTextView replaceCurrentButton;

    private ShapeTextView replaceAllButton;

    /**
     * Read at click time, so setListener may be called any time before a replace button is
     * pressed.
     */
    private ReplaceCallback listener;

    public ServerAddressDialog(Context context) {
        super(context);
    }

    @Override
    protected View inflateMainView(ViewGroup root, LayoutInflater inflater) {
        // Changes the container's existing LayoutParams, so the container must already have params
        // when the dialog inflates.
        adjustLayout(root);

        // Because a parent is passed, the inflater attaches the layout to root and returns root
        // itself, so later lookups search the whole container.
        rootView = inflater.inflate(R.layout.common_dialog_product_server_address, root);

        bindViews();

        return rootView;
    }

    private void bindViews() {
        serverEdit = (ClearableEditText) rootView.findViewById(R.id.common_server_edit);

        closeButton = rootView.findViewById(R.id.close_iv);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through this icon is the dialog's dismiss path.
                dismissWithAnimation();
            }
        });

        currentAddressText = (TextView) rootView.findViewById(R.id.common_server_currentaddress);

        replacementEdit = (ClearableEditText) rootView.findViewById(R.id.common_server_edit);
        typeEdit = (ClearableEditText) rootView.findViewById(R.id.common_server_edittype);
        replaceCurrentButton = (ShapeTextView) rootView.findViewById(R.id.common_server_replacecurrent);
        replaceCurrentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments go type first, then address, matching the ReplaceCallback parameter
                // order; surrounding whitespace is dropped.
                listener.replaceCurrent(typeEdit.getText().toString().trim(),replacementEdit.getText().toString().trim());
            }
        });

        replaceAllButton = (ShapeTextView) rootView.findViewById(R.id.common_server_replaceall);
        replaceAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Receives the same trimmed pair as the replace-current button; what "all" means
                // is left to the callback.
                listener.replaceAll(typeEdit.getText().toString().trim(),replacementEdit.getText().toString().trim());
            }
        });
    }

    private void adjustLayout(ViewGroup root) {
        final ViewGroup.LayoutParams lp = root.getLayoutParams();
        // dp2px turns the fixed 300 by 380 dp size into pixels for the device's density.
        lp.width = DisplayUtils.dp2px(300.0F);
        lp.height = DisplayUtils.dp2px(380.0F);
        root.setLayoutParams(lp);
    }

    public static ServerAddressDialog create(Context context, String content) {
        ServerAddressDialog customDialog = new ServerAddressDialog(context);
        // setCancelable(false) runs after this call, so these two settings are applied in that
        // order.
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setCancelable(false);
        return customDialog;
    }

    /**
     * currentAddressText is set only in bindViews, so this is valid only after the dialog has
     * inflated its view.
     */
    public void setCurrentAddress(String text) {
        currentAddressText.setText(text);
    }

    public void setListener(ReplaceCallback listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the caller to act on the type and address entered in the dialog.
     */
    public interface ReplaceCallback {

        void replaceCurrent(String type,String address);
        void replaceAll(String type,String address);
    }

}
