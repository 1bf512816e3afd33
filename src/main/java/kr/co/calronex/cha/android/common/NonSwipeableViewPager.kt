/*
 * A ViewPager that ignores all touch input, so pages change only through code, and that animates
 * every page change with a fixed duration. Both constructors install the custom scroller at
 * creation, so this holds whether the view is built in code or inflated from a layout.
 */
package kr.co.calronex.cha.android.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager
import app.util.LogUtils

/**
 * A custom [ViewPager] that disables manual swipe gestures and implements fixed-speed programmatic navigation.
 */
class NonSwipeableViewPager : ViewPager {
    constructor(context: Context) : super(context) {
        setMyScroller()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setMyScroller()
    }

    private fun setMyScroller() {
        try {
            val viewpager = ViewPager::class.java
            // Replaces the pager's declared field "k" with a FixedSpeedScroller by reflection. If
            // any step fails, the error is logged and the default scroller stays.
            val scroller = viewpager.getDeclaredField("k")
            scroller.isAccessible = true
            scroller.set(this, FixedSpeedScroller(context))
        } catch (e: NoSuchFieldException) {
            LogUtils.e("NonSwipeableViewPager", "Field 'mScroller' not found in ViewPager: ${e.message}")
        } catch (e: IllegalAccessException) {
            LogUtils.e("NonSwipeableViewPager", "Cannot access field 'mScroller': ${e.message}")
        } catch (e: SecurityException) {
            LogUtils.e("NonSwipeableViewPager", "Security violation when accessing field: ${e.message}")
        } catch (e: IllegalArgumentException) {
            LogUtils.e("NonSwipeableViewPager", "Invalid argument when setting field: ${e.message}")
        } catch (e: Exception) {
            LogUtils.e("NonSwipeableViewPager", "Unexpected error in setMyScroller: ${e.message}")
        }
    }

    /**
     * Returning false from both touch handlers means swipes are never intercepted or consumed,
     * while setCurrentItem still moves pages.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    inner class FixedSpeedScroller
        (context: Context) : Scroller(context, DecelerateInterpolator()) {
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            // The requested duration is ignored, so every scroll, for example a one-page jump,
            // takes 350 ms with deceleration.
            super.startScroll(startX, startY, dx, dy, 350)
        }
    }
}
