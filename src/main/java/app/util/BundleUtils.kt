/*
 * Gives Bundle and Intent extension readers that fetch Serializable and Parcelable values by key
 * on any API level. Each one checks the runtime SDK. From Android 13 (TIRAMISU) it passes the
 * reified class to the typed getter. On earlier versions it calls the untyped getter and
 * safe-casts, so a missing key or a value of the wrong type yields null.
 */
package app.util

import android.content.Intent
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

object BundleUtils {
    inline fun <reified T : Serializable?> Bundle.getBundleSerializable(key: String): T? {
        return if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
            getSerializable(key, T::class.java)
        } else {
            // Because T is reified, as? T checks the real class, so a value of another type gives
            // null rather than throwing.
            getSerializable(key) as? T
        }
    }

    inline fun <reified T : Parcelable?> Intent.getParcelable(key: String): T? {
        return if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
            getParcelableExtra(key, T::class.java)
        } else {
            getParcelableExtra(key) as? T
        }
    }

    inline fun <reified T : Parcelable?> Intent.getParcelableArrayList(key: String): ArrayList<T>? {
        return if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
            getParcelableArrayListExtra(key, T::class.java)
        } else {
            // There is no cast here. The older getter takes T from the return type, and erasure
            // means the list's elements are not checked at runtime.
            getParcelableArrayListExtra(key)
        }
    }

    inline fun <reified T : Parcelable?> Bundle.getParcelableData(key: String): T? {
        return if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
            getParcelable(key, T::class.java)
        } else {
            getParcelable(key) as? T
        }
    }

    inline fun <reified T : Serializable?> Intent.getSerializable(key: String): T? {
        return if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
            getSerializableExtra(key, T::class.java)
        } else {
            getSerializableExtra(key) as? T
        }
    }

    inline fun <reified T : Serializable?> Bundle.getSerializable(key: String): T? {
        return if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
            getSerializable(key, T::class.java)
        } else {
            getSerializable(key) as? T
        }
    }
}
