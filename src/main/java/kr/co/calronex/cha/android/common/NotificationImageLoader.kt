/*
 * Downloads a picture for a push notification, then builds and posts a notification that shows it
 * as both the large icon and the expanded big picture. The download runs in the caller's coroutine
 * context, and only the build and notify step moves to the main dispatcher. Failures at either
 * stage are logged and end the call without posting anything.
 */
package kr.co.calronex.cha.android.common

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.media.RingtoneManager
import android.util.Log
import app.util.LogUtils
import androidx.core.app.NotificationCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadNotificationImage(
    urlToImage: String,
    context: MyFirebaseMessagingService,
    builder: NotificationCompat.Builder,
    titleValue: String,
    message: String,
    notificationIntent: PendingIntent?,
    mNotificationManager: NotificationManager,
    notifyId: Int
) {
    try {
        LogUtils.d(MyFirebaseMessagingService.LOG_TAG, "Starting image download from network: $urlToImage")
        // Despite its name, this holds the bitmap returned by downloadBitmap, which is passed
        // straight to setLargeIcon and bigPicture below.
        val urlConnection = context.downloadBitmap(urlToImage)

        // A null download means nothing is built or posted here.
        if (urlConnection == null) {
            LogUtils.e(MyFirebaseMessagingService.LOG_TAG, "Network image download returned null.")
            return
        }

        withContext(Dispatchers.Main) {
            try {
                val n = builder
                    .setAutoCancel(true)
                    .setLargeIcon(urlConnection)
                    .setSmallIcon(context.getAppIcon())
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setContentTitle(titleValue)
                    .setContentText(message)
                    .setSound(
                        RingtoneManager.getDefaultUri(
                            RingtoneManager.TYPE_NOTIFICATION
                        )
                    )
                    .setContentIntent(notificationIntent)
                    .setStyle(
                        NotificationCompat.BigPictureStyle().run {
                            setBigContentTitle(titleValue)
                            setSummaryText(message)
                            bigPicture(urlConnection)
                            this
                        }
                    )
                    .build()

                // Posting with the same notifyId replaces any notification already shown under
                // that id, so an earlier text-only one is updated in place.
                mNotificationManager.notify(notifyId, n)
                Log.d(MyFirebaseMessagingService.LOG_TAG, "Push notification image loaded and updated successfully")
            } catch (e: SecurityException) {
                Log.e(MyFirebaseMessagingService.LOG_TAG, "Error updating notification due to SecurityException (Permission Denied): ${e.message}", e)
            } catch (e: Exception) {
                Log.e(MyFirebaseMessagingService.LOG_TAG, "Error updating notification with image (Generic Exception): ${e.message}", e)
            } catch (e: Throwable) {
                Log.e(MyFirebaseMessagingService.LOG_TAG, "Critical error during notification update (Throwable): ${e.message}", e)
            }
        }
    } catch (e: java.net.UnknownHostException) {
        LogUtils.e(MyFirebaseMessagingService.LOG_TAG, "DNS resolution failed (UnknownHostException): ${e.message}")
    } catch (e: Exception) {
        LogUtils.e(MyFirebaseMessagingService.LOG_TAG, "Error loading image from network: ${e.message}")
    }
}
