/*
 * Shows a dialog with a close icon and a link to the address screen. The link dismisses the dialog
 * and then opens the add-address flow for the stored address id, tagged with "OrderSubmit". The
 * activity and address id come from the constructor and are the only state the link uses.
 */
package com.teldabex.cn.android.module.order.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.dialog.BaseAlertDialog;
import com.teldabex.cn.android.module.address.navigation.AddressNavigator;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class NewIdCardInfoDialog extends BaseAlertDialog {

    /**
     * Kept as an Activity because the address navigator is opened from it.
     */
    private Activity context;
    private String addressId;

    public NewIdCardInfoDialog(Activity activity, String addressId) {
        super(activity);
        this.context = activity;
        this.addressId = addressId;
    }

    @Override
    protected View inflateMainView(ViewGroup parent, LayoutInflater inflater) {
        View mainView = inflater.inflate(R.layout.order_dialog_id_card, parent);

        mainView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                NewIdCardInfoDialog.this.dismissWithAnimation();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mainView.findViewById(R.id.tv_to_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The dialog is closed before the address screen opens, and the address id is
                // passed exactly as the constructor received it.
                NewIdCardInfoDialog.this.dismissWithAnimation();
                AddressNavigator.getInstance().openAddAddress(context, addressId, "OrderSubmit", 3);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return mainView;
    }


}
