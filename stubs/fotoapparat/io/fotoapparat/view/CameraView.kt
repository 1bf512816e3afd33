// Stand-in for the camera library io.fotoapparat: the preview view. Its children are laid out by the
// app's copy of the library's scaler (app.camera.view.ViewScaler).
package io.fotoapparat.view

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.widget.FrameLayout
import app.camera.view.CameraPreviewView
import app.camera.view.ViewScaler
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.parameter.ScaleType

class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), CameraPreviewView {

    private val textureView = TextureView(context).also { addView(it) }
    private var previewResolution: Resolution? = null
    private var scaleType: ScaleType? = null

    override fun getPreview(): Preview = Preview.Texture(textureView.surfaceTexture)

    override fun setPreviewResolution(size: Resolution) {
        previewResolution = size
        requestLayout()
    }

    override fun setScaleType(scaleType: ScaleType) {
        this.scaleType = scaleType
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (ViewScaler.applyScaleType(this, previewResolution, scaleType) == null) {
            super.onLayout(changed, left, top, right, bottom)
        }
    }
}
