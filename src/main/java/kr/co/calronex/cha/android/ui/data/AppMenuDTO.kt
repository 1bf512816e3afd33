package kr.co.calronex.cha.android.ui.data

import com.google.gson.JsonArray

/**
 * 앱 메뉴 data class
 *
 * @param appMenu 앱 메뉴 리스트
 * */

data class AppMenuDTO(val appMenu: JsonArray)

/**
 * 메뉴 데이터 클래스를 드로어 메뉴 아이템 클래스로 변경
 *
 * @return MenuData 를 담은 드로어 메뉴 아이템
 * */
fun MenuData.convertToDrawerMenu(): DrawerMenuItem.Menu {
    val line = if (secondTitle.isNullOrEmpty() && firstTagTitle.isNullOrEmpty()) {
        MenuLine.ONE
    }else{
        if (secondTitle.isNullOrEmpty() && !firstTagTitle.isNullOrEmpty()) {
            MenuLine.TAG
        }else{
            MenuLine.TWO
        }
    }
    return DrawerMenuItem.Menu(line, this)
}
