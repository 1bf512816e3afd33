package app.gallery

import android.util.Log

/** Logs this text at debug level under the given tag. */
internal fun String.d(tag: String) {
    Log.d(tag, this)
}

/** Logs this text at debug level under the camera screen's tag. */
internal fun String.logD() {
    Log.d("CameraFragment", this)
}
