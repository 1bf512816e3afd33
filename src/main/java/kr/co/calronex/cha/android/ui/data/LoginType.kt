/*
 * Lists login cases; kotlinx serialization encodes each constant by its name.
 */
package kr.co.calronex.cha.android.ui.data

import kotlinx.serialization.Serializable

@Serializable
enum class LoginType {
    LOGIN,
    LOGIN_CHAT,
    LOGIN_CHATTING_LIST,
    LOGIN_RESULT_URL,
    GO_HOME
}
