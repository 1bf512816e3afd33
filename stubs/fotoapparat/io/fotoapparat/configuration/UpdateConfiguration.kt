// Stand-in for the camera library io.fotoapparat: settings changed on a running camera.
package io.fotoapparat.configuration

import io.fotoapparat.selector.FlashSelector

data class UpdateConfiguration(val flashMode: FlashSelector? = null)
