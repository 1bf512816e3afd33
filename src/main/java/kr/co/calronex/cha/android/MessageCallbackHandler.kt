/*
 * Handler on a given looper whose handleMessage runs an optional no-argument callback after the
 * base handling.
 */
package kr.co.calronex.cha.android

import android.os.Handler
import android.os.Looper
import android.os.Message
import kotlin.jvm.functions.Function0

class MessageCallbackHandler internal constructor(private val callback: Function0<Unit>?, looper: Looper) :
    Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        callback?.invoke()
    }
}
