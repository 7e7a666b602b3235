/*
 * Plays a two-stage pop on an ImageView: the current image shrinks toward its centre, a new
 * drawable is swapped in, and the view bounces back to full size. The second stage starts from the
 * first stage's end callback, so the swap happens while the view is at its smallest.
 */
package com.teldabex.cn.android.utils;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class AnimationUtils {

    public static void startScaleAnimation(final ImageView img, final int resId){

        // Passing true makes the set's decelerate interpolator apply to both child scales.
        final AnimationSet animationSet = new AnimationSet(true);

        // Stage one scales from 1.25x down to 0.1x about the centre over 350 ms.
        ScaleAnimation animation = new ScaleAnimation(1.25f, 0.1f, 1.25f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        final ScaleAnimation animation1 = new ScaleAnimation(0.1f, 1.4f, 0.1f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Scales in a set multiply, so after growing from 0.1x to 1.4x this step ends at 1.4 ×
        // 0.7143 ≈ 1.0, leaving the new image at natural size after an overshoot.
        final ScaleAnimation animation2 = new ScaleAnimation(1, 0.7143f, 1, 0.7143f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        animation.setDuration(350);
        animation1.setDuration(200);
        animation2.setDuration(150);

        // Starts as the 200 ms growth ends, making the second stage 350 ms long.
        animation2.setStartOffset(200);

        animationSet.addAnimation(animation1);
        animationSet.addAnimation(animation2);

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


        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Swapping here, while the view is at 0.1x scale, hides the change of image.
                img.setImageResource(resId);
                img.startAnimation(animationSet);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        img.startAnimation(animation);
    }
}
