/*
 * Maps a token validation reply onto Kotlin properties, with SerializedName giving the snake_case
 * JSON key that Gson matches to each camelCase field.
 */
package kr.co.calronex.cha.android.crypto

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Success fields such as the tokens and failure fields such as error and error_description sit
 * side by side in one type.
 */
@Serializable
data class AppleTokenValidationResponse(
    @SerializedName("http_status")
    private val httpStatus : Int,

    @SerializedName("access_token")
    private val accessToken: String,

    @SerializedName("token_type")
    private val tokenType: String,

    @SerializedName("expires_in")
    private val expiresIn: Int,

    @SerializedName("refresh_token")
    private val refreshToken: String,

    @SerializedName("id_token")
    private val idToken: String,

    @SerializedName("error")
    private val error: String,

    @SerializedName("error_description")
    private val errorDescription: String
)
