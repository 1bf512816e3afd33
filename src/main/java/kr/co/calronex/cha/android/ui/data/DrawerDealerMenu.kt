/*
 * Top-level Gson object whose appMenu array holds the dealer menu sections.
 */
package kr.co.calronex.cha.android.ui.data

import com.google.gson.annotations.SerializedName

data class DrawerDealerMenu(
    @SerializedName("appMenu")
    val appMenu: List<DealerMenuItem>
)
