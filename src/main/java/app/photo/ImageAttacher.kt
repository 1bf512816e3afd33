package app.photo

import android.graphics.Matrix
import android.widget.ImageView

/**
 * Turns the picture of an ImageView: setBaseRotation sets the angle, update redraws it. With
 * setToRightAngle the angle snaps to the nearest multiple of 90 degrees; without setRotatable the
 * picture stays upright.
 */
class ImageAttacher(private val imageView: ImageView) {

    private var rotatable = false
    private var toRightAngle = false
    private var baseRotation = 0f

    fun setRotatable(rotatable: Boolean) {
        this.rotatable = rotatable
    }

    fun setToRightAngle(toRightAngle: Boolean) {
        this.toRightAngle = toRightAngle
    }

    fun setBaseRotation(degrees: Float) {
        baseRotation = if (toRightAngle) Math.round(degrees / 90f) * 90f % 360f else degrees % 360f
    }

    fun update() {
        val drawable = imageView.drawable ?: return
        val matrix = Matrix()
        if (rotatable) {
            matrix.postRotate(baseRotation, drawable.intrinsicWidth / 2f, drawable.intrinsicHeight / 2f)
        }
        imageView.scaleType = ImageView.ScaleType.MATRIX
        imageView.imageMatrix = matrix
    }
}
