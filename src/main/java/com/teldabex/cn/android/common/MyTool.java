/*
 * Collects static helpers used across the app: single shared instances of the xUtils HTTP and
 * bitmap clients and the universal-image-loader, image binding into an ImageView, raw HTTP stream
 * fetching and saving to disk, cache and file folders that prefer external storage, bitmap
 * downsampling, a cached network-type label and a toast. The HTTP and bitmap clients live in
 * public static fields that getHttpUtils and getBitmapUtils fill on their first call, so later
 * callers share one configured instance.
 */
package com.teldabex.cn.android.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyTool {
    /**
     * 网络变量.
     */
    public static  String strNetworkType = "";

    public static SharedPreferences getConfig(Context context) {
        // A private preferences file named cookie, shared by every caller of this method.
        return context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
    }

    public static HttpUtils httpUtils = null;

    public static HttpUtils getHttpUtils() {
        if (httpUtils == null) {
            // Created once with the app's version value; every request and download going through
            // this helper shares it.
            httpUtils = new HttpUtils(TeldaBexApplication.getInstance().getVersion());
        }
        return httpUtils;
    }

    public static BitmapUtils bitmapUtils = null;

    public static BitmapUtils getBitmapUtils(Context context) {

        if (bitmapUtils == null) {
            // Fallback under the app's internal cache, kept if GetCacheRootPath throws.
            String cpath = context.getCacheDir().getAbsolutePath() + "/imgcache";
            try{
                cpath = GetCacheRootPath(context).getAbsolutePath() + "/imgcache";
            }catch (Exception e){
                e.printStackTrace();
            }
            // Configured once here; later changes made by the four-argument bindImg stay on this
            // shared instance.
            bitmapUtils = new BitmapUtils(context, cpath);
            bitmapUtils.configDiskCacheEnabled(true);
            bitmapUtils.configMemoryCacheEnabled(false);// 不在内存中缓存图片
            bitmapUtils.configDefaultLoadingImage(R.drawable.play_default);// 读取图片时，显示过度用的默认图片
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.play_default);// 读取图片时，显示加载失败的默认图片
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.my_fade_in);
            bitmapUtils.configDefaultImageLoadAnimation(animation);// 将动画效果应用到图片加载工作中。
        }

        return bitmapUtils;
    }

    public static void bindImg(Context context, ImageView imgView, String imgUrl) {
        // Any exception from setup or display is printed and dropped; the caller gets no signal.
        try {
            bitmapUtils = getBitmapUtils(context);
            bitmapUtils.display(imgView, imgUrl);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets defResId as the loading and failure image on the shared BitmapUtils, so later calls to
     * the three-argument bindImg keep showing defResId instead of play_default.
     */
    public static void bindImg(Context context, ImageView imgView, String imgUrl,int defResId) {
        try {
            bitmapUtils = getBitmapUtils(context);
            bitmapUtils.configDefaultLoadingImage(defResId);
            bitmapUtils.configDefaultLoadFailedImage(defResId);
            bitmapUtils.display(imgView, imgUrl);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 获取URL中的文件名称
    public static String GetUrlFileName(String urlString) {
        // Example: a/b/c.jpg gives c.jpg; with no slash lastIndexOf gives -1, so the whole string
        // is returned.
        int index = urlString.lastIndexOf("/");
        return urlString.substring(index + 1);
    }

    /**
     * 得到网络流.
     *
     * @param murl 文件地址
     * @param fname 请求方式
     * @return InputStream
     */
    public static InputStream GetHttpInstream(String murl, String fname)
            throws Exception {
        InputStream inputStream = null;
        URL url = new URL(murl);
        // The connection is opened through the instrumentation wrapper and waits up to 6 seconds
        // to connect.
        HttpURLConnection httpURLConnection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
        httpURLConnection.setConnectTimeout(6 * 1000);
        httpURLConnection.setRequestMethod(fname);
        httpURLConnection.setDoInput(true);

        // Returns null for any status other than 200, so callers must check for null before
        // reading.
        if (httpURLConnection.getResponseCode() == 200) {
            inputStream = httpURLConnection.getInputStream();
        }
        return inputStream;
    }

    /**
     *
     * 保存文件.
     *
     * @param mfile 本地目录
     * @param inputStream 输入流
     * @param filename 文件名称
     * @throws Exception
     */
    public static void SaveFile(File mfile, InputStream inputStream,
                                 String filename) throws Exception {

        // Creates missing parent folders; an existing file with this name is overwritten.
        if (!mfile.exists()) {
            mfile.mkdirs();
        }

        File file = new File(mfile, filename);
        FileOutputStream fileOutputStream = new FileOutputStream(file);

        int len = -1;
        byte[] arr = new byte[1024];
        // Copies in 1024-byte chunks until read returns -1; the input stream is left open for the
        // caller to close.
        while ((len = inputStream.read(arr)) != -1) {
            fileOutputStream.write(arr, 0, len);
        }

        fileOutputStream.close();
    }

    public static boolean IsSdcardExists() throws Exception {
        boolean tags = false;
        // Only the mounted state counts; read-only or removed storage gives false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            tags = true;
        }
        return tags;
    }

    /**
     * Picks a fixed folder under external storage when it is mounted and otherwise the app cache
     * folder, creating it if missing; getBitmapUtils uses it for its disk cache.
     */
    public static File GetCacheRootPath(Context context) throws Exception {
        File path = null;
        if (IsSdcardExists()) {
            File sdpath = Environment.getExternalStorageDirectory();
            path = new File(sdpath.getAbsolutePath() + "/memeboxroot/cache");
        }else{
            path = context.getCacheDir();
        }

        if (!path.exists())
            path.mkdirs();
        return path;
    }

    /**
     * Makes the same choice for a files folder, but starts from the internal files folder and
     * keeps it if the storage check throws.
     */
    public static File GetFileRootPath(Context context) {
        File path =  context.getFilesDir();
        try {
            if (IsSdcardExists()) {
                File sdpath = Environment.getExternalStorageDirectory();
                path = new File(sdpath.getAbsolutePath() + "/memeboxroot/files");
            }

            if (!path.exists())
                path.mkdirs();
        }catch (Exception e){
            e.printStackTrace();
        }
        return path;
    }

    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth) {
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Only width is compared, and the ratio is rounded: width 1000 with reqWidth 300 gives
        // 3.33, so 3; width 400 with 300 gives 1.33, so 1, which decodes at full size.
        if (width > reqWidth) {

            final int widthRatio = Math.round( (float) width / (float) reqWidth);

            inSampleSize = widthRatio;
        }
        return inSampleSize;
    }
    /**
     * Decodes the file twice: the bounds pass supplies the width for calculateInSampleSize, and
     * the real pass shrinks by that whole factor, so the result is only near reqWidth; width 1000
     * with reqWidth 400 rounds 2.5 to 3 and gives about 333.
     */
    public static Bitmap decodeSampledBitmapFromResource(String path,
                                                         int reqWidth) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return NBSBitmapFactoryInstrumentation.decodeFile(path, options);
    }
    /**
     * Applies the same width rule to an already decoded bitmap; the result is a whole divisor, so
     * shrinking with bitmapScale needs its reciprocal, for example 3 becomes 1/3f.
     */
    public static int getBitmapScale(Bitmap bitmap,int reqWidth){
        int width = bitmap.getWidth();
        int inSampleSize = 1;
        if (width > reqWidth) {
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = widthRatio;
        }
        return inSampleSize;
    }

    public static  Bitmap bitmapScale( Bitmap bitmap,float scale ){
        Matrix matrix = new Matrix();
        matrix.postScale(scale,scale); //长和宽放大缩小的比例
        // Filtering is on. Example: scale 0.5 on an 800x600 bitmap gives 400x300; the source
        // bitmap is not recycled here.
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
        return  resizeBmp;
    }

    /**
     * 获得网络状况 .
     */
    public static String getNetworkType(Context context) {
        // Once a label is cached it is returned for the rest of the process, so later network
        // changes are not seen; with no connection nothing is cached and the lookup runs again on
        // the next call.
        if (MyTool.strNetworkType != "") {
            return MyTool.strNetworkType;
        }
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                MyTool.strNetworkType = "wifi";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String _strSubTypeName = networkInfo.getSubtypeName();
                int networkType = networkInfo.getSubtype();
                // Mobile subtypes map to 2g, 3g or 4g; the cases written as bare numbers are
                // matched by value.
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case 7: // 1xRTT
                    case 11:
                        MyTool.strNetworkType = "2g";
                        break;

                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case 12:
                    case 14:
                    case 15:
                        MyTool.strNetworkType = "3g";
                        break;

                    case TelephonyManager.NETWORK_TYPE_LTE:
                        MyTool.strNetworkType = "4g";
                        break;

                    // Unmatched subtypes fall back to the subtype name; a name outside the three
                    // listed leaves the label empty, so the method returns an empty string and
                    // tries again next time.
                    default:
                        /* 中国移动 联通 电信 三种3G制式 */
                        if (_strSubTypeName.equalsIgnoreCase("TD-SCDMA")
                                || _strSubTypeName.equalsIgnoreCase("WCDMA")
                                || _strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                            MyTool.strNetworkType = "3g";
                        }
                        break;
                }
            }
        }
        return MyTool.strNetworkType;
    }

    public static void showMsg(Context context, String msg) {
        // Always uses the long toast duration.
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The shared universal-image-loader instance, configured on first use with this cache folder.
     */
    public static ImageLoader IniImgConfig(Context context) {
        // Built from the application context with default settings; once initialized, later calls
        // return it unchanged.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext()).build());
        }
        return imageLoader;
    }

    /**
     * Display options: memory and disk cache, play_default while loading or on failure; a
     * non-zero resId takes its place.
     */
    public static DisplayImageOptions getImgOption(int resId) {
        int def = resId != 0 ? resId : R.drawable.play_default;
        return new DisplayImageOptions.Builder().showImageOnLoading(def).showImageOnFail(def)
                .showImageForEmptyUri(def).cacheInMemory(true).cacheOnDisk(true).build();
    }
}
