/*
 * Downloads a URL into a file in the app's cache folder using OkHttp, and reports through RxJava.
 * observe() builds an Observable that performs the blocking download on whichever thread
 * subscribes. download() runs it on the io scheduler and delivers to the main thread, and
 * FileUtils uses observe() directly. A single OkHttpClient is created lazily and shared by all
 * downloads. The remaining helpers look up cached apk files and measure file sizes.
 */
package com.teldabex.cn.android.utils;

import com.teldabex.cn.android.TeldaBexApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Downloads into the app's cache folder. Progress comes as ItemInfo: code -1 with level (percent)
 * while loading, then code 1 with label, the saved file's path.
 */
public class DownloadUtils {
    private static final int CODE_PROGRESS = -1;
    private static final int CODE_DONE = 1;
    private static OkHttpClient client;

    /**
     * notify is for the caller, which shows the progress itself.
     */
    public static Subscription download(String fileName, String url, boolean notify, Subscriber<? super ItemInfo> subscriber) {
        return observe(fileName, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Each subscription downloads again. It emits progress items and then one done item with level
     * 100 followed by onCompleted, or ends with onError.
     */
    static Observable<ItemInfo> observe(final String fileName, final String url) {
        return Observable.create(new Observable.OnSubscribe<ItemInfo>() {
            @Override
            public void call(Subscriber<? super ItemInfo> subscriber) {
                File file = new File(fileName);
                try {
                    // The file is cache folder + fileName, with no separator added here, since
                    // getCacheDirPath already ends with one.
                    file = new File(getCacheDirPath() + fileName);
                    save(url, file, fileName, subscriber);
                    subscriber.onNext(ItemInfo.createFull(fileName, file.getAbsolutePath(), CODE_DONE, url, 100));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // On any failure the file is deleted before the error is passed on, so a
                    // half-written file is not left behind.
                    file.delete();
                    subscriber.onError(e);
                }
            }
        });
    }

    private static void save(String url, File file, String fileName, Subscriber<? super ItemInfo> subscriber) throws IOException {
        Response response = getClient().newCall(new Request.Builder().url(url).build()).execute();
        ResponseBody body = response.body();
        // A non-2xx status or a missing body closes the response and throws, and no file is
        // created.
        if (!response.isSuccessful() || body == null) {
            response.close();
            throw new IOException("download failed: " + response.code() + " " + url);
        }
        long total = body.contentLength();
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastLevel = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // The percentage uses long math. For example, 512000 of 2048000 bytes gives 25. An
                // unknown length (-1) keeps it at 0.
                int level = total > 0 ? (int) (done * 100 / total) : 0;
                // An item is emitted only when the percentage changes, so a file of known length
                // yields at most 101 progress items.
                if (level != lastLevel) {
                    lastLevel = level;
                    subscriber.onNext(ItemInfo.createFull(fileName, file.getAbsolutePath(), CODE_PROGRESS, url, level));
                }
            }
        } finally {
            out.close();
            response.close();
        }
    }

    /**
     * It is synchronized, so two first calls at the same time still create only one client.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * The cache folder, ending with a separator.
     */
    public static String getCacheDirPath() throws FileNotFoundException {
        // External cache is preferred and internal cache is the fallback; the method throws only
        // if both are missing.
        File dir = TeldaBexApplication.getInstance().getExternalCacheDir();
        if (dir == null) {
            dir = TeldaBexApplication.getInstance().getCacheDir();
        }
        if (dir == null) {
            throw new FileNotFoundException("no cache folder");
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * The path of a downloaded apk of that name, or "" when there is none.
     */
    public static String getDownloadedFilePath(String name) {
        try {
            // Only name + ".apk" in the cache folder is looked for.
            File file = new File(getCacheDirPath() + name + ".apk");
            return file.exists() ? file.getAbsolutePath() : "";
        } catch (FileNotFoundException e) {
            return "";
        }
    }

    /**
     * The size of a file in the unit given: 1 bytes, 2 KB, 3 MB, 4 GB; 0 when there is no file.
     */
    public static double getFileSize(String path, int unit) {
        File file = new File(path);
        double size = file.isFile() ? file.length() : 0;
        // The size is divided by 1024 once per unit above 1. For example, unit 3 turns 3145728
        // bytes into 3.0 MB, and units of 1 or less leave bytes.
        for (int i = 1; i < unit; i++) {
            size /= 1024;
        }
        return size;
    }
}
