/*
 * Stand-in for the crop screen of com.yalantis.ucrop. With no user to drag a frame, it cuts the largest
 * centred area of the requested aspect ratio (0:0 keeps the picture's own ratio, as does a free-style
 * crop), writes it as JPEG to the output URI and returns that URI.
 */
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import kotlin.math.roundToInt

class UCropActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val request = intent
        title = request.getStringExtra(UCrop.EXTRA_TOOLBAR_TITLE)
        if (request.hasExtra(UCrop.EXTRA_STATUS_BAR_COLOR)) {
            window.statusBarColor = request.getIntExtra(UCrop.EXTRA_STATUS_BAR_COLOR, 0)
        }
        val input: Uri? = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI)
        val output: Uri? = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)
        val freeStyle = request.getBooleanExtra(UCrop.EXTRA_FREE_STYLE_CROP, false)
        val ratioX = if (freeStyle) 0f else request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f)
        val ratioY = if (freeStyle) 0f else request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f)
        try {
            val source = contentResolver.openInputStream(input!!).use { BitmapFactory.decodeStream(it) }!!
            contentResolver.openOutputStream(output!!).use { cropCentered(source, ratioX, ratioY).compress(Bitmap.CompressFormat.JPEG, 90, it!!) }
            setResult(RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
        } catch (e: Exception) {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    private fun cropCentered(source: Bitmap, ratioX: Float, ratioY: Float): Bitmap {
        if (ratioX <= 0f || ratioY <= 0f) return source
        var width = source.width
        var height = (width * ratioY / ratioX).roundToInt()
        if (height > source.height) {
            height = source.height
            width = (height * ratioX / ratioY).roundToInt()
        }
        return Bitmap.createBitmap(source, (source.width - width) / 2, (source.height - height) / 2, width, height)
    }
}
