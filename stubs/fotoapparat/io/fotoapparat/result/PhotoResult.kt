// Stand-in for the camera library io.fotoapparat: what takePicture hands back. Decoding and writing go
// through the app's own copies of the library's helpers (app.image.BitmapDecoder, app.image.ImageWriter).
package io.fotoapparat.result

import app.image.BitmapDecoder
import app.image.ImageWriter
import io.fotoapparat.parameter.Resolution
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

class PhotoResult internal constructor(photo: () -> Photo) {

    private val taken by lazy(photo)

    fun saveToFile(file: File): PendingResult<Unit> {
        val saved = try {
            ImageWriter.writeTo(taken, BufferedOutputStream(FileOutputStream(file)))
        } catch (e: Exception) {
            null
        }
        return PendingResult { saved }
    }

    fun toBitmap(sizeTransformer: (Resolution) -> Resolution): PendingResult<BitmapPhoto> = PendingResult {
        val original = BitmapDecoder.decodeBounds(taken)
        val bitmap = BitmapDecoder.decodeSampled(taken, BitmapDecoder.sampleRatio(original, sizeTransformer(original)))
        bitmap?.let { BitmapPhoto(it, taken.rotationDegrees) }
    }
}
