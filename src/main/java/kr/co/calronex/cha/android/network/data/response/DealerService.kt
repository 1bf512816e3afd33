/*
 * Tells whether a dealer offers a service product and gives that product's name, read from the
 * matching JSON keys.
 */
package kr.co.calronex.cha.android.network.data.response

import com.google.gson.annotations.SerializedName

data class DealerService(
    @SerializedName("hasServiceProduct")val hasServiceProduct: Boolean,
    @SerializedName("serviceProductName")val serviceProductName: String,
)
