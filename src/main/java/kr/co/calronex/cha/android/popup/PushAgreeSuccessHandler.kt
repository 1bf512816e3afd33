/*
 * Receives the push consent response and treats an errorCode of "0" as success.
 */
package kr.co.calronex.cha.android.popup

import io.reactivex.functions.Consumer as g_2

import kr.co.calronex.cha.android.crypto.ResultDTO

object PushAgreeSuccessHandler : g_2<ResultDTO> {
    @Throws(Exception::class)
    override fun accept(t: ResultDTO) {
        t.toString()
        val isSuccess = t.errorCode == "0"
    }
}
