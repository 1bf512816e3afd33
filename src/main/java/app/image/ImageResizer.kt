package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Shrinks a picture file to fit within 1024 x 768 (or 768 x 1024 for a portrait picture), keeping its
 * proportions, and writes it in the chosen format ("JPEG", "PNG" or "WEBP") to the app's cache folder.
 * A picture that already fits is written at its own size.
 */
class ImageResizer(private val context: Context?) {

    private var outputFormat = Bitmap.CompressFormat.JPEG
    private var sourceImage: File? = null

    fun setOutputFormat(format: String): ImageResizer {
        outputFormat = Bitmap.CompressFormat.valueOf(format)
        return this
    }

    fun setSourceImage(file: File): ImageResizer {
        sourceImage = file
        return this
    }

    fun getResizedFile(): File {
        val source = sourceImage ?: throw IllegalStateException("no source image")
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(source.path, bounds)
        val landscape = bounds.outWidth >= bounds.outHeight
        val maxWidth = if (landscape) MAX_LONG_SIDE else MAX_SHORT_SIDE
        val maxHeight = if (landscape) MAX_SHORT_SIDE else MAX_LONG_SIDE

        var sample = 1
        while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2
        }
        val decoded = BitmapFactory.decodeFile(source.path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalStateException("not a picture: ${source.name}")
        val scale = minOf(1f, maxWidth.toFloat() / decoded.width, maxHeight.toFloat() / decoded.height)
        val resized = if (scale < 1f) {
            Bitmap.createScaledBitmap(decoded, (decoded.width * scale).toInt(), (decoded.height * scale).toInt(), true)
        } else {
            decoded
        }

        val folder = File((context ?: throw IllegalStateException("no context")).cacheDir, "resized").apply { mkdirs() }
        val target = File(folder, source.nameWithoutExtension + "." + outputFormat.name.lowercase().replace("jpeg", "jpg"))
        FileOutputStream(target).use { resized.compress(outputFormat, 100, it) }
        return target
    }

    companion object {
        private const val MAX_LONG_SIDE = 1024
        private const val MAX_SHORT_SIDE = 768
    }
}
