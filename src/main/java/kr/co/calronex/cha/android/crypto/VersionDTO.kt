/*
 * Groups an error code, error message and vsMapData payload immutably.
 */
package kr.co.calronex.cha.android.crypto

data class VersionDTO (
        val errorCode:String,
        val errorMsg:String,
        val mapData: vsMapData
)
