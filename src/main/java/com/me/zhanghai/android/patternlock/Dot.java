/*
 * Mutable draw state for one cell, updated per frame by CellAnimationListener; radius endpoints
 * default to Float.MIN_VALUE.
 */
package com.me.zhanghai.android.patternlock;

import android.animation.ValueAnimator;

public class Dot {

    float alpha = 1.0f;

    public ValueAnimator animator;

    float translationX;

    public float startRadius = Float.MIN_VALUE;

    public float endRadius = Float.MIN_VALUE;

    float radius;

    int row;

    int column;
}
