// Stand-in for the PKI SDK's bridge from the secure keypad's result to a password (not obtainable).
// It reads the keypad stand-in's mTK_cipherDataExPadding (32 hex check digits, then one 16-byte block
// per character) and decrypts it with the secure key.
package com.bradezo.skeypad.raon

import com.bradezo.skeypad.WSecureKeyPadException
import com.quarira.transkey.TransKeyCipher

class TransKeySecureKeyPad(
    private val secureKey: ByteArray?,
    private val cipherDataExPadding: String?,
    private val dataLength: Int
) {
    val password: CharArray
        @Throws(WSecureKeyPadException::class)
        get() {
            if (secureKey == null || cipherDataExPadding == null || cipherDataExPadding.length < 32) {
                throw WSecureKeyPadException("no keypad data")
            }
            val cipher = TransKeyCipher("SEED")
            cipher.setSecureKey(secureKey)
            val out = ByteArray(dataLength)
            if (!cipher.getDecryptCipherData(cipherDataExPadding.substring(32), out)) {
                throw WSecureKeyPadException("keypad data does not fit")
            }
            return CharArray(dataLength) { (out[it].toInt() and 0xff).toChar() }
        }
}
