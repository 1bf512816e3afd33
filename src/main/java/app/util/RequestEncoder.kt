/*
 * Prefixes the input with the current local time as yyyyMMddHHmmss and passes it, together with a
 * lazily computed hex key, to CryptoProviders.getEncode.
 */
package app.util

import app.di.CryptoProviders
import com.google.common.hash.Hashing
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object RequestEncoder {

    // Key derived from the SHA-256 hash of the seed string.
    private val hashKey by lazy {
        val shaHasher256 = Hashing.sha256()
        // Guava's HashCode.toString gives 64 lowercase hex characters. By default, lazy computes
        // this once, on first use, under synchronization.
        shaHasher256.hashString("YOUR_HASH_KEY_SEED", StandardCharsets.UTF_8).toString()
    }

    fun getEncodedString(inputString: String): String {
        // The device's default zone is used, so the 14-digit prefix follows the device clock.
        val requestTime = getTime()
        val encodedString = requestTime + inputString
        return CryptoProviders.getEncode(hashKey, encodedString)
    }

    private fun getTime(): String {
        val format = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        return format.format(Date(System.currentTimeMillis()))
    }
}
