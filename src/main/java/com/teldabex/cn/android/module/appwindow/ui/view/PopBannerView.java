/*
 * Single-image advert page: initViews finds the image view, and setData loads the banner's image
 * address into it. A null banner leaves the page blank, and calling setData before initViews hands
 * the loader a null view.
 */
package com.teldabex.cn.android.module.appwindow.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.appwindow.model.PopBanner;

public class PopBannerView extends PopAdvertBaseView {
    private FrescoImageView bannerImage;

    public PopBannerView(Context context) {
        super(context);
    }

    public PopBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initViews() {
        bannerImage = (FrescoImageView) findViewById(R.id.banner_img_fiv);


    }

    public void setData(PopBanner popBanner) {
        if (popBanner != null) {
            ImageLoader.display(popBanner.imgsrc, bannerImage, null);
        }
    }
}
