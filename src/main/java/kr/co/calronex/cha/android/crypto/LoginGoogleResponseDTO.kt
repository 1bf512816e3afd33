/*
 * Holds the access and refresh tokens read back from a Google token exchange.
 */
package kr.co.calronex.cha.android.crypto

import com.google.gson.annotations.SerializedName

data class LoginGoogleResponseDTO (
    @SerializedName("access_token")
    var access_token : String,

    @SerializedName("refresh_token")
    var refresh_token : String
)
