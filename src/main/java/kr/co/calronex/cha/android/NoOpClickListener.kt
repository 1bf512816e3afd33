/*
 * A single shared click listener that ignores every click.
 */
package kr.co.calronex.cha.android

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
