/*
 * Maps the one-letter JSON codes N, W, H and P to menu types through SerializedName, and type
 * keeps that same letter.
 */
package kr.co.calronex.cha.android.ui.data

import com.google.gson.annotations.SerializedName

/**
 * 메뉴타입
 */
enum class MenuType(val type : String){
    @SerializedName("N")
    Native("N"),

    @SerializedName("W")
    Web("W"),

    @SerializedName("H")
    Hidden("H"),

    @SerializedName("P")
    PopUp("P"),
}
