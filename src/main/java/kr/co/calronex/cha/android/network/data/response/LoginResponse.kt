/*
 * Holds the login payload nested in LoginResponseData.mapData, including a MemberDetail for the
 * account.
 */
package kr.co.calronex.cha.android.network.data.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class LoginResponse(
    @SerializedName("isLogin") val isLogin: String,
    @SerializedName("chattingToken") val chattingToken: String,
    @SerializedName("chattingYn") val chattingYn: String,
    @SerializedName("snsId") val snsId: String?,
    @SerializedName("snsLoginGbn") val snsLoginGbn: String?,
    @SerializedName("forceUrlYn") val forceUrlYn: String,
    @SerializedName("memberDetail") val memberDetail: MemberDetail
)
