/*
 * Converts between date strings and epoch milliseconds or compact date strings using
 * SimpleDateFormat. Each call builds its own formatter, so no formatter instance is shared between
 * calls or threads. The two millisecond parsers read input as Asia/Seoul wall-clock time, and they
 * log any exception and return -1. The other helpers use the device's default time zone and let
 * parse failures propagate to the caller.
 */
package app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateConverter {
    fun convertToMilliSecond(inputTime: String): Long? {
        return try {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            simpleDateFormat.timeZone = TimeZone.getTimeZone("Asia/Seoul")
            // The zone is nine hours ahead of UTC, so an input time of 09:30 becomes the instant
            // 00:30 UTC on the same day. A successful parse is the only path that returns a value
            // other than -1.
            simpleDateFormat.parse(inputTime)?.time
        } catch (e: ParseException) {
            LogUtils.i("DateConverter", "Date parsing error: ${e.message}")
            -1
        } catch (e: IllegalArgumentException) {
            LogUtils.i("DateConverter", "Invalid argument error: ${e.message}")
            -1
        } catch (e: NullPointerException) {
            LogUtils.i("DateConverter", "Null reference error: ${e.message}")
            -1
        } catch (e: Exception) {
            LogUtils.i("DateConverter", "Unexpected error: ${e.message}")
            -1
        }
    }

    /**
     * Same as convertToMilliSecond, but with a pattern chosen by the caller. An invalid pattern
     * makes the constructor throw IllegalArgumentException, which is caught and gives -1.
     */
    fun convertToMilliSecondWithFormat(inputTime: String, format: String): Long? {
        return try {
            val simpleDateFormat = SimpleDateFormat(format, Locale.getDefault())
            simpleDateFormat.timeZone = TimeZone.getTimeZone("Asia/Seoul")
            simpleDateFormat.parse(inputTime)?.time
        } catch (e: ParseException) {
            LogUtils.i("DateConverter", "Date parsing error: ${e.message}")
            -1
        } catch (e: IllegalArgumentException) {
            LogUtils.i("DateConverter", "Invalid argument error: ${e.message}")
            -1
        } catch (e: NullPointerException) {
            LogUtils.i("DateConverter", "Null reference error: ${e.message}")
            -1
        } catch (e: Exception) {
            LogUtils.i("DateConverter", "Unexpected error: ${e.message}")
            -1
        }
    }

    fun getFullTimeStamp(): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return simpleDateFormat.format(Date(System.currentTimeMillis()))
    }

    fun getFullTimeStampFormat(inputTime: String): String {
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        // Removes the separators by parsing "yyyy-MM-dd HH:mm:ss" and reprinting as
        // "yyyyMMddHHmmss". Both formats use the same zone, so the digits carry over unchanged.
        // Malformed input throws ParseException.
        return simpleDateFormat.format(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(inputTime)!!)
    }

    fun getSimpleFormattedDay(day: String?): String? {
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        // A null day returns null. Otherwise "yyyy-MM-dd" becomes "yyyyMMdd", and malformed text
        // throws ParseException.
        return day?.let { simpleDateFormat.format(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(it)!!) }
    }

    fun getToday(): String {
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        // Calendar.getInstance() uses the device's clock and zone, so "today" can differ from the
        // Seoul-fixed parsers near midnight.
        return simpleDateFormat.format(Calendar.getInstance().time)
    }

    @Throws(ParseException::class)
    fun getTodayDate(today: String): Date? {
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        // Returns midnight of that day in the device zone. Unparseable text throws ParseException.
        return simpleDateFormat.parse(today)
    }
}
