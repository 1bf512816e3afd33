/*
 * Pairs one tkCert with one tkResponse so both are read from a single JSON object.
 */
package kr.co.calronex.cha.android.crypto

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class tkMapData (
    @SerializedName("cert") val cert : tkCert,
    @SerializedName("response") val response : tkResponse
)
