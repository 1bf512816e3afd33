/*
 * Settles a pending JavaScript dialog from a message: an arg1 above zero confirms it, and zero or
 * below cancels it.
 */
package kr.co.calronex.cha.android.common

import android.os.Handler
import android.os.Message
import android.webkit.JsResult

internal class JsConfirmCancelHandler(private val result: JsResult) : Handler() {
    override fun handleMessage(msg: Message) {
        if (msg.arg1 > 0) {
            result.confirm()
        } else {
            result.cancel()
        }
    }
}
