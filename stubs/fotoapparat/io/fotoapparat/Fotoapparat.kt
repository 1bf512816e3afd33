// Stand-in for the camera library io.fotoapparat (not served by the registry). It drives the stand-in
// camera device (io.fotoapparat.hardware.CameraDevice): start/stop, zoom, flash and taking a picture.
package io.fotoapparat

import android.content.Context
import app.camera.callback.CameraErrorListener
import io.fotoapparat.configuration.UpdateConfiguration
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.hardware.CameraDevice
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.LensPosition
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.selector.FlashSelector
import io.fotoapparat.selector.LensPositionSelector
import io.fotoapparat.view.CameraView

class Fotoapparat private constructor(
    private val view: CameraView?,
    private var flash: Flash?,
    private val lensPosition: LensPosition?,
    private val errorListener: CameraErrorListener
) {
    private var isStarted = false
    private var zoom = 0f

    fun start() {
        if (lensPosition == null) {
            errorListener.onError(CameraException("no camera at the chosen lens position"))
            return
        }
        isStarted = true
        CameraDevice.sensorImage?.let { image ->
            val bounds = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
            android.graphics.BitmapFactory.decodeFile(image.path, bounds)
            if (bounds.outWidth > 0) view?.setPreviewResolution(Resolution(bounds.outWidth, bounds.outHeight))
        }
        view?.setScaleType(ScaleType.CenterCrop)
    }

    fun stop() {
        isStarted = false
    }

    fun setZoom(zoomLevel: Float) {
        if (zoomLevel < 0f || zoomLevel > 1f) {
            errorListener.onError(CameraException("zoom out of range: $zoomLevel"))
            return
        }
        zoom = zoomLevel
    }

    fun updateConfiguration(configuration: UpdateConfiguration) {
        configuration.flashMode?.let { flash = it(CameraDevice.flashModes) }
    }

    fun takePicture(): PhotoResult = PhotoResult {
        if (!isStarted) throw CameraException("camera is not started")
        CameraDevice.capture()
    }

    class Builder internal constructor(private val context: Context) {
        private var view: CameraView? = null
        private var flash: FlashSelector = { firstOrNull() }
        private var lensPosition: LensPositionSelector = { firstOrNull() }
        private var errorListener = CameraErrorListener { }

        fun into(view: CameraView): Builder = apply { this.view = view }
        fun flash(selector: FlashSelector): Builder = apply { flash = selector }
        fun lensPosition(selector: LensPositionSelector): Builder = apply { lensPosition = selector }
        fun cameraErrorCallback(callback: CameraErrorListener): Builder = apply { errorListener = callback }

        fun build(): Fotoapparat =
            Fotoapparat(view, flash(CameraDevice.flashModes), lensPosition(CameraDevice.lensPositions), errorListener)
    }

    companion object {
        @JvmStatic
        fun with(context: Context): Builder = Builder(context)
    }
}
