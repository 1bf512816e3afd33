/*
 * Holds one coded entry: codeName, code and three extra etc strings.
 */
package kr.co.calronex.cha.android.crypto

data class vsList (
    val codeName : String,
    val code : String,
    val etc1 : String,
    val etc2 : String,
    val etc3 : String
)
