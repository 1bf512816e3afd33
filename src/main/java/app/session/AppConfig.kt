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

    /** Keeps the logged-in member's details (the login reply's memberDetail) in the session. */
    fun setMemberInfo(member: JsonObject, context: Context, loginId: String, loginPass: String) {
        val session = SessionStore(context)
        session.memberNo = member.get("memberNo")?.takeIf { !it.isJsonNull }?.asString ?: ""
        session.memberName = member.get("memberName")?.takeIf { !it.isJsonNull }?.asString ?: ""
        session.memberGbnCode = member.get("memberGbnCode")?.takeIf { !it.isJsonNull }?.asString ?: ""
        session.memberGbnCode2 = member.get("memberGbnCode2")?.takeIf { !it.isJsonNull }?.asString ?: ""
        session.loginID = loginId
        session.loginPass = loginPass
        session.loginYN = "Y"
    }

    /** Ends the member's session on this device. */
    fun setLogout(context: Context) {
        SessionStore(context).clearSession()
    }

    // Member kinds (memberGbnCode) and their sub-kinds (memberGbnCode2)
    const val sMemberGbnUser = "031100"
    const val sMemberGbnDealer = "031200"
    const val sMemberGbnShopOwner = "031300"
    const val sMemberGbn1 = "01"
    const val sMemberGbn2 = "02"
    const val sMemberGbn3 = "03"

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
