package com.teldabex.cn.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * 用于压缩、写入bitmap
 *
 */
@NBSInstrumented
public class BitmapCompressor {

    private static final String TAG = "--BitmapUtils--";

    /**
     * Used when maxWidth or maxHeight is 0 or less, giving a budget of 1280 × 1280 = 1,638,400
     * pixels.
     */
    private static int DEFAULT_MAX_SIDE = 1280;
    private static int DEFAULT_MAX_KB = 200;// 缺省最大压缩到200k

    /**
     * 不断压缩bitmap到指定的大小
     *
     * @param filePath    源文件路径，内部会写入新的文件
     * @param maxWidth    允许压缩到的最大宽度，不大于0时使用缺省值
     * @param maxHeight   允许压缩到的最大高度，不大于0时使用缺省值
     * @param maxKB       最大大小KB
     * @return 返回最新路径, 若路径为空、文件不存在或大小为0则返回空字符串
     */
    public static String compressImageToLimit(String filePath, int maxWidth, int maxHeight, int maxKB) {

        if (TextUtils.isEmpty(filePath)) {
            return "";
        }

        //-------------- 文件准备 --------------------

        File file = new File(filePath);
        if (!file.exists()) {
            Log.i(TAG, "file is not exist!");
            return "";
        }

        //-------------- check file size --------------------

        try {
            // The size is compared directly against maxKB. A zero size returns "", a small enough
            // file returns its own path, and a read failure falls through to compression.
            double size = DownloadUtils.getFileSize(filePath, 2);
            if (size == 0.0) {
                Log.i(TAG, "file size is 0!");
                return "";
            }
            if (size <= maxKB) {
                Log.i(TAG, "file size is fit!");
                return filePath;
            }
        } catch (Exception e) {
            Log.i(TAG, "read file size error!");
            e.printStackTrace();
        }


        //-------------- bitmap compress --------------------

        // The local localBitmap program shot through the camera picture is very large,
        // in order to avoid the picture memory image, you need to compress the image before
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding bounds only fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;// get a part of the decoding
        // The bounds feed calculateSampleSize with a pixel budget of width × height; minSideLength
        // -1 turns off the side limit.
        NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
        /* set limit */
        options.inSampleSize = calculateSampleSize(options, -1, (maxWidth > 0 ? maxWidth : DEFAULT_MAX_SIDE) * (maxHeight > 0 ? maxHeight : DEFAULT_MAX_SIDE));
        // Uses 2 bytes per pixel instead of 4 for ARGB_8888, and keeps no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false; // open decoding

        Bitmap scaledBitmap = NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
        if (scaledBitmap == null) {
            Log.i(TAG, "decode file error!");
            return "";
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);//First compress a local localBitmap copy to ByteArrayOutputStream
        // Quality steps 100, 90, 80 and so on, re-encoding from the bitmap each pass. Integer
        // division lets up to maxKB KB plus 1023 bytes pass.
        int quality = 100;
        // When the compression of less than maxKB size, stop compression
        while (outputStream.toByteArray().length / 1024 > maxKB && quality > 0) {
            outputStream.reset();// Reset the copy localBitmap1 of ByteArrayOutputStream empty to be empty
            quality -= 10;// Every time reduce compression quality 10
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        }

        //-------------- save bitmap --------------------

        // 获取保存目录失败时写回源文件路径
        String resultFileName = filePath;

        try {
            resultFileName = DownloadUtils.getCacheDirPath() + System.currentTimeMillis() + ".jpg";
        } catch (FileNotFoundException e) {
            Log.i(TAG, "result file is not exist!");
            e.printStackTrace();
        }

        try {
            // Write errors are only logged, and the path is still returned.
            FileOutputStream fos = new FileOutputStream(resultFileName);
            fos.write(outputStream.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            Log.i(TAG, "write result file error!");
            e.printStackTrace();
        }

        // 回收bitmap空间
        if (!scaledBitmap.isRecycled()) {
            // Frees the pixel memory now instead of waiting for garbage collection.
            scaledBitmap.recycle();
        }

        Log.i(TAG, "compress result file finish! filePath = " + resultFileName);

        return resultFileName;
    }

    /**
     * 不断压缩Bitmap到指定的大小
     * 注意:最大宽度和最大高度使用缺省值，也就是 DEFAULT_MAX_SIDE
     *
     * @param filePath    源文件路径，内部会写入新的文件
     * @return 返回最新路径
     */
    public static String compressImage(String filePath) {
        return compressImageToLimit(filePath, 0, 0, DEFAULT_MAX_KB);
    }

    /**
     * 不断压缩Bitmap到指定的大小
     * 注意:最大宽度和最大高度使用缺省值，也就是 DEFAULT_MAX_SIDE
     *
     * @param filePath    源文件路径，内部会写入新的文件
     * @param maxKB       最大大小KB
     * @return 返回最新路径
     */
    public static String compressImageToKb(String filePath, int maxKB) {
        return compressImageToLimit(filePath, 0, 0, maxKB);
    }

    /**
     * 从Options中计算bitmap应该缩放的比例
     *
     * @param options   Options
     * @param minSideLength  bitmap边长的最小大小
     * @param maxNumOfPixels 像素点的最大个数
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleRatio(options, minSideLength, maxNumOfPixels);

        int roundedSize;// bitmap 缩放比
        // Up to 8 the ratio rounds up to a power of two (3→4, 5→8); above 8 it rounds up to a
        // multiple of 8 (9→16, 17→24).
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        Log.i(TAG, "compress option inSampleSize = " + roundedSize);

        return roundedSize;
    }

    // 计算bitmap的缩放比例
    private static int computeSampleRatio(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int sampleRatio;

        double w = options.outWidth;// 图片原始大小
        double h = options.outHeight;

        // lowerBound is ceil(sqrt(pixels / budget)). Example: 4000×3000 against 1,638,400 gives
        // sqrt(7.32) ≈ 2.71, ceil 3, rounded to 4.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));// 像素点个数限制
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        // When the side limit and pixel limit conflict, the pixel limit wins.
        if (upperBound < lowerBound) {// 宽度和高度限制
            sampleRatio = lowerBound;
        } else {
            if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
                sampleRatio = 1;
            } else if (minSideLength == -1) {
                sampleRatio = lowerBound;
            } else {
                sampleRatio = upperBound;
            }
        }

        return sampleRatio;
    }
}
