/*
 * Confirmation dialog for deleting the saved server-address file. The close icon and the cancel
 * button only dismiss it. Submit deletes editedServerAddress.xml from the external storage root
 * and shows a success or failure toast.
 */
package com.teldabex.cn.android.module.common;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.dialog.BaseAlertDialog;
import com.teldabex.cn.android.common.toast.ToastUtil;

import java.io.File;

public class ServerDeleteDialog extends BaseAlertDialog {

    public ServerDeleteDialog(Context context) {
        super(context);

    }

    @Override
    protected View inflateMainView(ViewGroup root, LayoutInflater inflater) {
        // Attached to root because a parent is passed, so the lookups below search the whole
        // dialog.
        final View mainView = inflater.inflate(R.layout.common_dialog_product_server_address_delete, root);
        mainView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation();
            }
        });
        mainView.findViewById(R.id.server_delete_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation();
            }
        });
        mainView.findViewById(R.id.server_delete_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When external storage is not mounted the click does nothing, so the dialog stays
                // open.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    File sdCardDir = Environment.getExternalStorageDirectory();//获取SDCard目录
                    File file = new File(sdCardDir,"editedServerAddress.xml");
                    // File.delete also returns false when the file does not exist, so a missing
                    // file shows the failure toast.
                    if (file.delete()) {
                        ToastUtil.show("删除成功");
                    } else {
                        ToastUtil.show("删除失败");
                    }
                    // The dialog closes after either result.
                    dismissWithAnimation();
                }
            }
        });

        return mainView;
    }

    public static ServerDeleteDialog create(Context context) {
        ServerDeleteDialog customDialog = new ServerDeleteDialog(context);
        customDialog.setCanceledOnTouchOutside(true);
        // Back presses do not close this dialog, so the icon and the cancel button are the
        // intended exits.
        customDialog.setCancelable(false);
        return customDialog;
    }

}
