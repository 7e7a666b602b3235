/*
 * Moves and shrinks an avatar image inside a CoordinatorLayout as a Toolbar sibling scrolls.
 * CoordinatorLayout asks layoutDependsOn which views to track and then calls
 * onDependentViewChanged on each change. That path caches the first measured positions and sizes
 * of the toolbar and avatar, then computes how far the toolbar has moved relative to its first Y.
 * Above a threshold it only slides the avatar vertically; below it, the avatar also slides toward
 * the start and scales down toward the border width. The cached values persist for the behaviour's
 * lifetime.
 */
package com.teldabex.cn.android.module.user.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;

public class AvatarImageBehavior extends CoordinatorLayout.Behavior {
    private static final float ALPHA_RATIO = 0.30f;
    private static final int DEFAULT_SIZE = 80;

    private Context context;
    private float spacing;
    private float imageWidth;
    private int centerX;
    private float startY;
    private float scaleRange;
    private int startCenterY;
    private int halfHeight;
    private int endOffset;
    private int avatarSize;

    private float attrSpacingStart;
    private float attrSpacingEnd;
    private float attrOffsetX;
    private float attrOffsetY;
    private float attrBorderWidth;
    private float expandedSize;

    private static final String TAG = "behavior";


    public AvatarImageBehavior(Context context, AttributeSet attrs) {
        this.context = context;

        // Without attrs every attr field stays 0, so the border width drops out of the size math.
        if (attrs != null) {
            // Each missing attribute reads as 0.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AvatarImageBehavior);
            attrSpacingStart = a.getDimension(R.styleable.AvatarImageBehavior_avatarSpacingStart, 0);
            attrSpacingEnd = a.getDimension(R.styleable.AvatarImageBehavior_avatarSpacingEnd, 0);
            attrOffsetX = a.getDimension(R.styleable.AvatarImageBehavior_avatarOffsetX, 0);
            attrOffsetY = a.getDimension(R.styleable.AvatarImageBehavior_avatarOffsetY, 0);
            attrBorderWidth = a.getDimension(R.styleable.AvatarImageBehavior_avatarBorderWidth, 0);
            a.recycle();
        }
        initDimens();
        spacing = context.getResources().getDimension(R.dimen.spacing_normal);
    }

    private void initDimens() {
        initImageWidth();
    }

    private void initImageWidth() {
        imageWidth = context.getResources().getDimension(R.dimen.image_width);
    }


    /**
     * This defines the dependencies between this behaviour and the view its attached to.
     * <p>
     * In our case, we are interested in the Toolbar
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // The cast assumes the behaviour is attached only to a FrescoImageView.
        return dependsOnToolbar(parent, (FrescoImageView) child, dependency);
    }


    /**
     * Callback for when a dependent view changes
     *
     * @see #layoutDependsOn(CoordinatorLayout, View, View)
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return updateAvatarPosition(parent, (FrescoImageView) child, dependency);

    }


    public boolean dependsOnToolbar(CoordinatorLayout parent, FrescoImageView child, View dependency) {
        return dependency instanceof Toolbar;
    }

    public boolean updateAvatarPosition(CoordinatorLayout parent, FrescoImageView child, View dependency) {
        initReferenceValues(child, dependency);
        // startY is truncated to whole pixels here.
        float toolbarY = (int) startY; //toolbar top
        float startTop = dependency.getY(); //半径处top

        // progress is 1 at the toolbar's first position and falls toward 0 as it moves up.
        float progress = startTop / toolbarY;
        // E.g. avatar 100 px, border 4 px, startCenterY 400 and halfHeight 28 give scaleRange 96 /
        // 744 ≈ 0.129, so shrinking begins once the toolbar is within about 13% of its first Y.
        if (progress < scaleRange) {

            //移动
            float scale = (scaleRange - progress) / scaleRange;
            float currentCenterX = centerX - endOffset;
            float distanceX = child.getHeight() / 2 + currentCenterX * scale;
            float currentCenterY = startCenterY - halfHeight;
            float distanceY = child.getHeight() / 2 + currentCenterY * (1f - progress);

            child.setX(centerX - distanceX);
            child.setY(startCenterY - distanceY);

            //缩放
            float sizeOffset = (avatarSize - attrBorderWidth) * scale;

            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams)
                    child.getLayoutParams();
            lp.width = (int) (avatarSize - sizeOffset);
            lp.height = (int) (avatarSize - sizeOffset);
// Apply the changes
            child.setLayoutParams(lp);

        } else {
            float currentCenterY = startCenterY - halfHeight;
            // At progress 1 this puts the avatar's centre on the toolbar's first top edge;
            // avatarSize / 2 is integer division.
            float distanceY = avatarSize / 2 + currentCenterY * (1f - progress);

            child.setX(centerX - child.getWidth() / 2);
            child.setY(startCenterY - distanceY);

            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams)
                    child.getLayoutParams();
            lp.width = avatarSize;
            lp.height = avatarSize;
            child.setLayoutParams(lp);


        }

        return true;
    }

    /**
     * Each value is captured the first time it reads non-zero and is then kept; a value that reads
     * 0, such as before layout, is read again on the next call.
     */
    private void initReferenceValues(FrescoImageView child, View dependency) {
        if (startCenterY == 0) startCenterY = (int) dependency.getY();

        if (halfHeight == 0) halfHeight = dependency.getHeight() / 2;

        if (avatarSize == 0) avatarSize = child.getHeight();
        if (centerX == 0) centerX = (int) (child.getX() + child.getWidth() / 2);
        if (endOffset == 0) {
            // Adds half the border width to the platform action bar content inset, in pixels.
            endOffset = context.getResources().getDimensionPixelOffset(R.dimen.abc_action_bar_content_inset_material) + (int) attrBorderWidth / 2;
        }

        if (startY == 0f) startY = dependency.getY();

        if (scaleRange == 0f)
            scaleRange = (child.getHeight() - attrBorderWidth) / (2f * (startCenterY - halfHeight));
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when the platform
     * does not define it.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }




}
