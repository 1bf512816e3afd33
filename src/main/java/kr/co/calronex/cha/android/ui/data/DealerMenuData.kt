/*
 * Gson maps one dealer menu row into two entries, each with a title, a view type and a URL.
 */
package kr.co.calronex.cha.android.ui.data

import com.google.gson.annotations.SerializedName

data class DealerMenuData(
    @SerializedName("firstTitle")
    val firstTitle: String,
    @SerializedName("firstNormalLoginViewType")
    val firstViewType: MenuType,
    @SerializedName("firstNormalLoginUrl")
    val firstUrl: String,
    @SerializedName("secondTitle")
    val secondTitle: String,
    @SerializedName("secondNormalLoginViewType")
    val secondViewType: MenuType,
    @SerializedName("secondNormalLoginUrl")
    val secondUrl: String
)
