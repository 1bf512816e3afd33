/*
 * Defines reply types that Gson maps from JSON keys named by SerializedName.
 */
package kr.co.calronex.cha.android.crypto

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class TokenDTO(
    @SerializedName("errorCode") val errorCode : String,
    @SerializedName("errorMsg") val errorMsg : String,
    @SerializedName("mapData") val mapData : tkMapData
)

/**
 * Gson fills token from the JSON key "Cooke".
 */
@Serializable
data class tkResponse (
    @SerializedName("Cooke") val token : String
)
