// Stand-in for the camera device behind io.fotoapparat. There is no camera here: the "sensor" is an image
// file set by whoever runs the app (a test, a host); a picture hands back that file's encoded bytes.
package io.fotoapparat.hardware

import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.LensPosition
import io.fotoapparat.result.Photo

object CameraDevice {
    @JvmStatic
    var sensorImage: java.io.File? = null

    val flashModes = listOf(Flash.Off, Flash.On, Flash.Auto, Flash.Torch)
    val lensPositions = listOf(LensPosition.Back)

    fun capture(): Photo {
        val image = sensorImage ?: throw CameraException("no camera device")
        if (!image.isFile) throw CameraException("camera device gave no picture")
        return Photo(image.readBytes(), 0)
    }
}
