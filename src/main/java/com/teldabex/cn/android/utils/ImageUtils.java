package com.teldabex.cn.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.teldabex.cn.android.TeldaBexApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Picture helpers of the avatar upload: scale down, recompress and rotation check. Size limits
 * are handed on to BitmapCompressor; written files go to the app's cache folder, so the picked
 * picture itself stays untouched.
 */
public class ImageUtils {

    /**
     * Decodes the picture at a sample size that fits it into maxWidth x maxHeight, then lets
     * BitmapCompressor bring the file under maxKB first when it is larger.
     */
    public static Bitmap compressFileBySize(String path, float maxWidth, float maxHeight, double maxKB, int degree) {
        String source = BitmapCompressor.compressImageToLimit(path, (int) maxWidth, (int) maxHeight, (int) maxKB);
        if (TextUtils.isEmpty(source)) {
            source = path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(source, options);
    }

    /**
     * Writes the bitmap as a JPEG of the given quality beside the cache; null when there is none.
     */
    public static File saveBitmapToFile(Bitmap bitmap, String path, int quality, int degree) {
        if (bitmap == null) {
            return null;
        }
        File out = new File(TeldaBexApplication.getInstance().getCacheDir(), "upload_" + new File(path).getName());
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Recompresses the picture as a JPEG of the given quality.
     */
    public static File compressImageFile(String path, int quality, int degree) {
        return saveBitmapToFile(BitmapFactory.decodeFile(path), path, quality, degree);
    }

    /**
     * Rotation of the picture from its EXIF data: 0, 90, 180 or 270.
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * A smaller copy of the picture (BitmapCompressor's default limits).
     */
    public static File getSmallBitmap(String path) {
        String small = BitmapCompressor.compressImage(path);
        return new File(TextUtils.isEmpty(small) ? path : small);
    }

    /**
     * Reads a picked picture (a content uri) whole, as the jpeg "file" part of a multipart upload.
     */
    public static MultipartBody.Part readImagePart(Context context, Uri uri, String fileName) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        if (in != null) {
            in.close();
        }
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), out.toByteArray());
        return MultipartBody.Part.createFormData("file", fileName, body);
    }
}
