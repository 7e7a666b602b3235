/*
 * Static entry points that show a text message. They turn a string resource into text, fill in a
 * short duration and a 55 dp offset, and hand the result to the main thread. The one ToastApi this
 * class keeps is created by ToastWrapper on the first message, then either reused with new text or
 * replaced, depending on which style was chosen.
 */
package com.teldabex.cn.android.common.toast;

import android.text.TextUtils;
import android.widget.Toast;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.common.DefaultSubscriber;
import com.teldabex.cn.android.utils.DisplayUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ToastUtil {

    /**
     * Shared across all calls and only read or replaced inside the main-thread observer below.
     */
    private static ToastApi toaster;

    /**
     * 显示提示消息 (默认显示样式)
     *
     * @param resId 信息
     */
    public static void show(int resId) {
        show(resId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示提示消息 (设置显示样式)
     *
     * @param resId    信息
     * @param duration 持续时间
     */
    public static void show(int resId, int duration) {
        show(resId, duration, DisplayUtils.dp2px(55.0F));
    }

    /**
     * 显示提示消息 (设置显示样式)
     *
     * @param resId    信息
     * @param duration 持续时间
     * @param offsetY  垂直偏移
     */
    public static void show(int resId, int duration, int offsetY) {
        show(TeldaBexApplication.getInstance().getResources().getString(resId), duration, offsetY);
    }

    /**
     * 显示提示消息 (默认显示样式)
     *
     * @param msg 消息
     */
    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 显示提示消息 (设置显示样式)
     * 非空判断
     *
     * @param msg 消息
     */
    public static void show(String msg, int duration) {
        // Empty or null messages are dropped here, before any thread switch.
        if (!TextUtils.isEmpty(msg)) {
            show(msg, duration, DisplayUtils.dp2px(55.0F));
        }
    }

    /**
     * 显示提示消息 (设置显示样式)
     *
     * @param msg      消息
     * @param duration 持续时间
     * @param offsetY  垂直偏移
     */
    public static void show(String msg, int duration, int offsetY) {
        showOnMain(ToastData.create(msg, duration, offsetY));
    }

    private static void showOnMain(ToastData data) {
        // subscribeOn moves the emission to an io thread and observeOn brings delivery back to the
        // main thread, so callers on any thread can show a toast.
        Observable.just(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {

                    @Override
                    public void onSuccess(Object toastData) {
                        display((ToastData) toastData);
                    }

                    private void display(ToastData toastData) {
                        if (!TextUtils.isEmpty(toastData.text)) {
                            if (toaster == null) {
                                toaster = ToastWrapper.create(TeldaBexApplication.getInstance(), toastData.text, toastData.duration);
                            }
                            // A SystemToast wraps one Toast and is reused: only its text and
                            // duration are replaced before each show.
                            if (toaster instanceof SystemToast) {
                                toaster.setText(toastData.text);
                                toaster.setDuration(toastData.duration);
                                toaster.show();
                            }
                            // A WindowToast is replaced on every message, since each instance
                            // waits in its own queue slot and drops its view once hidden.
                            if (toaster instanceof WindowToast) {
                                toaster = ToastWrapper.create(TeldaBexApplication.getInstance(), toastData.text, toastData.duration);
                                toaster.show();
                            }
                        }
                    }
                });
    }

    public static class ToastData{

        public String text;

        public int duration;

        public int gravity;

        public static ToastData create(String text, int duration, int gravity) {
            ToastData data = new ToastData();
            data.text = text;
            data.duration = duration;
            data.gravity = gravity;
            return data;
        }
    }

}
