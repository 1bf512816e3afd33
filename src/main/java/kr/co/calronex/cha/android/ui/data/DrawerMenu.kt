package kr.co.calronex.cha.android.ui.data

import com.google.gson.annotations.SerializedName

/**
 * 드로어 메뉴 data class
 *
 * @param appMenu 앱 메뉴 리스트
 * */
data class DrawerMenu(
    @SerializedName("appMenu")
    val appMenu: List<MenuItem>
)
