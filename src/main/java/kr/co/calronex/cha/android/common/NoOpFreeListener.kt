/*
 * Default freeListener for NewScrollView that ignores the view passed to it.
 */
package kr.co.calronex.cha.android.common

import android.view.View

internal object NoOpFreeListener : (View) -> Unit {
    override fun invoke(view: View) { }
}
