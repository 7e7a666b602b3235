/*
 * A RelativeLayout that a subclass turns into one page of the pop-up advert. Neither constructor
 * calls initViews(), so whoever builds a page has to call it before setData().
 */
package com.teldabex.cn.android.module.appwindow.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.teldabex.cn.android.module.appwindow.model.PopBanner;

/**
 * 弹窗广告的一页：先 initViews() 找到控件，再 setData() 填入数据。
 */
public abstract class PopAdvertBaseView extends RelativeLayout {

    public PopAdvertBaseView(Context context) {
        super(context);
    }

    public PopAdvertBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void initViews();

    public abstract void setData(PopBanner popBanner);
}
