/*
 * Shows a cancelable list dialog with three items. Tapping item 0 reports an
 * online_customer_service page event and opens a chat through XiaonengManager. Tapping item 1
 * reports phone_customer_service and opens a CommonAlertDialog: one button only dismisses it, and
 * the other starts a dial intent. The list dialog is cancelled after any tap, including item 2,
 * which has no branch of its own.
 */
package com.teldabex.cn.android.module.user.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.teldabex.cn.android.common.CommonAlertDialog;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.xiaoneng.XiaonengManager;

import java.util.HashMap;

/**
 * Desc : 客服电话弹窗
 */
public class CustomerServiceDialog {

    /**
     * The activity is captured by the inner listeners and hosts both dialogs. It must still be
     * usable when the phone dialog's button is tapped, since that button starts an activity from
     * it.
     */
    public static void showCustomerServiceDialog(final Activity activity) {
        final CharSequence[] charSequences = new CharSequence[]{"", "", ""};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true).setItems(charSequences, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // Indexes follow the order of charSequences. Only 0 and 1 have branches; any other
                // index goes straight to the cancel below.
                if (i == 0) {//在线客服
                    PageTracker.reportEnter("online_customer_service", new HashMap<String, String>());
                    XiaonengManager.openChat();
                } else if (i == 1) {//客服电话
                    PageTracker.reportEnter("phone_customer_service", new HashMap<String, String>());
                    // This listener only closes the confirmation dialog, without dialing.
                    CommonAlertDialog.OnDialogButtonClickListener clickListener = new CommonAlertDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onClick(CommonAlertDialog dialog) {
                            dialog.dismiss();
                        }
                    };
                    CommonAlertDialog.OnDialogButtonClickListener rightButtonClickListener = new CommonAlertDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onClick(CommonAlertDialog dialog) {
                            // ACTION_DIAL opens the dialer with the given data prefilled rather
                            // than placing the call itself.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("");
                            intent.setData(data);
                            activity.startActivity(intent);
                            dialog.dismiss();
                        }
                    };
                    // clickListener is passed before rightButtonClickListener. The dialog returned
                    // by CommonAlertDialog.show is then displayed with show().
                    CommonAlertDialog.show(activity, "", "", "", "", clickListener, rightButtonClickListener)
                            .show();

                }
                // This runs for every index, after any chat or phone dialog has been opened. The
                // list closes whichever item was chosen, and the follow-up dialog stays separate.
                dialog.cancel();

            }
        });
        builder.show();
    }
}
