/*
 * Carries the login payload that LoginRequest nests. memberNo defaults to an empty string so
 * callers may omit it. Every other field must be passed, though sessionIdXas, tokenXas and
 * gcmPushKey accept null.
 */
package kr.co.calronex.cha.android.network.data.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Under Gson's default settings, null fields are left out of the JSON instead of being sent as
 * null.
 */
@Keep
data class LoginRequestData(
    @SerializedName("sessionIdXas")
    val sessionIdXas: String?,
    @SerializedName("tokenXas")
    val tokenXas: String?,
    @SerializedName("loginId")
    val loginId: String,
    @SerializedName("loginPass")
    val loginPass: String,
    @SerializedName("loginPassPin")
    val loginPassPin: String,
    @SerializedName("loginPassPattern")
    val loginPassPattern: String,
    @SerializedName("memberGbnCode")
    val memberGbnCode: String,
    @SerializedName("memberNo")
    val memberNo: String = "",
    @SerializedName("gcmPushKey")
    val gcmPushKey: String?,
    @SerializedName("autoLoginYn")
    val autoLoginYn: String,
    @SerializedName("autoLoginCheck")
    val autoLoginCheck: String,
)
