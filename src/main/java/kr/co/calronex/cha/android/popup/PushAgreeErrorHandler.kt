/*
 * Receives errors from the push consent request and reads only the throwable's message.
 */
package kr.co.calronex.cha.android.popup

import io.reactivex.functions.Consumer as g_2

object PushAgreeErrorHandler : g_2<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        throwable.message.toString()
    }
}
