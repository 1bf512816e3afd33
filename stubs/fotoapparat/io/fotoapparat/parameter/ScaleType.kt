// Stand-in for the camera library io.fotoapparat: how the preview fills its view.
package io.fotoapparat.parameter

enum class ScaleType { CenterCrop, CenterInside }
