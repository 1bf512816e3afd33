/*
 * Groups dealer menu rows under a section title, mapped from the JSON keys headerTitle and
 * contents.
 */
package kr.co.calronex.cha.android.ui.data

import com.google.gson.annotations.SerializedName

data class DealerMenuItem(
    @SerializedName("headerTitle")
    val sectionTitle: String,
    @SerializedName("contents")
    val content: List<DealerMenuData>
)
