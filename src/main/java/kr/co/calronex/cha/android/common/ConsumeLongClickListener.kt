/*
 * Consumes every long click, so the view's own long-press behaviour never runs.
 */
package kr.co.calronex.cha.android.common

import android.view.View

internal class ConsumeLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        return true
    }
}
