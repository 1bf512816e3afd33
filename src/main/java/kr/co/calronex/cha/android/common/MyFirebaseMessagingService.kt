/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications and forwards
 * refreshed tokens to SendBird and the session store. onMessageReceived reads the data map, stops
 * early on the session's push switches, then sends SendBird chat payloads to showChatNotification
 * and titled plain pushes to showPushNotification. Both paths check the process lifecycle to
 * decide whether a tap opens LaunchActivity or MainActivity. Plain pushes are posted through
 * showNotification on one fixed channel; when an image URL is given, a text version is posted
 * first and a coroutine later downloads bitmaps and re-posts under the same notification id. The
 * lazily built SessionStore is read for flags and written with the badge count and FCM token.
 */
package kr.co.calronex.cha.android.common

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.sendbird.android.SendBird
import com.sendbird.android.SendBirdException

import app.session.AppConfig
import app.session.CommonUtils2
import app.session.SessionStore

import java.io.IOException
import java.io.InputStream
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException

import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.calronex.cha.android.LaunchActivity
import kr.co.calronex.cha.android.MainActivity

import me.leolin.shortcutbadger.ShortcutBadger

import org.json.JSONObject

import app.main.MipmapResources as ImageRes
import app.main.RawResources as RawRes
import app.main.StringRes

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Used only by showNotification; the channel with this id is recreated whenever its stored
     * name differs from defaultChannelName.
     */
    private val defaultChannelId = "KBCHACHACHA" // 기본 노티 채널 id
    private val defaultChannelName = "공지사항" // 기본 노티 채널 이름
    /**
     * Built from applicationContext on first access. The JvmName keeps this property's generated
     * getter from clashing with the private getSession() function below.
     */
    @get:JvmName("lazySession") private val session by lazy { SessionStore(applicationContext) }
    /**
     * Renamed getter for the same reason as session, so it does not clash with getCrashlytics().
     */
    @get:JvmName("lazyCrashlytics") private val crashlytics by lazy { FirebaseCrashlytics.getInstance() }

    companion object {
        internal const val LOG_TAG = "FirebaseMsgService"

        /**
         * Callback for SendBird's token registration started in onNewToken. The status is ignored,
         * and only a non-null exception is recorded, as a Crashlytics log line with its stack
         * trace. It lives in the companion, so the service is passed in to reach its Crashlytics
         * instance.
         */
        private fun onPushTokenRegistered(
            service: MyFirebaseMessagingService,
            status: SendBird.PushTokenRegistrationStatus?,
            e: SendBirdException?
        ) {
            if (e != null) {
                service.getCrashlytics().log("$LOG_TAG registerPushTokenForCurrentUser exception " + e.stackTraceToString())
            }
        }
    }

    /**
     * Creates the SendBird chat channel with a custom raw-resource sound, badge flag, lights and
     * vibration. On Android a channel's sound, lights and vibration are fixed once the id exists;
     * repeating createNotificationChannel only updates the name and description. Settings changed
     * here therefore reach users only under a new channelId.
     */
    private fun ensureChannel(
        context: Context,
        importance: Int,
        showBadge: Boolean,
        channelName1: String,
        description: String,
        channelId: String
    ) {
        // The android.resource URI is built from this package and the raw resource id, so the
        // sound file must stay in this app's raw resources.
        val sound = Uri.parse("android.resource://${packageName}/${RawRes.chat_noti_sound3}")
        val audio = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build()
        // Notification channels exist only from API 26. On older devices this method does nothing,
        // and chat notifications fall back to the builder's own settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                channelName1,
                importance,
            )
            channel.description = description
            channel.setShowBadge(showBadge)
            channel.setSound(sound, audio)
            channel.enableLights(true)
            channel.lightColor = -0x10000
            channel.enableVibration(true)
            channel.vibrationPattern = longArrayOf(100, 200, 100, 200)
            // VISIBILITY_SECRET hides the notification on a secure lock screen, matching the
            // builders' setVisibility in both chat methods.
            channel.lockscreenVisibility = Notification.VISIBILITY_SECRET
            val manager = context.getSystemService(NotificationManager::class.java)
            // A null NotificationManager would throw here, and nothing in this method catches it.
            manager!!.createNotificationChannel(channel)
        }
    }

    /**
     * URL에서 이미지를 다운로드하여 Bitmap으로 변환
     */
    @Throws(IOException::class)
    internal fun downloadBitmap(imageUrl: String): Bitmap? {
        // Downloads the URL into memory, reads the image bounds, then decodes at a reduced sample
        // size in RGB_565. Every failure inside the try, including a bad URL, non-200 status or
        // undecodable bytes, is logged and returns null rather than propagating. Both downloads in
        // notificationCoroutine run this method on an IO thread.
        var bitmap: Bitmap? = null
        var inputStream: InputStream? = null
        var conn: HttpURLConnection? = null
        try {
            // URL 유효성 검사
            val url = URL(imageUrl)

            // The connection is wrapped for Firebase Performance network tracing. The cast needs
            // an http or https URL; any other scheme fails the cast, and the generic catch turns
            // that into a null result.
            conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            // Both timeouts are in milliseconds, so a stalled server can hold this call for
            // roughly ten seconds per phase before a SocketTimeoutException is caught below.
            conn.setConnectTimeout(10000) // 10 seconds
            conn.setReadTimeout(10000) // 10 seconds
            conn.setDoInput(true)
            conn.connect()
            val response = conn.getResponseCode()
            // Any status other than 200, such as 204 or 404, returns null without reading the
            // body. The finally block still disconnects.
            if (response != HttpURLConnection.HTTP_OK) {
                Log.e(
                    LOG_TAG,
                    "HTTP error code: $response for image URL: $imageUrl"
                )
                return null
            }
            inputStream = conn.getInputStream()

            // 메모리 효율을 위해 먼저 크기 확인 후 디코딩 (inJustDecodeBounds = true)
            val options = BitmapFactory.Options()
            // In bounds-only mode, decodeByteArray fills outWidth/outHeight and returns null
            // without allocating pixels. Its return value is deliberately ignored below.
            options.inJustDecodeBounds = true

            // InputStream을 두 번 사용하기 위해 ByteArray로 변환
            val inputStreamBytes = inputStream.readBytes()

            // The same byte array is decoded twice because a network stream cannot be rewound. The
            // whole response is held in memory, however large.
            BitmapFactory.decodeByteArray(
                inputStreamBytes,
                0,
                inputStreamBytes.size,
                options
            )

            // 적절한 sampleSize 계산
            val sampleSize = calculateInSampleSize(options, 800, 600)

            // 실제 비트맵 디코딩
            val decodeOptions = BitmapFactory.Options()
            // The sample size comes from a 800x600 target. For example, a 3000x2000 image gets 2
            // and decodes to 1500x1000.
            decodeOptions.inSampleSize = sampleSize
            // RGB_565 uses 2 bytes per pixel and drops alpha, so transparent areas of PNGs will
            // not stay transparent.
            decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565 // 메모리 절약

            // If the bytes are not a decodable image, this returns null and the method returns
            // null without reaching a catch.
            bitmap = BitmapFactory.decodeByteArray(inputStreamBytes, 0, inputStreamBytes.size, decodeOptions)

            // When decoding returned null, this still logs as a success, showing "nullxnull".
            Log.d(
                LOG_TAG,
                "Image downloaded successfully: ${bitmap?.width}x${bitmap?.height}"
            )
        } catch (e: UnknownHostException) {
            // The specific network exceptions are caught before Exception so each gets its own log
            // text. All of them end in a null result.
            Log.e(
                LOG_TAG,
                "DNS resolution failed for image URL: $imageUrl - ${e.message}"
            )
        } catch (e: java.net.SocketTimeoutException) {
            Log.e(
                LOG_TAG,
                "Timeout while downloading image: $imageUrl - ${e.message}"
            )
        } catch (e: java.net.ConnectException) {
            Log.e(
                LOG_TAG,
                "Connection failed for image URL: $imageUrl - ${e.message}"
            )
        } catch (e: Exception) {
            Log.e(
                LOG_TAG,
                "Error downloading image from URL: $imageUrl - ${e.message}"
            )
        } finally {
            // Runs on every exit, including the early return for a bad status code. A failing
            // close() here could still throw out of the method.
            inputStream?.close()
            conn?.disconnect()
        }

        // Null signals any failure. notificationCoroutine then keeps the text-only notification.
        return bitmap // null을 반환하여 상위에서 처리
    }

    /**
     * 이미지 다운로드와 노티피케이션 갱신을 비동기로 처리하는 코루틴
     */
    private fun launchNotificationJob(
        imageUrl: String,
        id: Int,
        mBuilder: NotificationCompat.Builder,
        title: String?,
        message: String?,
        contentIntent: PendingIntent,
        mNotifyMgr: NotificationManager
    ) {
        // A new scope is created on each call and no reference to it is kept, so the job outlives
        // onMessageReceived and nothing here cancels it. notificationCoroutine itself switches to
        // Main for the builder and notify calls.
        CoroutineScope(Dispatchers.IO).launch {
            notificationCoroutine(
                imageUrl,
                this@MyFirebaseMessagingService,
                mBuilder,
                title,
                message,
                contentIntent,
                mNotifyMgr,
                id
            )
        }
    }

    /**
     * 이미지 크기 계산하여 적절한 sample size 계산
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Reads the dimensions filled by the bounds-only decode. If that decode failed, both are
        // -1, and the method returns 1.
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // Images no larger than the target on both axes keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2

            // The sample size only grows in powers of two, while both halved dimensions still
            // reach the target. For example, a 1000x700 image stays at 1 because 350 < 600, and a
            // 4000x3000 image goes 1→2→4 (750≥600, 1000≥800) and stops because 375 < 600, decoding
            // at 1000x750.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * The cast assumes the notification service is available from the given context.
     */
    private fun getNotificationManager(context: Context) =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun getSession() = session
    private fun getCrashlytics() = crashlytics
    /**
     * The same resource id serves as the small icon everywhere in this class and as the source of
     * the default large icon.
     */
    internal fun getAppIcon() = ImageRes.app_icon

    /**
     * @param context
     * @param channelId
     * @param channelName
     * @param importance
     */
    fun createChannel(context: Context, channelId: String, channelName: String, importance: Int) {
        // Creates a channel with lights, vibration and secret lock-screen visibility, but no
        // custom sound or badge setting, unlike ensureChannel.
        val mNotificationManager =
            getNotificationManager(context)
        var channel = mNotificationManager.getNotificationChannel(channelId)
        // An existing channel is kept as is unless its name differs. Since the platform keeps the
        // original behaviour settings, only the name changes in that case.
        if (channel == null || channel.name != channelName) {
            channel = NotificationChannel(
                channelId,
                channelName,
                importance,
            )
            channel.enableLights(true)
            channel.lightColor = -0x10000
            channel.enableVibration(true)
            channel.vibrationPattern = longArrayOf(100, 200, 100, 200)
            channel.lockscreenVisibility = Notification.VISIBILITY_SECRET
            mNotificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Called when message is received.
     * @param remoteMessage
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Chat and plain pushes are both read from the data map. The notification payload is only
        // logged, never shown.
        var title: String?
        var message: String?
        var image: String?
        var cdata: String?
        var targetUrl: String?

        val data = remoteMessage.data
        val notification = remoteMessage.notification

        Log.d(LOG_TAG, "data remoteMessage : $data")
        Log.d(LOG_TAG, "notification remoteMessage : $notification")
        Log.d(LOG_TAG, "session.pushServiceYN : ${getSession().pushServiceYN}")

        // Missing keys give null. The "kbtag" value is carried as the targetUrl extra, and "cdata"
        // is read but not used further.
        title = data["title"]
        message = data["msg"]
        cdata = data["cdata"]
        targetUrl = data["kbtag"]
        image = data["imageurl"]

        // 기본 푸시 처리
        if (getSession().pushServiceYN == "N") {
            // Only the exact value "N" stops processing. Null or any other value lets the message
            // through.
            return  // 설정에서 푸시 서비스를 비활성화한 경우 중단
        }

        // Set before the chat or plain split, so it stays true even when a later check returns
        // without showing anything.
        AppConfig.showPushYN = true

        // The presence of a "sendbird" key selects the chat path, whatever the other data keys
        // hold.
        if (remoteMessage.data.containsKey("sendbird")) {
            // 채팅 메시지 처리
            // 설정에서 채팅 푸시를 비활성화한 경우 중단
            if (getSession().pushChattingYn != "Y") {
                // The chat path requires exactly "Y", so a null setting blocks chat pushes, while
                // the general switch above lets null through.
                return
            }

            // The cast expects a non-null string, so a null value under the key would throw here.
            val data2 = remoteMessage.data["sendbird"] as String

            // Reports delivery to SendBird with the full data map before any parsing. A malformed
            // payload below still counts as delivered.
            SendBird.markAsDelivered(remoteMessage.getData()) // 전달 기록 보내기

            // getString, getInt and getJSONObject throw JSONException on a missing key. Nothing
            // here catches it, so such a payload shows no notification.
            val json_sendbird = JSONObject(data2)
            var message = json_sendbird.getString("message")
            val unread_message_count = json_sendbird.getInt("unread_message_count")

            val json_channel = json_sendbird.getJSONObject("channel")
            val channel_url = json_channel.getString("channel_url")

            // 채팅방urlString에서 carSeq 추출
            var carSeq = if (channel_url.contains("_"))
                // Takes the text before the first underscore, for example "1234_abcd" gives
                // "1234". A URL without an underscore gives an empty carSeq.
                channel_url.substring(0, channel_url.indexOf("_"))
            else ""
            val channel_unread_message_count =
                json_channel.getInt("channel_unread_message_count")

            val senderName: String
            val senderId: String
            if (json_sendbird.has("sender")) {
                val jsonSender = json_sendbird.getJSONObject("sender")
                senderName = jsonSender.getString("name")
                senderId = jsonSender.getString("id")

                // The length check keeps substring(length - 4) in range. For example, "a.jpg"
                // yields ".jpg" and is replaced. The match is case-sensitive, and it only runs
                // when a sender object is present.
                if (message.length > 3) {
                    val substring =
                        message.substring(message.length - 4, message.length)
                    if (substring == ".jpg" || substring == ".png") message =
                        "사진을 보냈습니다."
                }
            } else {
                // Empty ids lead showChatNotificationLaunch to use a random notification id
                // instead of one per sender.
                senderName = ""
                senderId = ""
            }

            // When the session's chatChannelUrl equals this channel, nothing is shown and the
            // badge count is not stored.
            if (getSession().chatChannelUrl != channel_url) {
                getSession().pushBadgeCount = unread_message_count
                // The sender name becomes the notification title, and the "openChat" value is
                // placed in the intent's "from" extra.
                showChatNotification(
                    senderName,
                    message,
                    carSeq,
                    "",
                    "openChat",
                    channel_url,
                    senderId,
                    unread_message_count,
                    channel_unread_message_count
                )
            }

        } else {
                // Pushes whose title CommonUtils2.getNullCheck maps to an empty string are dropped
                // silently.
                if (CommonUtils2.getNullCheck(title) != "") {
                    if (CommonUtils2.getNullCheck(image) == "") {
                        // An empty image string is what makes showNotification take its text-only
                        // path.
                        showPushNotification(title, message, targetUrl, "", "push",)
                    } else {
                        showPushNotification(title, message, targetUrl, image ?: "", "push")
                    }
                }
            }
    }

    private fun showPushNotification(
        title: String?,
        text: String?,
        targetUrl: String?,
        image: String,
        from: String?
    ) {
        val isAppRunning = try {
            ProcessLifecycleOwner.get()
                .lifecycle.currentState
                .isAtLeast(Lifecycle.State.CREATED)
        } catch (e: RuntimeException) {
            Log.e(
                LOG_TAG,
                "ProcessLifecycleOwner check failed - RuntimeException: " + e.message
            )
            // Any failure of the lifecycle check is treated as "not running", so the tap goes to
            // LaunchActivity.
            false
        } catch (e: Exception) {
            Log.e(
                LOG_TAG,
                "ProcessLifecycleOwner check failed - Exception: " + e.message
            )
            false
        } catch (e: Throwable) {
            Log.e(
                LOG_TAG,
                "ProcessLifecycleOwner check failed - Throwable (Critical): " + e.message
            )
            false
        }

        // The process counts as running once its lifecycle reaches CREATED. Otherwise
        // LaunchActivity is the tap target; when running, MainActivity is used.
        if (!isAppRunning) {
            showLaunchNotification(title, text, targetUrl, image, from)
        } else {
            if (KBCApplication.isActivityVisible()) {
                showMainActivityNotification(
                    title,
                    text,
                    targetUrl,
                    image,
                    from
                )
            } else {
                showMainActivityNotification(
                    title,
                    text,
                    targetUrl,
                    image,
                    from
                )
            }
        }
    }

    private fun showChatNotification(
        title: String?,
        text: String?,
        carSeq: String?,
        targetUrl: String?,
        from: String?,
        channelUrl: String,
        senderId: String,
        unread_message_count: Int,
        channel_unread_message_count :Int
    ) {
        // appRunYn is only logged. The launch/main choice below uses the process lifecycle
        // instead.
        Log.d(LOG_TAG, " session?.appRunYn ${getSession().appRunYn}")

        // Unlike showPushNotification, Throwable is not caught here, so an Error from the check
        // propagates out of onMessageReceived.
        val isAppRunning = try {
            ProcessLifecycleOwner.get()
                .lifecycle.currentState
                .isAtLeast(Lifecycle.State.CREATED)
        } catch (e: RuntimeException) {
            Log.e(
                LOG_TAG,
                "ProcessLifecycleOwner check failed - RuntimeException: " + e.message
            )
            false
        } catch (e: Exception) {
            Log.e(
                LOG_TAG,
                "ProcessLifecycleOwner check failed - Exception: " + e.message
            )
            false
        }

        if (!isAppRunning) {
            showChatNotificationLaunch(
                this@MyFirebaseMessagingService,
                title,
                text,
                carSeq,
                targetUrl,
                from,
                channelUrl,
                senderId,
                unread_message_count,
                channel_unread_message_count
            )
        } else {
            if (KBCApplication.isActivityVisible()) {
                showChatNotificationMain(
                    this@MyFirebaseMessagingService,
                    title,
                    text,
                    carSeq,
                    targetUrl,
                    from,
                    channelUrl,
                    senderId,
                    unread_message_count,
                    channel_unread_message_count
                )
            } else {
                showChatNotificationMain(
                    this@MyFirebaseMessagingService,
                    title,
                    text,
                    carSeq,
                    targetUrl,
                    from,
                    channelUrl,
                    senderId,
                    unread_message_count,
                    channel_unread_message_count
                )
            }
        }
    }


    /**
     * 채팅 푸시가 도착한 시점에 APP이 실행중일경우 노티피케이션 처리
     * @param context
     * @param title
     * @param text
     * @param carSeq
     * @param channelUrl 채널URL
     * @param senderId 메시지 발송자ID
     */
    private fun showChatNotificationMain(
        context: Context,
        title: String?,
        text: String?,
        carSeq: String?,
        targetUrl: String?,
        from: String?,
        channelUrl: String,
        senderId: String,
        unread_message_count: Int,
        channel_unread_message_count: Int
    ) {
        // Both chat methods build this same id, so they share one channel per app name that
        // ensureChannel creates.
        val CHANNEL_ID = packageName + "-" + getString(StringRes.app_name)

        // The random id gives each chat message its own notification and its own PendingIntent
        // request code. Repeated messages stack instead of replacing each other.
        val id = Random.nextInt(Int.MAX_VALUE)

        Log.d(
            "sendbird",
            "badgeCount : $unread_message_count"
        )
        // The launcher badge shows the total unread count across all channels, not this channel's
        // count.
        ShortcutBadger.applyCount(context, unread_message_count)

        ensureChannel(
            context,
            NotificationManager.IMPORTANCE_DEFAULT,  // 3
            true,
            getString(StringRes.app_name),
            "sendbird notification channel",
            CHANNEL_ID
        )

        val notificationIntent: Intent
        val pendingIntent: PendingIntent
        val bundle = Bundle()

        // These extras are what MainActivity receives on tap. The per-channel unread count travels
        // as channelBadgeCount.
        bundle.putString("menuTitle", "")
        bundle.putString("from", from)
        bundle.putString("carSeq", carSeq)
        bundle.putString("channelUrl", channelUrl)
        bundle.putString("senderId", senderId)
        bundle.putInt("channelBadgeCount", channel_unread_message_count)

        notificationIntent = Intent(this@MyFirebaseMessagingService, MainActivity::class.java)
        // NEW_TASK is needed to start an activity from a service context.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // 번들값 설정
        notificationIntent.putExtras(bundle)
        // Because the request code is the unique id, FLAG_UPDATE_CURRENT cannot overwrite another
        // notification's extras. FLAG_IMMUTABLE meets the mutability flag Android requires from
        // API 31.
        pendingIntent = PendingIntent.getActivity(
            context,
            id,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val mBuilder = NotificationCompat.Builder(this@MyFirebaseMessagingService, CHANNEL_ID)
        mBuilder.setWhen(System.currentTimeMillis())
        mBuilder.setVisibility(NotificationCompat.VISIBILITY_SECRET)
        mBuilder.setSmallIcon(getAppIcon())
        mBuilder.setContentTitle(title)
        mBuilder.setContentText(text)
        mBuilder.setAutoCancel(true)
        mBuilder.setTicker(context.getString(StringRes.app_name))
        // The same PendingIntent serves as both the full-screen intent and the tap intent.
        mBuilder.setFullScreenIntent(pendingIntent, true)
        mBuilder.setContentIntent(pendingIntent)
        mBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)

        // 앱아이콘 배지처리를 위한 코드
        val notificationManager = NotificationManagerCompat.from(this@MyFirebaseMessagingService)
        notificationManager.notify(id, mBuilder.build())
    }

    private fun showLaunchNotification(
        title: String?,
        text: String?,
        targetUrl: String?,
        image: String,
        from: String?
    ) {
        // Carries only menuTitle, from and targetUrl. Chat-specific extras are added only by the
        // chat methods.
        val icon = getAppIcon()
        val bundle = Bundle()
        bundle.putString("menuTitle", "")
        bundle.putString("from", from)
        bundle.putString("targetUrl", targetUrl)
        val notiIntent = Intent(this@MyFirebaseMessagingService, LaunchActivity::class.java)
        // Only CLEAR_TOP is added here, whereas showMainActivityNotification also adds NEW_TASK.
        notiIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        notiIntent.putExtras(bundle)
        showNotification(notiIntent, icon, title, text, image)
    }

    private fun showMainActivityNotification(
        title: String?,
        text: String?,
        targetUrl: String?,
        image: String,
        from: String?
    ) {
        // Cleared before every MainActivity-bound push notification, even if posting it later
        // fails inside showNotification.
        AppConfig.bDownCount = false

        val icon = getAppIcon()
        val bundle = Bundle()
        bundle.putString("menuTitle", "")
        bundle.putString("from", from)
        bundle.putString("targetUrl", targetUrl)
        val notiIntent = Intent(this@MyFirebaseMessagingService, MainActivity::class.java)
        notiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        notiIntent.putExtras(bundle)
        showNotification(notiIntent, icon, title, text, image)
    }


    private fun showChatNotificationLaunch(
        context: Context,
        title: String?,
        text: String?,
        carSeq: String?,
        targetUrl: String?,
        from: String?,
        channelUrl: String,
        senderId: String,
        unread_message_count: Int,
        channel_unread_message_count: Int
    ) {
        val CHANNEL_ID = packageName + "-" + getString(StringRes.app_name)

        // The id comes from the sender. "12345" gives 12345, a non-numeric id such as "user_a"
        // gives its hashCode, and an empty id gives a random value. A repeat sender therefore
        // replaces their earlier notification, and FLAG_UPDATE_CURRENT refreshes the shared
        // PendingIntent's extras to the latest message.
        val id: Int =
            if (senderId.isEmpty()) Random.nextInt(Int.MAX_VALUE) else (senderId.toIntOrNull() ?: senderId.hashCode())
        Log.d(
            "sendbird",
            "badgeCount : $unread_message_count"
        )
        ShortcutBadger.applyCount(context, unread_message_count)

        ensureChannel(
            context,
            NotificationManager.IMPORTANCE_DEFAULT,  // 3
            true,
            getString(StringRes.app_name),
            "sendbird notification channel",
            CHANNEL_ID
        )

        val notiIntent: Intent
        val contentIntent: PendingIntent
        val bundle = Bundle()

        bundle.putString("menuTitle", "")
        bundle.putString("from", from)
        bundle.putString("carSeq", carSeq)
        bundle.putString("channelUrl", channelUrl)
        bundle.putString("senderId", senderId)
        bundle.putInt("channelBadgeCount", channel_unread_message_count)

        notiIntent = Intent(context, LaunchActivity::class.java)
        // setFlags replaces any existing flags. NEW_TASK plus CLEAR_TASK starts LaunchActivity in
        // a fresh task, clearing the activities already in it.
        notiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        // 번들값 설정
        notiIntent.putExtras(bundle)
        contentIntent = PendingIntent.getActivity(
            context,
            id,
            notiIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val mBuilder = NotificationCompat.Builder(this@MyFirebaseMessagingService, CHANNEL_ID)
        mBuilder.setWhen(System.currentTimeMillis())
        mBuilder.setVisibility(NotificationCompat.VISIBILITY_SECRET)
        mBuilder.setSmallIcon(getAppIcon())
        mBuilder.setContentTitle(title)
        mBuilder.setContentText(text)
        mBuilder.setAutoCancel(true)
        mBuilder.setTicker(context.getString(StringRes.app_name))
        mBuilder.setFullScreenIntent(contentIntent, true)
        mBuilder.setContentIntent(contentIntent)
        mBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)

        // 앱아이콘 배지처리를 위한 코드
        val notificationManager = NotificationManagerCompat.from(this@MyFirebaseMessagingService)
        notificationManager.notify(id, mBuilder.build())
    }

    private fun showNotification(
        notiIntent: Intent,
        icon: Int,
        title: String?,
        text: String?,
        image: String
    ) {
        // The id is the current epoch milliseconds modulo 99999999, so it fits an Int. For
        // example, 250000000 gives 50000002. Posts within the same millisecond share an id and
        // replace each other. Every exception is logged and the notification is skipped.
        try {
            // 알림을 위한 고유 ID 생성
            val id = (System.currentTimeMillis() % 99999999).toInt()

            // 현재는 하나의 채널만 사용하는걸로
            val contentIntent = PendingIntent.getActivity(
                this@MyFirebaseMessagingService,
                id,
                notiIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // The same manager instance is handed to the image coroutine for the later update.
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val mBuilder: NotificationCompat.Builder

            // 알림 채널 설정
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is reused unless missing or renamed. A new one is created at high
                // importance with lights, vibration and badge, and no custom sound.
                var channel = notificationManager.getNotificationChannel(defaultChannelId)

                if (channel == null || channel.name != defaultChannelName) {
                    channel = NotificationChannel(
                        defaultChannelId,
                        defaultChannelName,
                        NotificationManager.IMPORTANCE_HIGH
                    )

                    channel.apply {
                        enableLights(true)
                        enableVibration(true)
                        setShowBadge(true)
                    }

                    notificationManager.createNotificationChannel(channel)
                }

                // channel is non-null here, either found or just created.
                mBuilder = NotificationCompat.Builder(this, channel.id)
            } else {
                // Before API 26 there are no channels, so high priority stands in for channel
                // importance.
                mBuilder = NotificationCompat.Builder(this)
                mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
            }

            // 이미지가 있는 경우와 없는 경우를 구분하여 처리
            if (image != "") {
                // 이미지가 있는 경우: 텍스트 먼저 표시한 후 이미지 다운로드하여 업데이트
                mBuilder.setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(resources, ImageRes.app_icon))
                    .setSmallIcon(getAppIcon())
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(contentIntent)

                // 기본 텍스트 스타일로 먼저 표시
                val style = NotificationCompat.BigTextStyle()
                // Text is posted first with the app icon, so the user sees the push even if the
                // image never arrives. The same builder and id are then handed to the coroutine,
                // which mutates and re-posts it.
                style.bigText(text)
                mBuilder.setStyle(style)

                // 먼저 기본 노티피케이션 표시
                notificationManager.notify(id, mBuilder.build())

                // 비동기로 이미지 다운로드 및 빅이미지 처리
                launchNotificationJob(
                    image,
                    id,
                    mBuilder,
                    title,
                    text,
                    contentIntent!!,
                    notificationManager
                )

            } else {
                // 이미지가 없는 경우: 기존 로직대로 처리
                mBuilder.setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(resources, ImageRes.app_icon))
                    .setSmallIcon(getAppIcon())
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(contentIntent)

                // Same content as the image path, but posted once with no follow-up job.
                val style = NotificationCompat.BigTextStyle()
                style.bigText(text)
                mBuilder.setStyle(style)

                notificationManager.notify(id, mBuilder.build())
            }
        } catch (e: IllegalStateException) {
            // The exception is logged twice, under two tags. The remaining catches follow the same
            // pattern.
            Log.e("IllegalStateException", "IllegalStateException:" + e.message)
            Log.e("Exception", "Exception:" + e.message)
        } catch (e: IllegalArgumentException) {
            Log.e("IllegalArgumentException", "IllegalArgumentException:" + e.message)
            Log.e("Exception", "Exception:" + e.message)
        } catch (e: TypeCastException) {
            Log.e("TypeCastException", "TypeCastException:" + e.message)
            Log.e("Exception", "Exception:" + e.message)
        } catch (e: Exception) {
            Log.e("Exception", "Exception:" + e.message)
            Log.e("Exception", "Exception:" + e.message)
        }
    }

    /**
     * 백그라운드로 비트맵 다운로드 후 알림을 업데이트하는 코루틴
     */
    private suspend fun notificationCoroutine(
        imageUrl: String,
        service: MyFirebaseMessagingService,
        mBuilder: NotificationCompat.Builder,
        title: String?,
        message: String?,
        contentIntent: PendingIntent?,
        mNotifyMgr: NotificationManager,
        id: Int
    ) = withContext(Dispatchers.Main) {
        // The builder and notify calls run on Main, while both downloads run in parallel on IO.
        // coroutineScope returns only after both finish.
        try {
            var iconBitmap: Bitmap? = null
            var bigPictureBitmap: Bitmap? = null

            coroutineScope {
                val iconDeferred = async(Dispatchers.IO) {
                    try {
                        // The icon variant swaps the size parameter in the URL. If the URL lacks
                        // "&image_size=xlarge", the same image is downloaded twice.
                        val iconUrl = imageUrl.replace("&image_size=xlarge", "&image_size=large")
                        service.downloadBitmap(iconUrl)
                    } catch (e: Exception) {
                        Log.w(LOG_TAG, "Failed to download icon: ${e.message}")
                        null
                    }
                }

                val bigPictureDeferred = async(Dispatchers.IO) {
                    try {
                        service.downloadBitmap(imageUrl)
                    } catch (e: UnknownHostException) {
                        Log.w(LOG_TAG, "Network unavailable for big picture download: ${e.message}")
                        null
                    } catch (e: java.net.SocketTimeoutException) {
                        Log.w(LOG_TAG, "Timeout downloading big picture: ${e.message}")
                        null
                    } catch (e: java.net.ConnectException) {
                        Log.w(LOG_TAG, "Connection failed for big picture: ${e.message}")
                        null
                    } catch (e: Exception) {
                        Log.w(LOG_TAG, "Failed to download big picture: ${e.message}")
                        null
                    }
                }

                // Both awaits complete before the builder changes, so the update is applied once
                // with whatever each download returned.
                iconBitmap = iconDeferred.await()
                bigPictureBitmap = bigPictureDeferred.await()
            }

            // 노티피케이션 업데이트
            if (bigPictureBitmap != null) mBuilder.setLargeIcon(iconBitmap).setStyle(NotificationCompat.BigPictureStyle().bigPicture(bigPictureBitmap))
            // Re-posting under the same id replaces the text version. If the big picture is null,
            // the builder is unchanged and the same content is posted again. If only the icon
            // failed, setLargeIcon(null) removes the app-icon large icon set earlier.
            mNotifyMgr.notify(id, mBuilder.build())

        } catch (e: UnknownHostException) {
            // Exceptions escaping the download block fall back to a rebuilt text notification
            // under the same id.
            Log.e(LOG_TAG, "Network error in notification coroutine: ${e.message}")
            updateNotificationWithError(service, mBuilder, title, message, contentIntent, mNotifyMgr, id)
        } catch (e: java.net.SocketTimeoutException) {
            Log.e(LOG_TAG, "Timeout error in notification coroutine: ${e.message}")
            updateNotificationWithError(service, mBuilder, title, message, contentIntent, mNotifyMgr, id)
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Error in notification coroutine: ${e.message}")
            updateNotificationWithError(service, mBuilder, title, message, contentIntent, mNotifyMgr, id)
        }
    }

    /**
     * 코루틴 실패 시 기본 노티피케이션 재생성해서 update!!
     */
    private fun updateNotificationWithError(
        service: MyFirebaseMessagingService,
        mBuilder: NotificationCompat.Builder,
        title: String?,
        message: String?,
        contentIntent: PendingIntent?,
        mNotifyMgr: NotificationManager,
        id: Int
    ) {
        // A fresh builder is made on the channel read back from the shared builder. It keeps
        // title, text, icons and tap intent but not the sound or vibrate defaults, so the
        // replacement posts without them.
        try {
            val builder =
                NotificationCompat.Builder(service, mBuilder.build().channelId)
            builder.setAutoCancel(true)
                .setSmallIcon(ImageRes.app_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setLargeIcon(BitmapFactory.decodeResource(resources, ImageRes.app_icon))
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))

            // Uses the same id, so it replaces the notification posted earlier rather than adding
            // a second one.
            mNotifyMgr.notify(id, builder.build())
        } catch (updateException: Exception) {
            // A failure here is only logged. The earlier notification under this id stays as it
            // was.
            Log.e(LOG_TAG, "Failed to update notification with error: ${updateException.message}")
        }
    }

    /**
     * Called when a new token for the default Firebase project is generated.
     */
    override fun onNewToken(token: String) {
        // The token is registered for SendBird's current user asynchronously. Only a failing
        // registration is reported, through onPushTokenRegistered.
        super.onNewToken(token)
        SendBird.registerPushTokenForCurrentUser(token) { status, e ->
            onPushTokenRegistered(this, status, e)
        }

        // The token is stored right after the registration call returns, without waiting for the
        // callback or its outcome.
        getSession().fcmPushToken = token
    }
}
