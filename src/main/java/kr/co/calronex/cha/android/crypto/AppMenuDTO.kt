/*
 * Holds the app menu as a raw Gson JSON array, left unparsed.
 */
package kr.co.calronex.cha.android.crypto

import com.google.gson.JsonArray

data class AppMenuDTO (
    val appMenu: JsonArray
)
