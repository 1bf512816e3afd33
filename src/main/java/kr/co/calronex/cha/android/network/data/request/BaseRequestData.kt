/*
 * Holds the Class passed to the constructor in a public mapData field for subclasses.
 */
package kr.co.calronex.cha.android.network.data.request

import com.google.gson.annotations.SerializedName

open class BaseRequestData(private val classType: Class<*>) {
    @SerializedName("mapData") val mapData : Class<*> = classType
}
