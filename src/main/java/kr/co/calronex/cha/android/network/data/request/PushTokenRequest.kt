/*
 * Nests the push token payload under "mapData"; @Keep stops code shrinking from removing or
 * renaming the class.
 */
package kr.co.calronex.cha.android.network.data.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PushTokenRequest (
    @SerializedName("mapData")
    val mapData: PushTokenRequestData
)
