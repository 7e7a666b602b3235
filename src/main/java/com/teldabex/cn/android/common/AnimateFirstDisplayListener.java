/*
 * Image-loader callback that fades a loaded bitmap into its view only the first time each URI
 * finishes loading. Shown URIs are remembered in a synchronized list, so later loads of the same
 * URI appear without the fade.
 */
package com.teldabex.cn.android.common;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 类说明：渐变效果
 */
public class AnimateFirstDisplayListener  extends SimpleImageLoadingListener {

    /**
     * Shared by every view served by this listener instance, it gains one entry per distinct URI
     * and is never cleared here.
     */
    List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
    /**
     * Fade duration in milliseconds handed to FadeInBitmapDisplayer; 500 unless the second
     * constructor sets it.
     */
    int loadtime=500;

    public AnimateFirstDisplayListener() {
    }

    public AnimateFirstDisplayListener(int loadtime) {
        this.loadtime = loadtime;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {

            // The cast requires the load target to be an ImageView; any other view type throws
            // ClassCastException.
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !displayedImages.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, loadtime);
                displayedImages.add(imageUri);
            }

        }
        super.onLoadingComplete(imageUri, view, loadedImage);
    }
}
