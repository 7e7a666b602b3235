/*
 * Paints white over the lower part of the banner: a 30dp band fading from transparent to opaque
 * white, then solid white down to the view's height. The band's position is fixed once at
 * construction from the screen width.
 */
package com.teldabex.cn.android.module.main.ui.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.teldabex.cn.android.utils.DisplayUtils;

public class HomeBannerCoverBg extends View {

    private Paint paint;
    private LinearGradient gradient;
    private int viewHeight;
    private int gradientHeight;
    private int gradientTop;

    public HomeBannerCoverBg(Context context) {
        super(context);
        initGradient();
    }

    public HomeBannerCoverBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGradient();
    }

    public HomeBannerCoverBg(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGradient();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stored for onDraw, which fills down to this height; it uses the same 482/750 ratio as
        // HomeBannerComponentLay.
        viewHeight = DisplayUtils.getScreenWidth() * 482 / 750;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.UNSPECIFIED));
    }

    @SuppressWarnings("deprecation")
    private void initGradient() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffffffff);
        gradientHeight = DisplayUtils.dp2px(30);
        int pagerWidth = (DisplayUtils.getScreenWidth() - (DisplayUtils.dp2px(30) << 1)) >> 1;
        int screenCenter = DisplayUtils.getScreenWidth() / 2;
        // Half of the screen minus 60dp matches the pager height, and adding the pager's 45dp top
        // margin gives its bottom edge; the band starts 50dp above that. At 1080px with 3px per
        // dp: 450 + 135 - 150 = 435.
        gradientTop = pagerWidth + DisplayUtils.dp2px(45) - DisplayUtils.dp2px(50);
        gradient = new LinearGradient(screenCenter, gradientTop, screenCenter, gradientTop + gradientHeight, 0x00ffffff, 0xffffffff, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setShader(gradient);
        canvas.drawRect(0, gradientTop, DisplayUtils.getScreenWidth(), gradientTop + gradientHeight, paint);
        // The shader is removed so the rest is drawn in plain white.
        paint.setShader(null);
        canvas.drawRect(0, gradientTop + gradientHeight, DisplayUtils.getScreenWidth(), viewHeight, paint);
    }
}
