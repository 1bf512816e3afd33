/*
 * Nests the login fields under mapData, and @Keep stops code shrinking from stripping the class.
 */
package kr.co.calronex.cha.android.network.data.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoginRequest(
    @SerializedName("mapData")
    val mapData: LoginRequestData
)
