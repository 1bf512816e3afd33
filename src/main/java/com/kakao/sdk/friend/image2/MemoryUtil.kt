/*
 * Derives a byte budget from the heap limit that ActivityManager reports for the app, using the
 * large-heap limit when the app's flags request one.
 */
package com.kakao.sdk.friend.image2

import android.app.ActivityManager
import android.content.Context
import androidx.core.content.ContextCompat

internal fun getMemoryBudget(context: Context): Int {
    val activityManager =
        ContextCompat.getSystemService(context, ActivityManager::class.java)

    val applicationInfo = context.applicationInfo
    // 1048576 is ApplicationInfo.FLAG_LARGE_HEAP; the budget is a seventh of the memory class
    val byteCnt =
        ((if ((applicationInfo.flags and 1048576) != 0) activityManager!!.largeMemoryClass else {
            activityManager!!.memoryClass
        }).toLong() * 1024L * 1024L / 7L).toInt()
    return byteCnt
}
