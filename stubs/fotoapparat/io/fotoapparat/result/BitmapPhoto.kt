// Stand-in for the camera library io.fotoapparat: a taken picture decoded to a bitmap.
package io.fotoapparat.result

import android.graphics.Bitmap

class BitmapPhoto(@JvmField val bitmap: Bitmap, @JvmField val rotationDegrees: Int)
