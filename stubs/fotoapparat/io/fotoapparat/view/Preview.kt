// Stand-in for the camera library io.fotoapparat: the surface a preview is drawn on.
package io.fotoapparat.view

import android.graphics.SurfaceTexture

sealed class Preview {
    class Texture(val surfaceTexture: SurfaceTexture?) : Preview()
}
