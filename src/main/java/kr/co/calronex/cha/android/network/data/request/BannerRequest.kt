/*
 * With its defaults this serializes to a mapData object holding deviceKind AND.
 */
package kr.co.calronex.cha.android.network.data.request

import com.google.gson.annotations.SerializedName

data class BannerRequest(
    @SerializedName("mapData") val mapData: Device = Device()
)
