// Stand-in for the secure-keypad SDK's cipher (not obtainable). Each typed character travels in its own
// 16-byte block (byte 0 = the character, the rest random), encrypted with the session's secure key using
// the named block cipher (SEED by default, else AES) from Bouncy Castle, ECB, no padding; blocks hex-joined.
package com.quarira.transkey

import java.security.SecureRandom
import org.bouncycastle.crypto.BlockCipher
import org.bouncycastle.crypto.engines.AESEngine
import org.bouncycastle.crypto.engines.SEEDEngine
import org.bouncycastle.crypto.params.KeyParameter

open class TransKeyCipher(algorithm: String?) {
    private val algorithm = algorithm ?: "SEED"
    private var secureKey: ByteArray? = null

    fun setSecureKey(key: ByteArray?) {
        secureKey = key?.clone()
    }

    fun getSecureKey(): ByteArray? = secureKey?.clone()

    fun generateSecureKey() {
        secureKey = ByteArray(16).also { SecureRandom().nextBytes(it) }
    }

    private fun engine(encrypt: Boolean): BlockCipher {
        val c: BlockCipher = if (algorithm.equals("SEED", true)) SEEDEngine() else AESEngine.newInstance()
        c.init(encrypt, KeyParameter(secureKey))
        return c
    }

    fun encryptData(data: ByteArray, length: Int): ByteArray = run(true, data, length)

    fun decryptData(data: ByteArray, length: Int): ByteArray = run(false, data, length)

    private fun run(encrypt: Boolean, data: ByteArray, length: Int): ByteArray {
        val c = engine(encrypt)
        val n = c.blockSize
        val out = ByteArray(length)
        var off = 0
        while (off + n <= length) {
            c.processBlock(data, off, out, off)
            off += n
        }
        return out
    }

    /** Decrypts hex cipher blocks into out, one character per block; false if the data does not fit. */
    fun getDecryptCipherData(cipherHex: String?, out: ByteArray): Boolean {
        if (cipherHex == null || secureKey == null || cipherHex.length < out.size * 32) {
            return false
        }
        val plain = decryptData(TransKeyUtils.hexToByteArray(cipherHex), cipherHex.length / 2)
        for (i in out.indices) {
            out[i] = plain[i * 16]
        }
        return true
    }

    companion object {
        @JvmStatic
        fun asHexString(data: ByteArray?): String = TransKeyUtils.byteArrayToHex(data)
    }
}
