/*
 * Holds one device's login record as read from JSON: its ids, the certificate and refresh tokens,
 * a push token and several Yn push-consent flags, so the same class can be read by either Gson or
 * kotlinx.serialization.
 */
package kr.co.calronex.cha.android.crypto

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class tkCert (
    @SerializedName("code") val code : String,
    @SerializedName("deviceId") val deviceId : String?,
    @SerializedName("pushToken") val pushToken : String?,
    @SerializedName("certToken") val certToken : String?,
    @SerializedName("refreshToken") val refreshToken : String?,
    @SerializedName("loginId") val loginId : String?,
    @SerializedName("memberNo") val memberNo: Int,
    @SerializedName("deviceSeq") val deviceSeq: Int,
    @SerializedName("servicePushAgreeYn") val servicePushAgreeYn : String?,
    @SerializedName("benefitPushAgreeYn") val benefitPushAgreeYn : String?,
    @SerializedName("carRegistPushAgreeYn") val carRegistPushAgree : String?,
    @SerializedName("subscribePushAgreeYn") val subscribePushYn : String?,
    @SerializedName("buyTipAgreeYn") val buyTipAgreeYn : String?
)
