// Stand-in for xUtils 2's BitmapUtils (not served): hands on to universal-image-loader 1.9.5, set up on
// first use with a disk cache in the given folder (unless the app has set it up already).
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.io.File;

public class BitmapUtils {
    private boolean diskCache = true;
    private boolean memoryCache = true;
    private int loadingImage;
    private int failedImage;
    private Animation animation;

    public BitmapUtils(Context context, String diskCachePath) {
        // Only an instance made while universal-image-loader is not yet set up turns the given
        // folder into the disk cache; any later instance ignores its own path and shares that one
        // cache, unlike xUtils, where each cache path gets a cache of its own.
        if (!ImageLoader.getInstance().isInited()) {
            File dir = new File(diskCachePath);
            dir.mkdirs();
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .diskCache(new UnlimitedDiskCache(dir)).build());
        }
    }

    public void configDiskCacheEnabled(boolean enabled) {
        diskCache = enabled;
    }

    public void configMemoryCacheEnabled(boolean enabled) {
        memoryCache = enabled;
    }

    public void configDefaultLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void configDefaultLoadFailedImage(int resId) {
        failedImage = resId;
    }

    public void configDefaultImageLoadAnimation(Animation animation) {
        this.animation = animation;
    }

    public void display(ImageView view, String uri) {
        final Animation anim = animation;
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingImage).showImageForEmptyUri(failedImage).showImageOnFail(failedImage)
                .cacheOnDisk(diskCache).cacheInMemory(memoryCache)
                .displayer(new BitmapDisplayer() {
                    @Override
                    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
                        imageAware.setImageBitmap(bitmap);
                        View v = imageAware.getWrappedView();
                        if (anim != null && v != null) v.startAnimation(anim);
                    }
                }).build();
        ImageLoader.getInstance().displayImage(uri, view, options);
    }
}
