// Stand-in for the camera library io.fotoapparat: a result handed to its listener on the main thread.
package io.fotoapparat.result

import android.os.Handler
import android.os.Looper

class PendingResult<T> internal constructor(private val compute: () -> T?) {

    fun whenDone(listener: WhenDoneListener<T>) {
        val value = try {
            compute()
        } catch (e: Exception) {
            null
        }
        Handler(Looper.getMainLooper()).post { listener.whenDone(value) }
    }
}
