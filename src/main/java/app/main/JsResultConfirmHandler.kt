/*
 * Confirms the JavaScript result when any message arrives on the given looper, whatever that
 * message holds.
 */
package app.main

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.JsResult

class JsResultConfirmHandler(
    private val result: JsResult,
    looper: Looper
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        result.confirm()
    }
}
