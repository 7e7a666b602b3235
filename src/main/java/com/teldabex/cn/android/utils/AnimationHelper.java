/*
 * Two view animations: a shrink-then-grow image swap and a fade that drives a dialog window's
 * alpha. playFlashThenSetImage first shrinks the ImageView about its centre, then in that
 * animation's end callback swaps the drawable and plays a grow set on the new image.
 * createDialogFadeAnimation returns an unstarted Animation whose frames write the dialog window's
 * alpha, so it only runs once the caller starts it on some view.
 */
package com.teldabex.cn.android.utils;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;

public class AnimationHelper {

    /**
     * 闪光变化效果
     */
    public static void playFlashThenSetImage(final ImageView imageView, final int resId) {

        final AnimationSet animationSet = new AnimationSet(true);
        // The shrink from 1.25x to 0.1x is played on its own and is never added to animationSet.
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.25F,0.1F,1.25F,0.1F, Animation.RELATIVE_TO_SELF, 0.5F , Animation.RELATIVE_TO_SELF , 0.5F);
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(0.1F,1.4F,0.1F,1.4F,Animation.RELATIVE_TO_SELF,0.5F,Animation.RELATIVE_TO_SELF ,0.5F);
        // Offset 200 ms, this starts when the 0.1 to 1.4 grow ends; the set multiplies the two
        // scales (1.4 × 0.7143 ≈ 1.0), so the image settles near normal size after 350 ms in
        // total.
        ScaleAnimation scaleAnimation3 = new ScaleAnimation(1F,0.7143F,1F,0.7143F,Animation.RELATIVE_TO_SELF,0.5F,Animation.RELATIVE_TO_SELF ,0.5F);

        scaleAnimation1.setDuration(350);
        scaleAnimation2.setDuration(200);
        scaleAnimation3.setDuration(150);
        scaleAnimation3.setStartOffset(200);
        animationSet.addAnimation(scaleAnimation2);
        animationSet.addAnimation(scaleAnimation3);
        // Because the set was built with shareInterpolator true, this decelerate curve replaces
        // the children's own curves.
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        scaleAnimation1.setInterpolator(new AccelerateInterpolator());
        scaleAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The image is swapped only after the shrink ends, so the change happens while the
                // view is at 0.1x and is then hidden by the grow.
                imageView.setImageResource(resId);
                imageView.startAnimation(animationSet);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.startAnimation(scaleAnimation1);
    }


    /**
     * 根据弹出背景渐变隐藏的渐变动画
     */
    public static Animation createDialogFadeAnimation(final Dialog dialog) {
        // Each frame maps interpolatedTime 0 to 1 onto window alpha 1 to 0; a dialog with no
        // window is skipped.
        final Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                final Window window = dialog.getWindow();
                if (window != null) {
                    final WindowManager.LayoutParams params =
                            window.getAttributes();
                    params.alpha = 1.0F - interpolatedTime;
                    // The modified params must be written back for the new alpha to take effect.
                    window.setAttributes(params);
                }
            }
        };
        animation.setDuration(120);
        return animation;
    }
}
