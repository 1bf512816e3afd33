/*
 * Generic response envelope with an error code and message, plus an optional mapData payload of
 * the caller's type T.
 */
package kr.co.calronex.cha.android.network.data.response

import com.google.gson.annotations.SerializedName

data class BaseResponseData<T>(
    @SerializedName("errorCode")
    val errorCode: String,
    @SerializedName("errorMsg")
    val errorMsg: String,
    @SerializedName("mapData")
    val mapData: T?
)
