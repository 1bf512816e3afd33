/*
 * Wraps the vsList entries under one list property, which Gson maps by its field name.
 */
package kr.co.calronex.cha.android.crypto

import java.util.ArrayList

data class vsMapData (
    val list : ArrayList<vsList>
)
