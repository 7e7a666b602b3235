/*
 * Sets up the Fresco image pipeline and loads images into SimpleDraweeView instances. init passes
 * Fresco the config from getOKHttpImagePipelineConfig, which builds one OkHttp-backed pipeline
 * config on first use and returns that same object afterwards. Its disk cache sits in the app
 * cache directory with size caps. Every displayImage overload ends in the four-argument version.
 * That version first applies the placeholder from a DisplayImageOptions to the view's hierarchy,
 * then either sets FAKE_URL and returns for an empty URL, or attaches a new controller for the
 * URL. init has to run before any displayImage call that builds a controller.
 */
package com.teldabex.cn.android.common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.common.FrescoConfig;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class FrescoImageLoader {

    private static String TAG = FrescoImageLoader.class.getSimpleName();

    /**
     * Set on the first getOKHttpImagePipelineConfig call and returned unchanged afterwards, so a
     * context passed on a later call has no effect on it.
     */
    private static ImagePipelineConfig mImagePipelineConfig;

    public static final String RESOURCE_PATH = "res://com.teldabex.cn.android/";

    private static final String FAKE_URL = "";

    private static final Executor mExecutor = Executors.newSingleThreadExecutor();

    public static final String IMAGE_PIPELINE_CACHE_DIR = "teldabex_fresco_cache";

    /**
     * Disk cache caps in bytes, where ByteConstants.MB is 1,048,576. The normal cap of 50 MB is
     * 52,428,800 bytes. Fresco switches to 30 MB when disk space is low and to 10 MB when it is
     * very low.
     */
    public static final int MAX_DISK_CACHE_LOW_SIZE = 30 * ByteConstants.MB;

    public static final int MAX_DISK_CACHE_SIZE = 50 * ByteConstants.MB;

    public static final int MAX_DISK_CACHE_VERYLOW_SIZE = 10 * ByteConstants.MB;

    /**
     * Used by the two-argument displayImage: the play_default drawable as placeholder, stretched
     * with FIT_XY. The field is public and not final, so reassigning it changes the default for
     * every caller.
     */
    public static DisplayImageOptions default_options = new DisplayImageOptions.Builder()
            .withPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
            .withPlaceholderImageId(R.drawable.play_default).build();

    /**
     * Sets only a resource id with no scale type, so on an existing hierarchy it goes through the
     * one-argument setPlaceholderImage call.
     */
    public static DisplayImageOptions default_transparent_options = new DisplayImageOptions.Builder()
            .withPlaceholderImageId(android.R.color.transparent).build();

    /**
     * Must run before displayImage, which calls Fresco.newDraweeControllerBuilder().
     */
    public static void init(Context context) {
        Fresco.initialize(context, getOKHttpImagePipelineConfig(context));
    }

    public static ImagePipelineConfig getOKHttpImagePipelineConfig(Context context) {
        if (mImagePipelineConfig == null) {
            // The cache goes in a named subdirectory of the app cache dir, and Fresco picks among
            // the three caps by free disk space.
            DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                    .setBaseDirectoryPath(context.getCacheDir())
                    .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                    .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                    .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_LOW_SIZE)
                    .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_VERYLOW_SIZE)
                    .build();

            OkHttpClient okHttpClient = new OkHttpClient();

            // Only the main disk cache and the progressive JPEG settings are set here; every other
            // pipeline setting keeps the library default.
            mImagePipelineConfig = OkHttpImagePipelineConfigFactory.newBuilder(context.getApplicationContext(), okHttpClient)
                    .setProgressiveJpegConfig(FrescoConfig.newSimpleProgressiveJpegConfig())
                    .setMainDiskCacheConfig(diskCacheConfig)
                    .build();
        }
        return mImagePipelineConfig;
    }

    public static void displayImage(String imageUrl, final SimpleDraweeView imageView) {
        displayImage(imageUrl, imageView, default_options);
    }

    public static void displayImage(String imageUrl, final SimpleDraweeView imageView,
                                    DisplayImageOptions options) {
        displayImage(imageUrl, imageView, options, null);
    }

    /**
     * Placeholder handling comes before the controller so the placeholder is in place while the
     * request loads. With null options the view's hierarchy is left untouched.
     */
    public static void displayImage(String imageUrl, final SimpleDraweeView imageView,
                                    DisplayImageOptions options, BaseControllerListener listener) {
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        if (options != null) { //处理placeHolder
            // A view without a hierarchy gets a new one, built with null Resources. If both a
            // drawable and a resource id are given, the id is set second and wins.
            if (hierarchy == null) {
                GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(null);
                if (options.getmPlaceholderImage() != null) {
                    hierarchyBuilder.setPlaceholderImage(options.getmPlaceholderImage());
                }
                // A resource id of 0 means no id was given.
                if (options.getmPlaceholderImageId() != 0) {
                    hierarchyBuilder.setPlaceholderImage(options.getmPlaceholderImageId());
                }
                if (options.getmPlaceholderImageScaleType() != null) {
                    hierarchyBuilder.setPlaceholderImageScaleType(options.getmPlaceholderImageScaleType());
                }
                hierarchy = hierarchyBuilder.build();
                imageView.setHierarchy(hierarchy);
            } else {
                // On an existing hierarchy with a scale type, the drawable is applied first and
                // the id second, so the id wins. Without a scale type the order flips and the
                // drawable wins. For example, default_options takes the scale-type path with its
                // play_default id.
                if (options.getmPlaceholderImageScaleType() != null) {
                    if (options.getmPlaceholderImage() != null) {
                        hierarchy.setPlaceholderImage(options
                                .getmPlaceholderImage(), options
                                .getmPlaceholderImageScaleType());
                    }
                    if (options.getmPlaceholderImageId() != 0) {
                        hierarchy.setPlaceholderImage(options
                                .getmPlaceholderImageId(), options
                                .getmPlaceholderImageScaleType());
                    }
                } else {
                    if (options.getmPlaceholderImageId() != 0) {
                        hierarchy.setPlaceholderImage(options.getmPlaceholderImageId());
                    }
                    if (options.getmPlaceholderImage() != null) {
                        hierarchy.setPlaceholderImage(options.getmPlaceholderImage());
                    }
                }
            }
        }
        DraweeController controller;
        // A null or empty URL returns before a controller is built, so the listener passed in is
        // never attached.
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageURI(FAKE_URL);
            return;
        } else {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl));
            ImageRequest request = builder.build();
            // The suffix check is case-sensitive and includes any query string. So "a.gif"
            // autoplays, but "a.GIF" and "a.gif?x=1" load without animation autoplay.
            if (imageUrl.endsWith("gif")) {
                controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(imageView.getController())
                        .setImageRequest(request)
                        .setAutoPlayAnimations(true)
                        .setControllerListener(listener)
                        .build();
            } else {
                controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(imageView.getController())
                        .setImageRequest(request)
                        .setControllerListener(listener)
                        .build();
            }
            imageView.setController(controller);
        }
    }
}
