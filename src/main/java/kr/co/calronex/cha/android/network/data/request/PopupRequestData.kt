/*
 * Gson request body carrying a popup category code; deviceKind is "AND" unless the caller passes
 * another value.
 */
package kr.co.calronex.cha.android.network.data.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PopupRequestData (
    @SerializedName("popupGbn")
    val popupGbn: String,

    @SerializedName("deviceKind")
    val device: String = "AND"
)
