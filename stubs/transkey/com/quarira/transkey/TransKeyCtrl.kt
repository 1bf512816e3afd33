// Stand-in for the secure-keypad SDK's in-place keypad controller (not obtainable). Instead of drawing its
// own keys it takes what is typed into the edit box the app hands to init(), reports each key to the
// per-key listener, and on done() hands the input on as the app expects: encrypted with the intent's
// mTK_secureKey (TransKeyCipher) in the extras mTK_cipherData, mTK_cipherDataEx, mTK_cipherDataExPadding,
// mTK_dataLength and mTK_secureKey.
package com.quarira.transkey

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import java.security.SecureRandom

open class TransKeyCtrl(private val context: Context?) {
    private val cipher = TransKeyCipher("SEED")
    private var listener: ITransKeyActionListener? = null
    private var listenerEx: d_2? = null
    private var keypadContainer: FrameLayout? = null
    private var maxLength = Int.MAX_VALUE
    private val typed = StringBuilder()
    private var shown = false

    fun setReArrangeKeapad(rearrange: Boolean) {}

    fun init(
        intent: Intent, keypadContainer: FrameLayout?, editText: EditText?, keyScroll: HorizontalScrollView?,
        keyLayout: ViewGroup?, clearAll: ImageButton?, balloon: ViewGroup?, activity: Activity?
    ) {
        this.keypadContainer = keypadContainer
        val key = intent.getByteArrayExtra("mTK_secureKey")
        if (key != null) cipher.setSecureKey(key) else cipher.generateSecureKey()
        maxLength = intent.getIntExtra("mTK_maxLength", Int.MAX_VALUE)
        clearAll?.setOnClickListener { clearAllData() }
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) return
                val text = s.toString()
                s.clear()
                takeInput(text)
            }
        })
    }

    private fun takeInput(text: String) {
        for (c in text) {
            if (typed.length >= maxLength) return
            typed.append(c)
            listenerEx?.input(0)
        }
    }

    fun setTransKeyListener(listener: ITransKeyActionListener?) {
        this.listener = listener
    }

    fun setTransKeyListenerEx(listenerEx: d_2?) {
        this.listenerEx = listenerEx
    }

    fun setSecureKey(key: ByteArray?) {
        if (key != null) cipher.setSecureKey(key)
    }

    fun getSecureKey(): ByteArray? = cipher.getSecureKey()

    fun showKeypad(keypadType: Int) {
        shown = true
        keypadContainer?.visibility = View.VISIBLE
    }

    /** The delete key. */
    fun deleteLast() {
        if (typed.isNotEmpty()) {
            typed.setLength(typed.length - 1)
            listenerEx?.input(1)
        }
    }

    fun clearAllData() {
        typed.setLength(0)
        listenerEx?.input(2)
    }

    fun ClearAllData() = clearAllData()

    fun done() {
        if (!shown && typed.isEmpty()) return
        val result = buildResult()
        typed.setLength(0)
        finishTransKey(true)
        listener?.done(result)
    }

    private fun buildResult(): Intent {
        val random = SecureRandom()
        val n = typed.length
        val blocks = ByteArray(n * 16)
        for (i in 0 until n) {
            val block = ByteArray(16).also { random.nextBytes(it) }
            block[0] = typed[i].code.toByte()
            System.arraycopy(block, 0, blocks, i * 16, 16)
        }
        val cipherHex = TransKeyUtils.byteArrayToHex(cipher.encryptData(blocks, blocks.size))
        val check = TransKeyUtils.byteArrayToHex(cipher.encryptData(ByteArray(16), 16))
        return Intent().apply {
            putExtra("mTK_secureKey", cipher.getSecureKey())
            putExtra("mTK_dataLength", n)
            putExtra("mTK_cipherData", cipherHex)
            putExtra("mTK_cipherDataEx", check + cipherHex)
            putExtra("mTK_cipherDataExPadding", check + cipherHex)
        }
    }

    fun finishTransKey(hide: Boolean) {
        shown = false
        if (hide) keypadContainer?.visibility = View.GONE
    }
}
