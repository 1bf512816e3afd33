/*
 * Wraps PushTipRequestData under a "mapData" key, so its fields sit one level down.
 */
package kr.co.calronex.cha.android.network.data.request

import com.google.gson.annotations.SerializedName

data class PushTipRequest (
    @SerializedName("mapData")
    val mapData: PushTipRequestData
)
