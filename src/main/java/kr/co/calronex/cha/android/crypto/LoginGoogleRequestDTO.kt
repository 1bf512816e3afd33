/*
 * Carries the fields of an OAuth 2.0 code exchange, where SerializedName fixes each JSON key.
 */
package kr.co.calronex.cha.android.crypto

import com.google.gson.annotations.SerializedName

/**
 * Only accessType differs from its key, access_type; the other property names already match their
 * keys.
 */
data class LoginGoogleRequestDTO (
        @SerializedName("grant_type")
        private val grant_type: String,

        @SerializedName("client_id")
        private val client_id: String,

        @SerializedName("client_secret")
        private val client_secret: String,

        @SerializedName("code")
        private val code: String,

        @SerializedName("access_type")
        private val accessType: String
)
