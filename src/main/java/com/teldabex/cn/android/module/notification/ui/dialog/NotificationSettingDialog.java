/*
 * Dialog asking the user to turn on notifications. Both buttons dismiss the dialog and post a
 * NotiDialogDismissEvent on RxEventBus, "0" for cancel and "1" for confirm. Confirm also opens the
 * system notification settings first. The window size comes from dimension resources. getInstance
 * keeps one dialog per context and reuses it.
 */
package com.teldabex.cn.android.module.notification.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.notification.NotificationUtil;
import com.teldabex.cn.android.module.notification.event.NotiDialogDismissEvent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 设置开启通知弹框
 */
public class NotificationSettingDialog extends Dialog{
    /**
     * Used for resources, for opening the settings screen, and as the identity that getInstance
     * compares.
     */
    private Context context;
    /**
     * Static, so the cached dialog and its context stay referenced until a call with a different
     * context replaces them.
     */
    private static NotificationSettingDialog instance;
    public NotificationSettingDialog(Context context) {
        super(context, R.style.comment_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_setting_dialog);
        initViews();
    }

    private void initViews(){
        TextView cancelText  = findViewById(R.id.cancel_tv);
        TextView confirmText  = findViewById(R.id.confirm_tv);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                RxEventBus.getInstance().post(new NotiDialogDismissEvent("0"));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The settings screen is requested before the "1" event is posted, so subscribers
                // react after that request.
                dismiss();
                NotificationUtil.openNotificationSettings(context);
                RxEventBus.getInstance().post(new NotiDialogDismissEvent("1"));
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Done in onCreate after setContentView so the size applies to the inflated content. The
        // empty BitmapDrawable replaces the theme's window background, so only the layout itself
        // is drawn.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = context.getResources().getDimensionPixelSize(R.dimen.dialog_width); // 宽度
        lp.height = context.getResources().getDimensionPixelSize(R.dimen.dialog_height); // 高度
        dialogWindow.setBackgroundDrawable(new BitmapDrawable());
        dialogWindow.setAttributes(lp);
    }

    /**
     * Creates the dialog on the first call, or when the context differs from the cached dialog's.
     * Otherwise later calls return that same dialog.
     */
    public static NotificationSettingDialog getInstance(Context context){
        // Contexts are compared by reference. Example: getInstance(A) twice returns one dialog;
        // getInstance(B) replaces it, and a later getInstance(A) builds a new one.
        if(instance == null || instance.context != context){
            instance = new NotificationSettingDialog(context);
        }
        return instance;
    }
}
