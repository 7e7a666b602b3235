/*
 * Shows a loaded image and, when marked selected, paints a translucent white rounded mask, a
 * rounded outline in the main color and a check icon centered over it. Colors, icon, paint and
 * sizes are prepared once in init; setFilterSelect stores the flag and asks for a redraw, and
 * onDraw paints the overlay on top of whatever the superclass drew.
 */
package com.teldabex.cn.android.module.search.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.utils.DisplayUtils;

/**
 * desc : 经过选择的带有对号的ImageView
 */
public class FilterSelectFrescoImageView extends FrescoImageView {
    private Drawable checkIcon;
    private boolean selected;
    private int maskColor;
    private int mainColor;
    private int cornerRadius;
    private float strokeWidth;
    private Paint paint;
    private RectF bounds;

    public FilterSelectFrescoImageView(Context context) {
        this(context, null);
    }

    public FilterSelectFrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Resources resources = getResources();
        mainColor = resources.getColor(R.color.teldabex_color_main);
        maskColor = Color.parseColor("#ccffffff");
        checkIcon = resources.getDrawable(R.mipmap.icon_check);
        if (checkIcon != null) {
            checkIcon.setBounds(0, 0, checkIcon.getIntrinsicWidth(), checkIcon.getIntrinsicHeight());
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerRadius = DisplayUtils.dp2px(2.0f);
        strokeWidth = DisplayUtils.dp2px(1.2f);
    }

    public void setFilterSelect(boolean select) {
        // Invalidating only on a real change avoids a redraw when the same state is set again.
        if (selected != select) {
            selected = select;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected) {
            // The rectangle is inset by half the stroke width on every side so the outline, which
            // is centered on its path, stays inside the view; with a 1.2dp stroke each edge moves
            // in by 0.6dp. It is built once, on the first selected draw with a nonzero size, and
            // reused afterwards.
            if (bounds == null && getWidth() > 0 && getHeight() > 0) {
                bounds = new RectF(strokeWidth / 2.0f, strokeWidth / 2.0f, getWidth() - strokeWidth / 2.0f, getHeight() - strokeWidth / 2.0f);
            }
            // Before layout the size is zero, so no overlay is drawn until a later pass.
            if (bounds == null) {
                return;
            }
            paint.setColor(maskColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
            paint.setColor(mainColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
            // 平移前保存画布状态，绘制对号后恢复
            canvas.save();
            // Shifts the origin so the icon, whose bounds start at its own origin from init, lands
            // centered in the rectangle.
            canvas.translate(bounds.centerX() - checkIcon.getIntrinsicWidth() / 2, bounds.centerY() - checkIcon.getIntrinsicHeight() / 2);
            checkIcon.draw(canvas);
            canvas.restore();
        }
    }
}
