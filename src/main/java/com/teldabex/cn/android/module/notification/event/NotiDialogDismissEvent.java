package com.teldabex.cn.android.module.notification.event;

/**
 * Posted when the notification-setting dialog closes: code "1" means the user went to the
 * settings, "0" that the dialog was dismissed.
 */
public class NotiDialogDismissEvent {

    private String code;

    public NotiDialogDismissEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
