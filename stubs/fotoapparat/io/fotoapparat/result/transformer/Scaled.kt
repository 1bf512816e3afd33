// Stand-in for the camera library io.fotoapparat: target size of a decoded picture.
package io.fotoapparat.result.transformer

import io.fotoapparat.parameter.Resolution

fun scaled(scaleFactor: Float): (Resolution) -> Resolution = { size ->
    Resolution((size.width * scaleFactor).toInt(), (size.height * scaleFactor).toInt())
}
