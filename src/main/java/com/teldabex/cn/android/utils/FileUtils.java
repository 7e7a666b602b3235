/*
 * File helpers: saving a URL's file to the cache folder through DownloadUtils.observe, checking
 * whether a path is a file, and deleting through the file module's own FileUtils. Saving delivers
 * a single SaveFileBean on the main thread.
 */
package com.teldabex.cn.android.utils;

import android.text.TextUtils;

import com.teldabex.cn.android.bean.SaveFileBean;

import java.io.File;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FileUtils {

    /**
     * Saves the file at url into the cache folder under fileName; the subscriber gets one
     * SaveFileBean when it is complete.
     */
    public static Subscription saveFileFromNet(String fileName, final String url, Subscriber<? super SaveFileBean> subscriber) {
        // last() drops every progress item and keeps the final done item, whose label is the saved
        // path; download errors still reach the subscriber.
        return DownloadUtils.observe(fileName, url)
                .last()
                .map(new Func1<ItemInfo, SaveFileBean>() {
                    @Override
                    public SaveFileBean call(ItemInfo info) {
                        return new SaveFileBean(url, info.label);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static boolean checkFileExists(String path) {
        // isFile is used, so empty paths and folders both count as absent.
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static boolean deleteFileByPath(String path) {
        // This delegates to the module's FileUtils, a different class with the same name.
        return com.teldabex.cn.android.module.file.util.FileUtils.deleteFile(path);
    }
}
