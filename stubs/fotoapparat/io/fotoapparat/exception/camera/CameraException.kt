// Stand-in for the camera library io.fotoapparat: a failure of the camera device.
package io.fotoapparat.exception.camera

class CameraException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
