/*
 * Member and danji numbers for Gson; either may be null, and Gson leaves null values out of the
 * JSON by default.
 */
package kr.co.calronex.cha.android.network.data.request

import com.google.gson.annotations.SerializedName

data class PushTipRequestData (
    @SerializedName("memberNo")
    val memberNo: String?,

    @SerializedName("danjiNo")
    val danjiNo: String?

)
