/*
 * Confirms a pending JavaScript dialog result whenever any message reaches this handler, whatever
 * the message holds.
 */
package kr.co.calronex.cha.android.common

import android.os.Handler
import android.os.Message
import android.webkit.JsResult

internal class JsConfirmHandler(private val result: JsResult) : Handler() {
    override fun handleMessage(msg: Message) {
        result.confirm()
    }
}
