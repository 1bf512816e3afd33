/*
 * Drives one dot's animation: on each animator frame it reads the animated fraction, linearly
 * blends alpha, horizontal offset and radius between their start and end values, and asks the
 * PatternView to redraw. The animator must supply a Float value; start and end radius act as
 * multiples of half the view's dot size.
 */
package com.me.zhanghai.android.patternlock;

import android.animation.ValueAnimator;

class CellAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final Dot dot;

    final float endAlpha;

    final float endRadius;

    final float endTranslationX;

    final PatternView patternView;

    final float startAlpha;

    final float startRadius;

    final float startTranslationX;

    CellAnimationListener(PatternView patternView, Dot dot, float startAlpha, float endAlpha, float startTranslationX, float endTranslationX, float startRadius, float endRadius) {
        this.patternView = patternView;
        this.dot = dot;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.startTranslationX = startTranslationX;
        this.endTranslationX = endTranslationX;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.dot.alpha = (this.startAlpha * (1.0f - fraction)) + (this.endAlpha * fraction);
        this.dot.translationX = (this.startTranslationX * (1.0f - fraction)) + (this.endTranslationX * fraction);
        // Radius endpoints scale half of dotSize; e.g. dotSize 40, start 1, end 2 and fraction 0.5
        // give 20 * 1.5 = 30.
        this.dot.radius = (this.patternView.dotSize / 2) * (((1.0f - fraction) * this.startRadius) + (this.endRadius * fraction));
        this.patternView.invalidate();
    }
}
