/*
 * Pairs cached accessibility text with the PatternAccessHelper that created it; text stays
 * mutable.
 */
package com.me.zhanghai.android.patternlock;

class AccessibleText {
    final PatternAccessHelper outerClass;

    CharSequence text;

    public AccessibleText(PatternAccessHelper helper, CharSequence charSequence) {
        this.outerClass = helper;
        this.text = charSequence;
    }

}
