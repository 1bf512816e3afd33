/*
 * Sends its data nested under a mapData key in the JSON body.
 */
package kr.co.calronex.cha.android.network.data.request

import com.google.gson.annotations.SerializedName

data class PopupRequest(
    @SerializedName("mapData") val mapData: PopupRequestData
)
