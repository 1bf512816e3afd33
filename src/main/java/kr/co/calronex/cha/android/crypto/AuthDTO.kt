/*
 * Pairs a token string with its expiry time, held as a Long.
 */
package kr.co.calronex.cha.android.crypto

data class AuthDTO (
    val token : String,
    val expires_at : Long
)
