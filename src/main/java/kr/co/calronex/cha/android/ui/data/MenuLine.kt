package kr.co.calronex.cha.android.ui.data

/**
 * 메뉴라인 1/2 or Tag
 */
enum class MenuLine{
    ONE,
    TWO,
    TAG
}
