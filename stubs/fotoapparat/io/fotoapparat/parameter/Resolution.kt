// Stand-in for the camera library io.fotoapparat (not served by the registry): a picture size in pixels.
package io.fotoapparat.parameter

data class Resolution(@JvmField val width: Int, @JvmField val height: Int)
