/*
 * Message list whose top edge fades out: after normal drawing, draw multiplies the content by a
 * vertical gradient that is built once the view first has a measured width.
 */
package com.teldabex.cn.android.module.live.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.utils.DisplayUtils;

import jp.wasabeef.b.b.v;

public class LiveMessageRecyclerView extends BaseRecyclerView {

    private Paint gradientPaint; // 渐变

    public LiveMessageRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LiveMessageRecyclerView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // A software layer gives the view its own bitmap, so the multiply blend in draw combines
        // only with this view's own content.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        v itemAnimator = new v();
        setItemAnimator(itemAnimator);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The gradient is made only once, on the first measure with a positive width; later width
        // changes keep the old one.
        if (width > 0 && gradientPaint == null) {
            gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Runs straight down the center column from transparent at the top to opaque white
            // 30dp lower, clamped beyond that. Under MULTIPLY, content at the top becomes
            // transparent, content halfway down is roughly halved, and everything below 30dp is
            // kept unchanged.
            LinearGradient linearGradient = new LinearGradient(width / 2, 0, width / 2, DisplayUtils.dp2px(30), 0,
                    Color.WHITE,
                    Shader.TileMode.CLAMP);
            gradientPaint.setShader(linearGradient);
            PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
            gradientPaint.setXfermode(porterDuffXfermode);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (gradientPaint != null) {
            // drawPaint covers the whole canvas, but the clamped white part leaves everything
            // below the fade as it was.
            canvas.drawPaint(gradientPaint);
        }
    }
}
