// Stand-in for the secure-keypad SDK's helpers (not obtainable). The licence check has no licence server
// here: it always refuses (negative result) and no key is made.
package com.quarira.transkey

import android.content.Context
import android.view.View

object TransKeyUtils {
    const val LICENSE_REFUSED = -1

    @JvmStatic
    fun checkLicense(licenseKey: String?, context: Context?): Int = LICENSE_REFUSED

    @JvmStatic
    fun announceForAccessibility(view: View?, text: String?) {
        view?.announceForAccessibility(text)
    }

    @JvmStatic
    fun byteArrayToHex(data: ByteArray?): String =
        data?.joinToString("") { String.format("%02x", it.toInt() and 0xff) } ?: ""

    @JvmStatic
    fun hexToByteArray(hex: String): ByteArray =
        ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
}
