/*
 * Maps popup event actions to one-letter codes, V for view and C for click.
 */
package kr.co.calronex.cha.android.network.data.request

enum class ActionType(val code: String) {

    VIEW("V"),
    CLICK("C")
}
