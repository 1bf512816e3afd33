/*
 * A NestedScrollView that pins a header view once scrolling passes it. After each global layout it
 * records the header's top offset, and on each scroll it compares the scroll y with that offset:
 * past it, the header is translated down by the difference so it stays at the top edge; otherwise
 * its translation is reset. The stuck flag makes the stick and free callbacks fire only on
 * transitions, while the colour callback fires on every sticking scroll. Clicking the header
 * scrolls to it and marks it stuck.
 */
package kr.co.calronex.cha.android.common

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import androidx.core.widget.NestedScrollView
import util.DensityUtils

class NewScrollView : NestedScrollView, OnGlobalLayoutListener {

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        overScrollMode = View.OVER_SCROLL_NEVER
        // The constructor registers the layout listener once; onAttachedToWindow and
        // onDetachedFromWindow keep it registered only while attached.
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    var header: View? = null
        set(value) {
            field = value
            value?.apply {
                // Raising translationZ draws the header above its siblings, so scrolled content
                // passes beneath it while it is translated.
                translationZ = 1f
                setOnClickListener { onHeaderClick(this@NewScrollView, this, it) }
            }
        }
    var stickListener: (View) -> Unit = NoOpStickListener
    var freeListener: (View) -> Unit = NoOpFreeListener
    var backgroundColorChangeListener: (Int) -> Unit = NoOpIntListener

    private var stuck: Boolean = false
    private var headerTop: Float = 0.toFloat()

    private fun onHeaderClick(scrollView: NewScrollView, header: View, view: View) {
        // Scrolls until the header's top is at the viewport's top, then fires the stick callback
        // right away instead of waiting for the scroll.
        scrollView.smoothScrollTo(scrollView.scrollX, header.top)
        scrollView.callStickListener()
    }

    private fun callFreeListener() {
        Log.d("LOGGER_TAG", "freeHeader")

        // Guarded by stuck so freeListener runs once per stuck-to-free transition, not on every
        // scroll; nothing happens while header is null.
        if (stuck) {
            header?.apply {
                freeListener(this)
                stuck = false
            }
        }
    }

    private fun callStickListener() {
        Log.d("LOGGER_TAG", "callStickListener")

        if (stuck.not()) {
            header?.apply {
                stickListener(this)
                stuck = true
            }
        }
    }

    private fun resetHeader() {
        Log.d("LOGGER_TAG", "freeHeader")

        header?.translationY = 0f
        callFreeListener()
    }

    private fun stickHeader(position: Float) {
        Log.d("LOGGER_TAG", "stickHeader position : " + position)

        header?.translationY = position
        callStickListener()

        // The colour depends on how far past the header the scroll has gone: with headerTop 200
        // and 344 dp equal to 900 px, y 1200 gives position 1000 and white, while y 600 gives 400
        // and yellow.
        if (position > DensityUtils.convertDPtoPX(context, 344)) {
            backgroundColorChangeListener(Color.parseColor("#FFFFFF"))
        } else {
            backgroundColorChangeListener(Color.parseColor("#ffcc00"))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Removing first prevents a second registration, since the constructor already added this
        // listener.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    /**
     * headerTop falls back to 0 when no header is set, so any positive scroll takes the sticking
     * branch and still calls the colour listener.
     */
    override fun onGlobalLayout() = run { headerTop = header?.top?.toFloat() ?: 0f }

    override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
        super.onScrollChanged(x, y, oldX, oldY)
        // Example: with headerTop 200, y 250 translates the header by 50 so it holds at the
        // viewport top; any y up to 200 resets it.
        if (y > headerTop) {
            stickHeader(y - headerTop)
        } else {
            resetHeader()
        }
    }
}
