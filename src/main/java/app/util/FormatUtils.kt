/*
 * Small string helpers. They reformat a four-digit time, build a WebView user-agent string from
 * device and app data, and check a group of strings for null or empty values.
 */
package app.util

import android.os.Build
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object FormatUtils {

    @Throws(ParseException::class)
    fun convertToTimeFormat(input: String): String {
        // Only the length is checked here. Non-digit text fails later in parse with
        // ParseException. For example, "0930" gives "09:30".
        require(input.length == 4) { "Input string must be exactly 4 characters long" }
        val hours = input.substring(0, 2)
        val minutes = input.substring(2, 4)
        val inputFormat = SimpleDateFormat("HHmm", Locale.getDefault())
        val outputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val date = inputFormat.parse(input)
        val formattedTime = outputFormat.format(date)
        return formattedTime
    }

    fun getUserAgentString(
        uuid: String,
        appVersion: String,
        xasVersion: String,
        userAgent: String?
    ): String {
        // A null userAgent is written as the text "null". The deviceCapacity field is always
        // empty.
        return "$userAgent;SAMPLEAPP_ANDROID;deviceMaker=${Build.MANUFACTURER};deviceModel=${Build.MODEL};deviceCapacity=;appVersion=$appVersion;UUID=$uuid;xasVersion=$xasVersion"
    }

    /**
     * Returns true when no strings are passed. The loop stops at the first null or empty one.
     */
    fun isNotNullAndNotEmpty(vararg stringArray: String?): Boolean {
        for (currentString in stringArray)
            if (currentString.isNullOrEmpty()) return false
        return true
    }
}
