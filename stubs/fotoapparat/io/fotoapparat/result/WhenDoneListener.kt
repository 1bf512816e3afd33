// Stand-in for the camera library io.fotoapparat: receives a pending result, null when it failed.
package io.fotoapparat.result

interface WhenDoneListener<T> {
    fun whenDone(it: T?)
}
