/*
 * channel defaults to 100120 when omitted; actionType takes a raw string, such as an ActionType
 * code.
 */
package kr.co.calronex.cha.android.network.data.request

import com.google.gson.annotations.SerializedName

data class PopupEventRequest(
    @SerializedName("popupMasterSeq") val popupMasterSeq: String,
    @SerializedName("actionType") val actionType: String,
    @SerializedName("channel") val channel: String? = "100120"
)
