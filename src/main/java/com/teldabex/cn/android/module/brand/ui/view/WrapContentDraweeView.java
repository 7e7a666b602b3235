/*
 * A Fresco image view that reshapes itself to the loaded image: each setImageURI builds a
 * controller whose listener sets the view's aspect ratio from the final image's width and height.
 */
package com.teldabex.cn.android.module.brand.ui.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;

/**
 * An image view that takes the aspect ratio of the image it loads (a brand logo of any shape).
 */
public class WrapContentDraweeView extends FrescoImageView {

    public WrapContentDraweeView(Context context) {
        super(context);
    }

    public WrapContentDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        // Passing the old controller lets Fresco reuse it instead of creating a new one for each
        // load.
        setController(Fresco.newDraweeControllerBuilder()
                .setOldController(getController())
                .setUri(uri)
                .setCallerContext(callerContext)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, android.graphics.drawable.Animatable animatable) {
                        // The height check avoids dividing by zero. An image 400 wide and 200 high
                        // gives a ratio of 2.0, so the view's height becomes half its width; a
                        // failed load leaves the ratio unchanged.
                        if (imageInfo != null && imageInfo.getHeight() > 0) {
                            setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                        }
                    }
                })
                .build());
    }
}
