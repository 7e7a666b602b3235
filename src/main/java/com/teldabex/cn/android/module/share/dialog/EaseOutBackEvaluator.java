/*
 * Eases a Float from start to end along an ease-out-back curve that runs past end before settling
 * on it. Call setFraction with a non-zero value first: interpolate multiplies input by it and
 * easeOutBack divides by it, so it cancels out.
 */
package com.teldabex.cn.android.module.share.dialog;

import android.animation.TypeEvaluator;

public class EaseOutBackEvaluator implements TypeEvaluator {
    private final float s = 1.70158f;
    float fraction = 0;

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (Float) startValue, (Float) endValue);
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
    }

    public Float interpolate(float input, Float start, Float end) {
        return easeOutBack(input * fraction, start, end - start, fraction);
    }

    public Float easeOutBack(float t, float b, float c, float d) {
        return c * ((t = t / d - 1) * t * ((s + 1) * t + s) + 1) + b;
    }
}
