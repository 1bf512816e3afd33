/*
 * Drawer layout that refuses to intercept touches landing inside disallowSwipeView, so that view
 * keeps its own gestures and the drawer does not start dragging from it.
 */
package kr.co.calronex.cha.android.ui.base

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class BaseDrawerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : androidx.drawerlayout.widget.DrawerLayout(context, attrs) {

    /**
     * Null disables the exemption, and every touch then goes straight to DrawerLayout's normal
     * interception.
     */
    var disallowSwipeView: View? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // touches inside the disallowed view are left to that view
        disallowSwipeView?.let {
            val rect = Rect()
            it.getGlobalVisibleRect(rect)
            if (rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                return false
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
