/*
 * Wraps a login reply: an error code and message alongside the LoginResponse payload.
 */
package kr.co.calronex.cha.android.network.data.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class LoginResponseData(
    @SerializedName("errorCode") val errorCode: String,
    @SerializedName("errorMsg") val errorMsg: String,
    @SerializedName("mapData") val mapData: LoginResponse
)
