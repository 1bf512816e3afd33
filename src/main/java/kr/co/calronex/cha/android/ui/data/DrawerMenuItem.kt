package kr.co.calronex.cha.android.ui.data

/**
 * 드로어 메뉴 아이템 데이터 클래스
 * */
sealed class DrawerMenuItem {
    data class Title(val title: String) : DrawerMenuItem()
    data class Menu(val menuItemType: MenuLine, val menuData: MenuData) : DrawerMenuItem()
}
