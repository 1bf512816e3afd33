/*
 * Carries the member codes and login credentials nested inside LoginResponse.
 */
package kr.co.calronex.cha.android.network.data.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * For Gson, the JSON key loginPass fills the property loginPassWord; this is the only field whose
 * key and property name differ.
 */
@Serializable
@Keep
data class MemberDetail(
    @SerializedName("memberGbnCode") val memberGbnCode: String,
    @SerializedName("memberGbnCode2") val memberGbnCode2: String,
    @SerializedName("loginId") val loginId: String,
    @SerializedName("loginPass") val loginPassWord: String)
