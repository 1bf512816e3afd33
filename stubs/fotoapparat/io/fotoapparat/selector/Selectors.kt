// Stand-in for the camera library io.fotoapparat: selectors pick one of the modes a device offers.
package io.fotoapparat.selector

import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.LensPosition

typealias FlashSelector = Iterable<Flash>.() -> Flash?
typealias LensPositionSelector = Iterable<LensPosition>.() -> LensPosition?

private fun <T> pick(wanted: T): Iterable<T>.() -> T? = { firstOrNull { it == wanted } }

fun off(): FlashSelector = pick(Flash.Off)
fun on(): FlashSelector = pick(Flash.On)
fun autoFlash(): FlashSelector = pick(Flash.Auto)
fun torch(): FlashSelector = pick(Flash.Torch)
fun back(): LensPositionSelector = pick(LensPosition.Back)

fun <T> firstAvailable(vararg selectors: Iterable<T>.() -> T?): Iterable<T>.() -> T? = {
    selectors.asSequence().mapNotNull { it(this) }.firstOrNull()
}
