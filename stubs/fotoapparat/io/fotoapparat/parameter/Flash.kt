// Stand-in for the camera library io.fotoapparat: flash modes and lens positions a device offers.
package io.fotoapparat.parameter

enum class Flash { Off, On, Auto, Torch }

enum class LensPosition { Back, Front }
