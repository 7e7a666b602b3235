/*
 * Runs an app-update download and install as a started service driven by intent actions.
 * startDownload builds a download-action intent, and onStartCommand dispatches it to downloadApk.
 * downloadApk posts a notification from the shared static builder and routes each DownloadUtils
 * callback to a handler that either updates progress or, on completion, passes the file's label to
 * installApk as its path. installApk checks AppUtils.isNewVersionInstalled on a background thread,
 * then moves to the main thread to either prompt on the top activity or install directly.
 * onDestroy cancels whatever notification sits under ID_MESSAGE.
 */
package com.teldabex.cn.android.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.teldabex.cn.android.ActivityStack;
import com.teldabex.cn.android.common.CommonAlertDialog;
import com.teldabex.cn.android.common.DefaultSubscriber;
import com.teldabex.cn.android.notification.NotificationHelper;
import com.teldabex.cn.android.utils.AppUtils;
import com.teldabex.cn.android.utils.DownloadUtils;
import com.teldabex.cn.android.utils.ItemInfo;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class TeldabexService extends Service {

    /**
     * Extra keys shared by startDownload and onStartCommand; the notify flag instead uses the
     * literal key "download_need_notify" on both sides, so the two must be kept in step by hand.
     */
    public static final String DOWNLOAD_PATH_EXTRA = "download_path";
    public static final String INSTALL_PATH_EXTRA = "install_path";
    public static final String INSTALL_CONTENT_EXTRA = "install_content";
    public static final String EMPTY_ARG_A = "";
    public static final String EMPTY_ARG_B = "";
    public static final String EMPTY_ARG_C = "";

    /**
     * Static, so one builder is shared across downloads and service instances; downloadApk creates
     * it lazily and the progress updates reuse it, relying on it being non-null by then.
     */
    public static NotificationCompat.Builder notificationBuilder;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent reaches this method when the system restarts a sticky service; nothing is
        // dispatched and START_STICKY is still returned.
        if (intent != null) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                // A missing or empty action returns 0 instead of the START_STICKY returned on
                // every other path.
                return 0;
            }
            // These action strings must match the ones senders set, such as startDownload; any
            // other action is ignored.
            if ("teldabex.service.download.apk".equals(action)) {
                String path = intent.getStringExtra(DOWNLOAD_PATH_EXTRA);
                boolean needNotify = intent.getBooleanExtra("download_need_notify", false);
                downloadApk(path, needNotify);
            } else if ("teldabex.service.install.apk".equals(action)) {
                final String path = intent.getStringExtra(INSTALL_PATH_EXTRA);
                final boolean needNotify = intent.getBooleanExtra("download_need_notify", false);
                final String content = intent.getStringExtra(INSTALL_CONTENT_EXTRA);
                // The install action carries its own dialog message in content; any of these
                // extras may be null if the sender left them out.
                installApk(path, needNotify, content);
            }
        }
        return START_STICKY;
    }

    private void downloadApk(String path, final boolean needNotify) {
        if (notificationBuilder == null) {
            notificationBuilder = NotificationHelper.buildDownloadNotification(this);
        }
        // The notification is posted before the download starts, even when needNotify is false, so
        // every download shows something under ID_MESSAGE.
        NotificationHelper.getNotificationManager(this).notify(NotificationHelper.ID_MESSAGE, notificationBuilder.build());
        DownloadUtils.download("app_new.apk", path, needNotify, new DefaultSubscriber() {
            @Override
            protected void onSuccess(Object info) {
                handleDownloadInfo((ItemInfo) info);
            }

            protected void handleDownloadInfo(ItemInfo info) {
                // A code of 1 means finished, with label holding the file path; -1 means progress,
                // with level as a percentage; other codes are ignored. For example, level 42 sets
                // the text to "42%" and the bar to 42 of 100.
                if (info.code == 1) {
                    // The progress notification is removed before the install step begins.
                    NotificationHelper.cancel2(NotificationHelper.ID_MESSAGE);
                    installApk(info.label, needNotify, "新版本已经下载好了哦,是否现在安装?");
                } else if (info.code == -1) {
                    if (needNotify) {
                        notificationBuilder.setContentTitle("正在下载,请稍候~");
                        notificationBuilder.setContentText(info.level + "%");
                        notificationBuilder.setProgress(100, info.level, false);
                        NotificationHelper.getNotificationManager(TeldabexService.this).notify(NotificationHelper.ID_MESSAGE, notificationBuilder.build());
                    }
                }
            }
        });
    }

    private void installApk(final String path, final boolean needNotify, final String content) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // This check runs off the main thread; when it returns false nothing further
                // happens: no dialog and no install.
                boolean isInstall = AppUtils.isNewVersionInstalled(TeldabexService.this);
                if (isInstall) {
                    // Hops to the main thread because the dialog and the activity stack must be
                    // touched on the UI thread.
                    Observable.just("appInstall")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DefaultSubscriber() {
                                @Override
                                protected void onSuccess(Object result) {
                                    handleAppInstall((String) result);
                                }

                                protected void handleAppInstall(String result) {
                                    super.onSuccess(result);
                                    if (needNotify) {
                                        Activity topActivity = ActivityStack.getInstance().getTopActivity();
                                        // The dialog needs a live top activity; without one the
                                        // APK is installed directly, so installation still goes
                                        // ahead.
                                        if (topActivity != null && !topActivity.isFinishing()) {
                                            // The first listener only dismisses the dialog,
                                            // declining the install; the second dismisses it and
                                            // installs the file at path.
                                            CommonAlertDialog.show(topActivity, EMPTY_ARG_A, content, EMPTY_ARG_B, EMPTY_ARG_C, new CommonAlertDialog.OnDialogButtonClickListener() {
                                                @Override
                                                public void onClick(CommonAlertDialog dialog) {
                                                    dialog.dismissWithAnimation();
                                                }
                                            }, new CommonAlertDialog.OnDialogButtonClickListener() {
                                                @Override
                                                public void onClick(CommonAlertDialog dialog) {
                                                    dialog.dismiss();
                                                    AppUtils.installApkFile(TeldabexService.this, path);
                                                }
                                            }).show();
                                        } else {
                                            AppUtils.installApkFile(TeldabexService.this, path);
                                        }
                                    } else {
                                        AppUtils.installApkFile(TeldabexService.this, path);
                                    }
                                }
                            });
                }
            }
        }.start();
    }

    public static void startDownload(Context context, String path, boolean needNotify) {
        // A null or empty path starts nothing.
        if (!TextUtils.isEmpty(path)) {
            Intent it = new Intent(context, TeldabexService.class);
            it.setAction("teldabex.service.download.apk");
            it.putExtra(DOWNLOAD_PATH_EXTRA, path);
            it.putExtra("download_need_notify", needNotify);
            context.startService(it);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the ID_MESSAGE notification so a progress or completion notice does not outlive
        // the service.
        NotificationHelper.cancel2(NotificationHelper.ID_MESSAGE);
    }
}
