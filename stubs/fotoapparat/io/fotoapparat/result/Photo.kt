// Stand-in for the camera library io.fotoapparat: a taken picture, as the device encoded it (JPEG).
package io.fotoapparat.result

class Photo(@JvmField val encodedImage: ByteArray, @JvmField val rotationDegrees: Int)
