package com.teldabex.cn.android.activity;

/**
 * Push Notification 대응을 위한 팝업 Activity
 */
public class PushNotificationLockPopupActivity extends PushNotificationPopupActivity {
}
