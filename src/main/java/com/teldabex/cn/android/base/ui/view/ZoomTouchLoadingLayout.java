/*
 * One page of a full-size image viewer. loadImage shows a progress view until the image loader
 * reports success or failure, and a pinch scales the image view between 1x and 3x. downImage finds
 * the image for the last loaded url in Fresco's main disk cache and copies that file into the
 * app's external Pictures directory, then shows a toast with the result. loadImage must be called
 * first, because downImage reads mUrl.
 */
package com.teldabex.cn.android.base.ui.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.FrescoImageLoader;
import com.teldabex.cn.android.common.toast.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 大图浏览的一页: 加载时显示进度, 图片可双指缩放, downImage 把已加载的图片存到相册目录
 */
public class ZoomTouchLoadingLayout extends FrameLayout {

    private static final float MAX_SCALE = 3.0f;

    /**
     * Set in onFinishInflate, so the layout must come from XML containing both child ids before
     * the other methods run.
     */
    private FrescoImageView mImageView;
    private View mLoadingView;
    /**
     * The last url passed to loadImage, which downImage uses to find the cache entry.
     */
    private String mUrl;
    private ScaleGestureDetector mScaleDetector;
    /**
     * The scale builds up over gestures and is never reset when a new image is loaded.
     */
    private float mScale = 1.0f;

    public ZoomTouchLoadingLayout(Context context) {
        super(context);
    }

    public ZoomTouchLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mImageView = (FrescoImageView) findViewById(R.id.zoom_image_fiv);
        mLoadingView = findViewById(R.id.zoom_loading_pb);
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each step multiplies the current scale and clamps it to the range 1..3. For
                // example, scale 2.5 with factor 1.5 gives 3.75, which is clamped to 3.0.
                mScale = Math.max(1.0f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                // The view scales around its pivot, which by default is its center. There is no
                // panning, so the scaled edges stay outside the view.
                mImageView.setScaleX(mScale);
                mImageView.setScaleY(mScale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // Returning true for each event, including ACTION_DOWN, keeps the rest of the gesture
        // coming here so the detector sees both fingers.
        return true;
    }

    public void loadImage(String url) {
        mUrl = url;
        // Both listener callbacks hide the progress view, whether the load succeeds or fails.
        mLoadingView.setVisibility(VISIBLE);
        FrescoImageLoader.displayImage(url, mImageView, null, new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                mLoadingView.setVisibility(GONE);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                mLoadingView.setVisibility(GONE);
            }
        });
        // An empty url hides the progress view at once instead of waiting for a listener callback.
        if (TextUtils.isEmpty(url)) {
            mLoadingView.setVisibility(GONE);
        }
    }

    /**
     * 从 Fresco 磁盘缓存取出原图, 复制到 Pictures 目录; 还没下载完的图片提示保存失败
     */
    public void downImage() {
        File saved = null;
        if (!TextUtils.isEmpty(mUrl)) {
            // The key is built from a request made directly from the url with a null caller
            // context, so the lookup finds the entry only if the loader cached the image under
            // that same key.
            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
                    .getEncodedCacheKey(ImageRequest.fromUri(Uri.parse(mUrl)), null);
            // An image that is not yet in the disk cache returns no resource and leads to the
            // failure toast.
            BinaryResource resource = Fresco.getImagePipelineFactory().getMainFileCache().getResource(cacheKey);
            if (resource instanceof FileBinaryResource) {
                // This directory may be null, for example when external storage is not available.
                // That case also leads to the failure toast.
                File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                if (dir != null && (dir.exists() || dir.mkdirs())) {
                    // The last path segment excludes the query, so ".../img/a.png?x=1" gives
                    // "a.png".
                    String name = Uri.parse(mUrl).getLastPathSegment();
                    if (name != null) {
                        // getName keeps only the final name part, and "." and ".." are removed, so
                        // the target stays directly inside dir.
                        name = new File(name).getName();
                        if (".".equals(name) || "..".equals(name)) {
                            name = null;
                        }
                    }
                    // A missing or empty name falls back to the current time in ms plus ".jpg". A
                    // file with the same name is overwritten.
                    File target = new File(dir, TextUtils.isEmpty(name) ? System.currentTimeMillis() + ".jpg" : name);
                    if (copy(((FileBinaryResource) resource).getFile(), target)) {
                        saved = target;
                    }
                }
            }
        }
        if (saved != null) {
            ToastUtil.show(getContext().getString(R.string.zoom_image_saved, saved.getAbsolutePath()));
        } else {
            ToastUtil.show(R.string.zoom_image_save_failed);
        }
    }

    /**
     * Returns true after the whole file has been written and false on any IOException. A failed
     * copy may leave a partial target file.
     */
    private static boolean copy(File from, File to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at the end of the file, which ends the loop.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
