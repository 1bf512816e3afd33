package kr.co.calronex.cha.android.crypto

import com.google.gson.JsonObject

data class ResultDTO (
    val errorCode : String,
    val errorMsg : String,
    val mapData : JsonObject
) {
    /** A reply is an error when it carries an error code other than "0". */
    val isError: Boolean get() = errorCode.isNotEmpty() && errorCode != "0"
}
