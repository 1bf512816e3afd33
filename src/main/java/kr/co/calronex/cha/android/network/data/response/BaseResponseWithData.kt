/*
 * Response envelope like BaseResponseData, except mapData is non-null in Kotlin and nests the
 * payload one level deeper under "data".
 */
package kr.co.calronex.cha.android.network.data.response

import com.google.gson.annotations.SerializedName

data class BaseResponseWithData<T>(
    @SerializedName("errorCode")
    val errorCode: String,
    @SerializedName("errorMsg")
    val errorMsg: String,
    @SerializedName("mapData")
    val mapData: BaseMapData<T>
)
