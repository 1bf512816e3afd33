/*
 * Serialized as deviceKind, and defaults to AND when constructed without an argument.
 */
package kr.co.calronex.cha.android.network.data.request

import com.google.gson.annotations.SerializedName

data class Device(
    @SerializedName("deviceKind") val device: String = "AND"
)
