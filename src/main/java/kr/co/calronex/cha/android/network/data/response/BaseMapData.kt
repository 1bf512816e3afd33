/*
 * Generic holder whose JSON "data" field maps to dataObj, which may be absent or null.
 */
package kr.co.calronex.cha.android.network.data.response

import com.google.gson.annotations.SerializedName

data class BaseMapData<T> (
    @SerializedName("data")
    val dataObj: T?
)
