/*
 * Holds the app's global settings: the backend and chat base addresses, the member-kind and SNS
 * constants, and page addresses built from the current base domain. Because those addresses are
 * getters, changing gBaseDomain at run time changes every one of them. Member details from a login
 * reply go into SessionStore, and the chat check-in reads them back from there. setCheckInSendbird
 * requests a chat token on an IO thread, then on the main thread connects the chat SDK and, if
 * push is enabled, registers the push token. VersionCheckCallback compares the server's version
 * list with the installed version and can send the user to an update before ending the process.
 */
package app.session

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.util.Log
import app.main.StringRes
import app.resources4.ChatConnection
import chat.ChatPushHandler
import chat.ChatPushHelper
import chat.ChatUser
import com.sendbird.android.SendBird
import com.sendbird.android.SendBirdException
import com.sendbird.android.u2_2
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kr.co.calronex.cha.android.system.RxApiService
import java.util.concurrent.atomic.AtomicReference
import kotlin.system.exitProcess
import kr.co.calronex.cha.android.crypto.AuthDTO
import kr.co.calronex.cha.android.crypto.VersionDTO
import kr.co.calronex.cha.android.crypto.vsList

object AppConfig {

    /**
     * Log tag shared by every log line in the object and its nested classes.
     */
    private val tag = AppConfig::class.java.simpleName

    /** Release build of the store: no server choice, device checks on. */
    @JvmField
    var storeRelease = false

    /** Base address of the backend; the server choice (or the server's domain data) sets it. */
    @JvmField
    var gBaseDomain = "http://127.0.0.1/"

    /** Base address of the chat service's REST API. */
    @JvmField
    var gSendbirdUrl = "http://127.0.0.1/"

    /** Set when a push message arrives (MyFirebaseMessagingService). */
    @JvmField
    var showPushYN = false

    /** Cleared when a push notification is posted for the main screen. */
    @JvmField
    var bDownCount = false
    /** The buy-tip page: a launch that opens it registers the member's push tip first. */
    val sUrlBuyTip get() = gBaseDomain + "secured/app/buytip/main.kbc"

    /** Keeps the logged-in member's details (the login reply's memberDetail) in the session. */
    fun setMemberInfo(member: JsonObject, context: Context, loginId: String, loginPass: String) {
        val session = SessionStore(context)
        // Each field falls back to "" when the key is missing or JSON null, so the session never
        // gets null here; for example {"memberNo": null} stores memberNo "".
        session.memberNo = member.get("memberNo")?.takeIf { !it.isJsonNull }?.asString ?: ""
        session.memberName = member.get("memberName")?.takeIf { !it.isJsonNull }?.asString ?: ""
        session.memberGbnCode = member.get("memberGbnCode")?.takeIf { !it.isJsonNull }?.asString ?: ""
        session.memberGbnCode2 = member.get("memberGbnCode2")?.takeIf { !it.isJsonNull }?.asString ?: ""
        session.loginID = loginId
        session.loginPass = loginPass
        // loginYN is set last, after the id and password are stored, marking the session as logged
        // in.
        session.loginYN = "Y"
    }

    /** Ends the member's session on this device. */
    fun setLogout(context: Context) {
        // Only the stored session is cleared; the static fields of this object, such as
        // gBaseDomain and the flags, keep their values.
        SessionStore(context).clearSession()
    }

    // Member kinds (memberGbnCode) and their sub-kinds (memberGbnCode2)
    const val sMemberGbnUser = "031100"
    const val sMemberGbnDealer = "031200"
    const val sMemberGbnShopOwner = "031300"
    const val sMemberGbn1 = "01"
    const val sMemberGbn2 = "02"
    const val sMemberGbn3 = "03"

    // popupGbn of the main screen's popups: the main popup list and the ad banner list
    /** The app-integrity check's error worth one more try: the inspect server could not be reached (JaltaTix 11xx). */
    const val xasErrCode = 1101

    const val mainPopupGbn = "MAIN"
    const val adPopupGbn = "AD"
    // Web pages the settings screens open, on the current base domain
    val sUrlTerms get() = gBaseDomain + "public/app/terms.kbc"
    val sUrlSns get() = gBaseDomain + "secured/app/member/sns/manage.kbc"
    val sUrlDealerSns get() = gBaseDomain + "secured/app/mydealer/sns/manage.kbc"
    val sUrlChangePassword get() = gBaseDomain + "secured/app/member/password/change.kbc"
    val sUrlMemberDetail get() = gBaseDomain + "secured/app/member/detail.kbc"
    val sUrlDealerDetail get() = gBaseDomain + "secured/app/mydealer/member/detail.kbc"
    val sUrlMemberRetire get() = gBaseDomain + "secured/app/member/retire.kbc"
    val sUrlDealerRetire get() = gBaseDomain + "secured/app/mydealer/member/retire.kbc"
    val sUrlShopRetire get() = gBaseDomain + "secured/app/mydealer/shop/retire.kbc"
    val sUrlInviteFriends get() = gBaseDomain + "secured/app/member/invite.kbc"
    val sUrlCarRegi get() = gBaseDomain + "secured/app/mycar/regist.kbc"
    val sCommunity get() = gBaseDomain + "public/app/community/main.kbc"
    val sCommunityMyPage get() = gBaseDomain + "secured/app/community/mypage.kbc"
    val sSetLoginId get() = gBaseDomain + "secured/app/member/loginid/regist.kbc"
    val sMydataMemberAuth get() = gBaseDomain + "mydata/cm/member/auth.kbc"
    val sMydataMemberRetire get() = gBaseDomain + "mydata/cm/member/retire.kbc"
    // SNS kinds (snsLoginGbn), as the backend names them
    const val sKakao = "KAKAO"
    const val sNaver = "NAVER"
    const val sGoogle = "GOOGLE"
    const val sFaceBook = "FACEBOOK"
    const val sApple = "APPLE"

    // Member pages of the site the login screens open (relative to gBaseDomain)
    const val sUrlMemberJoin = "/public/member/join.kbc"
    const val sUrlMemberFindId = "/public/member/findId.kbc"
    const val sUrlMemberFindPass = "/public/member/findPass.kbc"
    const val sUrlDealerFindId = "/public/dealer/findId.kbc"
    const val sUrlDealerFindPass = "/public/dealer/findPass.kbc"
    const val sSimpleLoginUrl = "/public/member/simpleLogin.kbc"

    /** Leaves the window's insets to the framework defaults. */
    fun configureWindowInsets(window: android.view.Window?) {
    }

    /**
     * True only for the dealer and shop-owner kinds; an empty or unknown memberGbnCode counts as
     * not a dealer.
     */
    fun isDealer(session: SessionStore): Boolean =
        session.memberGbnCode == sMemberGbnDealer || session.memberGbnCode == sMemberGbnShopOwner

    /**
     * Finishes every activity in this task, then ends the whole process with status 0, so no code
     * after a call to it runs.
     */
    fun ExitApp(activity: Activity) {
        activity.finishAffinity()
        System.runFinalization()
        exitProcess(0)
    }

    /**
     * Compares dotted version strings part by part as numbers and returns negative, zero or
     * positive. A missing part, or one with no leading digits, counts as 0, and trailing
     * non-digits are dropped. So "1.10" beats "1.9", "1.2" equals "1.2.0", and "1.3b" compares as
     * "1.3".
     */
    private fun compareVersions(a: String, b: String): Int {
        val pa = a.trim().split('.')
        val pb = b.trim().split('.')
        // Walks the longer of the two lists, so a shorter version is padded with zeros.
        for (k in 0 until maxOf(pa.size, pb.size)) {
            val x = pa.getOrNull(k)?.takeWhile { it.isDigit() }?.toIntOrNull() ?: 0
            val y = pb.getOrNull(k)?.takeWhile { it.isDigit() }?.toIntOrNull() ?: 0
            // The first part that differs decides the result, and later parts are not read.
            if (x != y) return x.compareTo(y)
        }
        return 0
    }

    // Compares the server's "and" version entry with the installed version and asks the user to update
    internal class VersionCheckCallback(private val activity: Activity) : Function1<VersionDTO, Unit> {
        /**
         * Only entries whose codeName is "and" are checked. Each such entry whose etc1 is newer
         * than the app_ver string shows its own dialog.
         */
        override fun invoke(result: VersionDTO) {
            Log.e(tag, "result carmarketapplication: $result")
            for (i in 0 until result.mapData.list.size) {
                if ((result.mapData.list[i] as vsList).codeName.equals("and")) {
                    if (compareVersions((result.mapData.list[i] as vsList).etc1, activity.getString(StringRes.app_ver)) > 0) {
                        // Regex.matches needs the whole of etc2 to be "Y". Only then is the update
                        // forced through a one-button dialog; any other value gives a yes/no
                        // dialog the user can cancel.
                        if (Regex("Y").matches((result.mapData.list[i] as vsList).etc2)) {
                            CommonUtils2.confrimMessageDialog(
                                "앱이 업그레이드 되었습니다.\n업그레이드를 진행합니다.",
                                activity.getString(StringRes.app_name),
                                activity,
                                "확인",
                                object : Handler() {
                                    override fun handleMessage(msg: Message) {
                                        super.handleMessage(msg)

                                        // An arg1 above 0 is taken as the user confirming; any
                                        // other value leaves the app running.
                                        if (msg.arg1 > 0) {
                                            // If etc3 is null or empty after getNullCheck, the
                                            // store page for this package opens; otherwise etc3
                                            // itself is opened as the update address.
                                            if (CommonUtils2.getNullCheck((result.mapData.list[i] as vsList).etc3).isEmpty()) {
                                                val marketLaunch = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}"))

                                                activity.startActivity(marketLaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                                            } else {
                                                val marketLaunch = Intent(Intent.ACTION_VIEW)
                                                marketLaunch.data = Uri.parse((result.mapData.list[i] as vsList).etc3)

                                                activity.startActivity(marketLaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                                            }

                                            // Runs right after startActivity, so the process ends
                                            // while the store or the link is opening.
                                            ExitApp(activity)
                                        }
                                    }
                                },
                            )
                        } else {
                            CommonUtils2.showYesNoDialog(
                                "앱이 업그레이드 되었습니다.\n확인하시기 바랍니다.",
                                "카마켓",
                                activity,
                                "확인",
                                "취소",
                                object : Handler() {
                                    override fun handleMessage(msg: Message) {

                                        // Same flow as the forced case: confirming opens the store
                                        // or the etc3 link and ends the app, while cancelling
                                        // keeps the app running.
                                        if (msg.arg1 > 0) {
                                            if (CommonUtils2.getNullCheck((result.mapData.list[i] as vsList).etc3).isEmpty()) {
                                                val marketLaunch = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}"))
                                                activity.startActivity(marketLaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                                            } else {
                                                val marketLaunch = Intent(Intent.ACTION_VIEW)
                                                marketLaunch.data = Uri.parse((result.mapData.list[i] as vsList).etc3)
                                                activity.startActivity(marketLaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                                            }

                                            ExitApp(activity)
                                        }
                                    }
                                },
                            )
                        }
                    }
                }
            }
        }
    }

    /** Checks the member in at the chat service and connects the chat SDK with the token it gives, then calls onConnected. */
    fun setCheckInSendbird(context: Context, onConnected: () -> Unit = {}) {
        // Sends the member's name, "gcm" and the FCM token, with null values sent as "". On
        // success, SendBirdConnectCallback gets fresh empty AtomicReferences to fill; on failure,
        // the error is only logged.
        val session = SessionStore(context)
        RetrofitProvider.getRetrofitSendbird(gSendbirdUrl, context).create(RxApiService::class.java)
            .setCheckIn(session.memberName ?: "", "gcm", session.fcmPushToken ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SendBirdConnectCallback(AtomicReference(), session, AtomicReference(), onConnected), SetCheckInErrorCallback)
    }

    //챗팅체크인
    internal class CheckInAuthCallback(private val session: SessionStore) : Function1<AuthDTO, Unit> {
        override fun invoke(result: AuthDTO) {
            Log.e(tag, "checkInAuth : $result")

            // Only stores the check-in token in the session; no chat connection is made here.
            session.checkInAuth = result.token
        }
    }

    internal object CheckInErrorCallback : Function1<Throwable, Unit> {
        /**
         * Logs the message and has no other effect.
         */
        override fun invoke(result: Throwable) {
            Log.e(tag, "checkInSendbird ERROR :${result.message}")
        }
    }

    internal object SetCheckInErrorCallback : Function1<Throwable, Unit> {
        /**
         * A failed check-in request ends with this log line, so onConnected never runs.
         */
        override fun invoke(result: Throwable) {
            Log.e(tag, "setCheckInSendbird ERROR :${result.message}")
        }
    }

    internal class SendBirdConnectCallback(
        private val userid: AtomicReference<String?>,
        private val session: SessionStore,
        private val nickname: AtomicReference<String?>,
        private val onConnected: () -> Unit = {},
    ) : Function1<AuthDTO, Unit> {
        // Records the member number and name as the chat user id and nickname, connects the SDK
        // with the received token, then handles push registration.
        override fun invoke(result: AuthDTO) {
            Log.e(tag, "result : $result")

            // The string template turns a null memberNo into "null", and memberName + "" does the
            // same for a null name.
            userid.set("${session.memberNo}")
            nickname.set(session.memberName + "")

            ChatUser.setUserId(userid.get())
            ChatUser.setNickname(nickname.get())

            // connect is asynchronous: its callback runs later, so the push steps below start
            // before the connection result is known.
            SendBird.connect(
                userid.get(),
                result.token,
            ) { user, e ->
                if (e != null) {
                    // Error.
                    Log.e(tag, "SendBird connect err : $e")
                    // On error, the token is not saved and onConnected is skipped.
                    return@connect
                }

                // The user is connected to SendBird server.
                session.chattingAuthToken = result.token
                // Runs only after a successful connect, once the token is already saved in the
                // session.
                onConnected()
                Log.e(tag, "connected userId : ${user?.userId}")
                Log.e(tag, "connected nickName : ${user?.nickname}")
            }

            // Reset to "X" on every call; it becomes "Y" only when token registration succeeds. It
            // stays "X" if that registration fails or if pushServiceYN is not "Y".
            session.pushChattingYn = "X"
            if (session.pushServiceYN == "Y") {
                SendBird.registerPushTokenForCurrentUser(session.fcmPushToken) { status, e ->
                    if (e != null) {
                        // Error.
                        Log.e(tag, "registerPush err : $e")
                        return@registerPushTokenForCurrentUser
                    }
                    session.pushChattingYn = "Y"
                }
                // Registers the push handler straight away, without waiting for the token
                // registration result.
                ChatPushHelper.registerPushHandler(ChatPushHandler())
            }
        }
    }

    /**
     * When the SDK operation completes, this asks ChatConnection to disconnect and logs once that
     * disconnect finishes; errors are only logged.
     */
    class DisconnectListener : u2_2.n_2 {
        private fun onDisconnected() {
            Log.e(tag, "onDisconnected()")
        }

        /**
         * success and errorMessage are ignored, so the disconnect runs in every case.
         */
        override fun onComplete(success: Boolean, errorMessage: String?) {
            ChatConnection.disconnect {
                this.onDisconnected()
            }
        }

        override fun onError(sendbirdException: SendBirdException) {
            Log.e(tag, "onError()")
        }
    }
}
