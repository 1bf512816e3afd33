// Stand-in for the secure-keypad SDK's in-place pattern controller (not obtainable). It lays a 3x3 grid
// of dots into the view the app hands it; a drag joins the dots it passes (1-9, row by row). On release, a
// pattern shorter than the intent's mTK_pattern_min_length is refused (cancel), else the listener gets
// done() with the dots encrypted as the keypad does (TransKeyCtrl): mTK_cipherData, mTK_dataLength, mTK_secureKey.
package app.pattern

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.quarira.transkey.ITransKeyActionListener
import com.quarira.transkey.TransKeyCipher
import com.quarira.transkey.TransKeyUtils
import java.security.SecureRandom

class TransKeyPatternController(activity: Activity, private val intent: Intent, private val parent: View?) {
    private val cipher = TransKeyCipher("SEED")
    private var listener: ITransKeyActionListener? = null
    private val minLength = intent.getIntExtra("mTK_pattern_min_length", 4)
    private val grid = PatternGrid(activity)

    init {
        val key = intent.getByteArrayExtra("mTK_secureKey")
        if (key != null) cipher.setSecureKey(key) else cipher.generateSecureKey()
    }

    fun setiTransKeyActionListener(listener: ITransKeyActionListener?) {
        this.listener = listener
    }

    fun addPatternCtrlView(params: ViewGroup.LayoutParams) {
        (grid.parent as? ViewGroup)?.removeView(grid)
        (parent as? ViewGroup)?.addView(grid, params)
    }

    private fun finish(dots: List<Int>) {
        if (dots.size < minLength) {
            listener?.cancel(null)
            return
        }
        val random = SecureRandom()
        val blocks = ByteArray(dots.size * 16)
        dots.forEachIndexed { i, dot ->
            val block = ByteArray(16).also { random.nextBytes(it) }
            block[0] = ('0' + dot).code.toByte()
            System.arraycopy(block, 0, blocks, i * 16, 16)
        }
        listener?.done(Intent().apply {
            putExtra("mTK_secureKey", cipher.getSecureKey())
            putExtra("mTK_dataLength", dots.size)
            putExtra("mTK_cipherData", TransKeyUtils.byteArrayToHex(cipher.encryptData(blocks, blocks.size)))
        })
    }

    @SuppressLint("ViewConstructor")
    private inner class PatternGrid(context: Context) : View(context) {
        private val dots = ArrayList<Int>()
        private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = intent.getIntExtra("mTK_pattern_default_color", Color.GRAY)
        }
        private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = intent.getIntExtra("mTK_pattern_line_color", Color.BLUE)
            strokeWidth = 12f
        }

        private fun centre(dot: Int, x: Boolean): Float =
            if (x) width * (((dot - 1) % 3) * 2 + 1) / 6f else height * (((dot - 1) / 3) * 2 + 1) / 6f

        private fun dotAt(x: Float, y: Float): Int? {
            if (width == 0 || height == 0 || x < 0 || y < 0 || x >= width || y >= height) return null
            return (y * 3 / height).toInt() * 3 + (x * 3 / width).toInt() + 1
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> dots.clear()
                MotionEvent.ACTION_UP -> {
                    val pattern = ArrayList(dots)
                    dots.clear()
                    invalidate()
                    finish(pattern)
                    return true
                }
            }
            val dot = dotAt(event.x, event.y)
            if (dot != null && dot !in dots) {
                dots.add(dot)
                invalidate()
            }
            return true
        }

        override fun onDraw(canvas: Canvas) {
            val radius = minOf(width, height) / 18f
            for (dot in 1..9) canvas.drawCircle(centre(dot, true), centre(dot, false), radius, dotPaint)
            for (i in 1 until dots.size) {
                canvas.drawLine(centre(dots[i - 1], true), centre(dots[i - 1], false),
                    centre(dots[i], true), centre(dots[i], false), linePaint)
            }
        }
    }
}
