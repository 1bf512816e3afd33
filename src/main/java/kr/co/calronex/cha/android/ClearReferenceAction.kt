/*
 * Returns a callback that ignores its argument and clears the given weak activity reference.
 */
package kr.co.calronex.cha.android

import java.lang.ref.WeakReference

internal fun LaunchActivity.Companion.ClearReferenceAction(reference: WeakReference<out LaunchActivity>): (v: Unit) -> Unit
    = { reference.clear() }
