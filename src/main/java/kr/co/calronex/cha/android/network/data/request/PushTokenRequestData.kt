/*
 * Pairs a push token with a device id, both non-null strings, serialized as "pushToken" and
 * "deviceId".
 */
package kr.co.calronex.cha.android.network.data.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PushTokenRequestData (
    @SerializedName("pushToken")
    val pushToken: String,
    @SerializedName("deviceId")
    val deviceId: String
)
