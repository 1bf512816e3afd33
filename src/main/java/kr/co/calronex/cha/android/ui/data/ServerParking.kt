/*
 * Holds a parking period's start and end, each as a combined date-time plus separate day and time
 * strings.
 */
package kr.co.calronex.cha.android.ui.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
@Keep
data class ServerParking(
    val startDateTime: String,
    val startDay: String,
    val startTime: String,

    val endDateTime: String,
    val endDay: String,
    val endTime: String
): JavaSerializable
