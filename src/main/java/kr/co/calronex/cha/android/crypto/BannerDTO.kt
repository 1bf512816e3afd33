/*
 * Wraps a banner reply: error code and message plus a bannerMapData payload.
 */
package kr.co.calronex.cha.android.crypto

data class BannerDTO (
    val errorCode : String,
    val errorMsg : String,
    val mapData : bannerMapData
)
