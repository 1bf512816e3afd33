/*
 * Holds a reply's message, image host and numeric error code.
 */
package kr.co.calronex.cha.android.crypto

data class ResponseDTO (
    val errMsg : String,
    val IMAGE_HOST : String,
    val errCode : Int
)
