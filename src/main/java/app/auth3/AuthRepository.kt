/*
 * Logs a member in and out and keeps the results in SessionStore, the WebView CookieManager and
 * AppConfig. Each login variant builds a JSON body from arguments or stored member objects and
 * hands it to the core login(), which sends it through RxApiService and stores its Set-Cookie
 * headers. It then passes the outcome to LoginResponseCallback, which fills exactly one of the
 * user, dealer or associateUser slots and the auto-login settings that autoLogin() later reads.
 * The chat helpers fetch a member or car detail and copy it into SessionStore's chat fields, or
 * clear those fields on failure. migrate() is meant to run before autoLogin(), because it moves
 * older flat session fields into the member slots that autoLogin() reads.
 */
package app.auth3

import android.content.Context
import android.util.Log
import android.webkit.CookieManager
import app.auth3.User.MemberType
import app.session.AppConfig
import app.session.ParamBuilder
import app.session.RetrofitProvider
import app.session.SessionStore
import app.util.FormatUtils
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kr.co.calronex.cha.android.common.SharedStorage
import kr.co.calronex.cha.android.crypto.AuthDTO
import kr.co.calronex.cha.android.crypto.ResultDTO
import kr.co.calronex.cha.android.crypto.sendbird.cardetail.CardetailDTO
import kr.co.calronex.cha.android.crypto.sendbird.member.MemberDTO
import kr.co.calronex.cha.android.system.RxApiService
import retrofit2.Response

class AuthRepository @Inject constructor(@ApplicationContext val context: Context, private val service: RxApiService) {

    companion object {
        /**
         * Only migration target handled by migrate(); once SessionStore.memberMigratedVersion
         * reaches it, migrate(1) returns at once.
         */
        const val MIGRATE_VERSION_MEMBER = 1

        const val COOKIES_HEADER_NAME = "Set-Cookie"
        const val COOKIES_SESSION_ID = "JSESSIONID"
        const val COOKIES_REMEMBER_ME = "app_auth_token"
        /**
         * Cookie name that logout() overwrites with an empty value on the base domain.
         */
        const val COOKIES_LOGIN_TOKEN = "login_token"

        const val TAG = "Auth"
    }

    /**
     * Version gate: with stored version 0, migrate(1) runs; with stored 1 or higher it returns.
     * Any other version skips the copy but is still recorded at the end.
     */
    fun migrate(version: Int) {
        val sessionStore = SessionStore(context)

        // check version
        if (sessionStore.memberMigratedVersion >= version) {
            return
        }

        if (version == MIGRATE_VERSION_MEMBER) {
            val migrationUser = User(
                sessionStore.memberNo ?: "",
                sessionStore.memberName ?: "",
                sessionStore.memberGbnCode ?: AppConfig.sMemberGbnUser,
                sessionStore.memberGbnCode2 ?: "",
                sessionStore.loginID ?: "",
                sessionStore.loginIDMark ?: "",
                sessionStore.loginID2 ?: "",
                sessionStore.loginPass ?: "",
                sessionStore.snsLoginId ?: "",
                sessionStore.snsLoginGbn ?: "",
                sessionStore.snsKakaoYn ?: "N",
                sessionStore.snsNaverYn ?: "N",
                sessionStore.snsGoogleYn ?: "N",
                sessionStore.snsFacebookYn ?: "N",
                (sessionStore.saveLoginID?.isNotEmpty() ?: true)
            )

            // With no member number there is nothing to copy, yet the version is still recorded
            // below, so the copy is never tried again.
            if (migrationUser.memberNo.isNotEmpty()) {
                val memberGbnCode = sessionStore.memberGbnCode
                val memberGbnCode2 = sessionStore.memberGbnCode2
                if (FormatUtils.isNotNullAndNotEmpty(memberGbnCode, memberGbnCode2)) {
                    // leaves the migrated version untouched when a member code is missing
                    if (memberGbnCode == null || memberGbnCode2 == null) {
                        return
                    }
                    // The two member codes pick the slot the migrated user is written to.
                    val memType = User.typeWithMemberCode(memberGbnCode, memberGbnCode2)
                    // Copies the type only when auto-login was on, so autoLogin() later finds a
                    // matching slot.
                    if (sessionStore.autoLogin == "Y") {
                        sessionStore.autoLoginType = memType
                    }
                    when (memType) {
                        User.MemberType.User -> {
                            sessionStore.user = migrationUser
                        }
                        User.MemberType.Dealer -> {
                            // Dealers also get lastLoginTabIndex 1. User, Dealer and AssociateUser
                            // are each written to their own slot; other types are not stored.
                            sessionStore.lastLoginTabIndex = 1
                            sessionStore.dealer = migrationUser
                        }
                        User.MemberType.AssociateUser -> {
                            sessionStore.associateUser = migrationUser
                        }
                        else -> {}
                    }
                }
            }
        }

        sessionStore.memberMigratedVersion = version
    }

    /**
     * Chooses the stored member whose slot matches autoLoginType. That member must carry a login
     * ID, password and member code. An associate user may instead log in with SNS type and SNS ID,
     * but only when one of the other three is empty. If nothing qualifies, it emits (false, null)
     * without a network call.
     */
    fun autoLogin(): Observable<Pair<Boolean, ResultDTO?>> {
        val sessionStore = SessionStore(context)

        var requestBody: JsonObject? = null

        if (sessionStore.autoLoginType === User.MemberType.User) {
            val obj = sessionStore.user
            if (obj != null && FormatUtils.isNotNullAndNotEmpty(obj.loginId, obj.loginPass, obj.memberGbnCode)) {
                requestBody = ParamBuilder.getLoginParams(context, obj.loginId, obj.loginPass, obj.memberGbnCode, true)
            }
        }
        else if (sessionStore.autoLoginType === User.MemberType.AssociateUser) {
            val obj = sessionStore.associateUser
            if (obj != null) {
                val snsLoginId = obj.snsLoginId
                val snsLoginGbn = obj.snsLoginGbn

                if (FormatUtils.isNotNullAndNotEmpty(obj.loginId, obj.loginPass, obj.memberGbnCode)) {
                    requestBody = ParamBuilder.getLoginParams(context, obj.loginId, obj.loginPass, obj.memberGbnCode, true)
                }
                else if (FormatUtils.isNotNullAndNotEmpty(snsLoginGbn, snsLoginId)) {
                    requestBody = ParamBuilder.getSnsLoginParams(context, snsLoginGbn, snsLoginId, "", true)
                }
            }
        }
        else if (sessionStore.autoLoginType === User.MemberType.Dealer) {
            val obj = sessionStore.dealer
            if (obj != null && FormatUtils.isNotNullAndNotEmpty(obj.loginId, obj.loginPass, obj.memberGbnCode)) {
                requestBody = ParamBuilder.getLoginParams(context, obj.loginId, obj.loginPass, obj.memberGbnCode, true)
            }
        }

        return if (requestBody == null) {
            Observable.just(Pair(false, null))
        }
        else {
            // Both flags are true. Cookies are flushed, the body's credentials are written back to
            // the session, and LoginResponseCallback gets true for both saveId and autoLogin, so
            // auto-login stays on.
            login(requestBody, refreshCookies = true, sensitiveDataChanged = true, "", "")
        }
    }

    /**
     * A non-empty token makes the core login() call loginWithQuery. Both flags are false, so
     * LoginResponseCallback receives saveId and autoLogin as false: the stored password is blanked
     * and auto-login is turned off.
     */
    fun loginWithToken(token: String, did: String): Observable<Pair<Boolean, ResultDTO?>> {
        val requestBody = ParamBuilder.getLoginTokenParams(context)
        return login(requestBody, refreshCookies = false, sensitiveDataChanged = false, token, did)
    }

    fun login(id: String, password: String, memberCode: String, refreshCookies: Boolean, sensitiveDataChanged: Boolean): Observable<Pair<Boolean, ResultDTO?>> {
        val requestBody = ParamBuilder.getLoginParams(context, id, password, memberCode)
        return login(requestBody, refreshCookies, sensitiveDataChanged, "", "")
    }

    /**
     * Only User and Dealer codes can use a pattern, because the request needs the memberNo of the
     * stored member in that slot. Any other code, or an empty slot, returns the no-pattern message
     * with code "0" and makes no network call.
     */
    fun loginWithPattern(pattern: String, memberCode: String = "", refreshCookies: Boolean, sensitiveDataChanged: Boolean): Observable<Pair<Boolean, ResultDTO?>> {
        val sessionStore = SessionStore(context)

        val requestBody: JsonObject

        if (User.typeWithMemberCode(memberCode) === User.MemberType.User) {
            val obj = sessionStore.user
            if (obj != null) {
                requestBody = ParamBuilder.getLoginPatternParams(
                    context,
                    obj.memberNo,
                    pattern,
                    memberCode
                )
            }
            else {
                return Observable.just(Pair(
                    false,
                    ResultDTO("0", "등록된 패턴이 없습니다.\n로그인 후 등록해주세요.",
                        JsonObject())
                ))
            }
        } else if (User.typeWithMemberCode(memberCode) === User.MemberType.Dealer) {
            val obj = sessionStore.dealer
            if (obj != null) {
                requestBody = ParamBuilder.getLoginPatternParams(
                    context,
                    obj.memberNo,
                    pattern,
                    memberCode
                )
            }
            else {
                return Observable.just(Pair(
                    false,
                    ResultDTO("0", "등록된 패턴이 없습니다.\n로그인 후 등록해주세요.",
                        JsonObject())
                ))
            }
        }
        else {
            return Observable.just(Pair(
                false,
                ResultDTO("0", "등록된 패턴이 없습니다.\n로그인 후 등록해주세요.",
                    JsonObject())
            ))
        }

        return login(requestBody, refreshCookies, sensitiveDataChanged, "", "")
    }

    /**
     * Same shape as loginWithPattern: a PIN needs a stored User or Dealer member for the code.
     * Otherwise the no-PIN message comes back with code "0".
     */
    fun loginWithPin(pin: String, memberCode: String, refreshCookies: Boolean, sensitiveDataChanged: Boolean): Observable<Pair<Boolean, ResultDTO?>> {
        val sessionStore = SessionStore(context)

        val requestBody: JsonObject

        if (User.typeWithMemberCode(memberCode) === User.MemberType.User) {
            val obj = sessionStore.user
            if (obj != null) {
                requestBody = ParamBuilder.getLoginPinParams(context, obj.memberNo, pin, memberCode)
            }
            else {
                return Observable.just(Pair(
                    false,
                    ResultDTO("0", "등록된 핀이 없습니다.\n로그인 후 등록해주세요.",
                        JsonObject())
                ))
            }
        }
        else if (User.typeWithMemberCode(memberCode) === User.MemberType.Dealer) {
            val obj = sessionStore.dealer
            if (obj != null) {
                requestBody = ParamBuilder.getLoginPinParams(context, obj.memberNo, pin, memberCode)
            }
            else {
                return Observable.just(Pair(
                    false,
                    ResultDTO("0", "등록된 핀이 없습니다.\n로그인 후 등록해주세요.",
                        JsonObject())
                ))
            }
        }
        else {
            return Observable.just(Pair(
                false,
                ResultDTO("0", "등록된 핀이 없습니다.\n로그인 후 등록해주세요.",
                    JsonObject())
            ))
        }

        return login(requestBody, refreshCookies, sensitiveDataChanged, "", "")
    }

    /**
     * refreshToken is passed on as the SNS login auth token; the stored SNS fields are written
     * later by LoginResponseCallback for associate users.
     */
    fun loginWithSNS(snsType: String, snsID: String, memberCode: String = "", refreshCookies: Boolean, sensitiveDataChanged: Boolean, refreshToken: String = ""): Observable<Pair<Boolean, ResultDTO?>> {
        val requestBody = ParamBuilder.getSnsLoginParams(context, snsType, snsID, memberCode, snsLoginAuthToken = refreshToken)
        return login(requestBody, refreshCookies, sensitiveDataChanged, "", "")
    }

    /**
     * Builds a separate Retrofit client on each call from AppConfig.gSendbirdUrl. Any reply emits
     * (true, null) whatever its content; an error becomes (false, null) instead of onError.
     */
    fun setCheckInSendbird(memberName: String, fcmToken: String): Observable<Pair<Boolean, ResultDTO?>> {
        return Observable.create { emitter: ObservableEmitter<Pair<Boolean, ResultDTO?>> ->
            val baseUrl = AppConfig.gSendbirdUrl
            val sendBirdApiService = RetrofitProvider.getRetrofitSendbird(baseUrl, context).create(
                RxApiService::class.java
            )
            val apiCall = sendBirdApiService.setCheckIn(memberName, "gcm", fcmToken)
            apiCall
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { _ ->
                        emitter.onNext(Pair(true, null))
                    },
                    { _: Throwable ->
                        emitter.onNext(Pair(false, null))
                    }
                )
        }
    }

    /**
     * An error body (isError) and a transport failure both clear the stored chat car fields and
     * emit false. Only a non-error reply copies the car into the chat fields.
     */
    fun checkCarDetail(carSeq: String): Observable<Boolean> {
        return Observable.create { emitter: ObservableEmitter<Boolean> ->
            val requestBody: JsonObject = ParamBuilder.getCarDetail(carSeq)
            val callAPI: Observable<CardetailDTO> = service.getCarDetail(requestBody)
            callAPI
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        if (response.isError) {
                            clearChatCarInfo()
                            emitter.onNext(false)
                        } else {
                            // 중고차 정보 보관
                            copyCarDetailToChat(response)
                            emitter.onNext(true)
                        }
                    },
                    { _: Throwable ->
                        clearChatCarInfo()
                        emitter.onNext(false)
                    }
                )
        }
    }

    /**
     * Same flow as checkCarDetail, but for the chat member fields, keyed by the sender ID.
     */
    fun checkSenderId(senderId: String): Observable<Boolean> {
        return Observable.create { emitter: ObservableEmitter<Boolean> ->
            val requestBody = ParamBuilder.getSenderIdDetail(senderId)
            val callAPI: Observable<MemberDTO> = service.getSenderIdDetail(requestBody)
            callAPI
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        if (response.isError) {
                            clearChatMemberInfo()
                            emitter.onNext(false)
                        } else {
                            // 회원정보 보관
                            copyMemberToChat(response)
                            emitter.onNext(true)
                        }
                    },
                    { _: Throwable ->
                        clearChatMemberInfo()
                        emitter.onNext(false)
                    }
                )
        }
    }

    /**
     * Sends the current base-domain cookies with the default parameters. Any reply counts as
     * success: the login_token cookie is blanked and stored credentials are cleared. A reply
     * without a body becomes a ResultDTO with the HTTP code as text, for example "401". A
     * transport error emits (false, null) and leaves everything stored.
     */
    fun logout(): Observable<Pair<Boolean, ResultDTO?>> {
        return Observable.create { emitter: ObservableEmitter<Pair<Boolean, ResultDTO?>> ->
            val baseUrl = AppConfig.gBaseDomain
            val cookies =
                CookieManager.getInstance().getCookie(AppConfig.gBaseDomain)

            val apiCall: Observable<ResultDTO> = service.logout(
                cookies,
                ParamBuilder.getDefaultParam()
            ).map { it.body() ?: ResultDTO(it.code().toString(), it.message(), JsonObject()) }

            apiCall
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        CookieManager.getInstance().setCookie(baseUrl, "$COOKIES_LOGIN_TOKEN=")
                        clearLoginCredentials()
                        emitter.onNext(Pair(true, response))
                    },
                    { _: Throwable ->
                        emitter.onNext(Pair(false, null))
                    }
                )
        }
    }

    /**
     * Builds a membershipLoginCheck body. The nation code comes from the first stored slot that
     * has one, in the order user, associateUser, dealer. LoginResponseCallback gets saveId and
     * autoLogin exactly as passed. An error reaches onError, and retry(1) then rebuilds the body
     * and sends it once more.
     */
    fun getLogin(loginId: String, loginPass: String, smMacId: String, autoLogin: Boolean, saveId: Boolean, session: SessionStore): Observable<Pair<Boolean, ResultDTO?>> {
        return Observable.create<Pair<Boolean, ResultDTO?>> { emitter: ObservableEmitter<Pair<Boolean, ResultDTO?>> ->
            val macCd = smMacId
            try {
                val jsonObject = JsonObject()
                val map = JsonObject()
                with(session) {
                    map.addProperty("loginId", loginId)
                    map.addProperty("loginPass", loginPass)
                    map.addProperty("smartphoneMacId", macCd)
                    map.addProperty("deviceToken", fcmPushToken)
                    map.addProperty("loginNationCd", user?.loginNationCd ?:associateUser?.loginNationCd?:dealer?.loginNationCd?:"")
                    jsonObject.addProperty("method", "membershipLoginCheck")
                    jsonObject.add("mapData", map)
                }
                val request = jsonObject
                service.login(request).subscribe({
                    LoginResponseCallback(
                        session, saveId, autoLogin,this,request,emitter
                    ).invoke(it)
                },{
                    LoginErrorForwarder(emitter).invoke(it)
                })
            } catch (error : kotlin.Throwable) {
                emitter.onError(error)
            }
        }
        .retry(1)
    }

    /**
     * Picks the server method from autoLoginType: User uses membershipLogout, AssociateUser or
     * None uses associateLogout, and Dealer or null uses dealerMembershipLogout. A session left
     * with autoLoginType null, as clearLoginCredentials and non-auto logins leave it, therefore
     * sends the dealer method.
     */
    fun getLogout(smMacId: String, session: SessionStore): Observable<Pair<Boolean, ResultDTO?>> {
        return Observable.create<Pair<Boolean, ResultDTO?>> { emitter: ObservableEmitter<Pair<Boolean, ResultDTO?>> ->
            try {
                val logoutRest = JsonObject()
                var autoLoginType = session.autoLoginType
                var doScript: String? = null
                val page = "gds://"
                Log.e("session.Type", page + autoLoginType)

                autoLoginType = session.autoLoginType
                when (autoLoginType) {
                    MemberType.User -> {
                        doScript = "membershipLogout"
                    }
                    MemberType.AssociateUser, MemberType.None -> {
                        doScript = "associateLogout"
                    }
                    MemberType.Dealer -> {
                        doScript = "dealerMembershipLogout"
                    }
                    null -> {
                        doScript = "dealerMembershipLogout"
                    }
                }
                val js = doScript
                logoutRest.addProperty("method", js)
                logoutRest.add("mapData", JsonObject())
                val params = logoutRest
                // A missing cookie string is sent as "". The callback stores any returned cookies
                // under the base domain read at this moment.
                service.logout(CookieManager.getInstance().getCookie(AppConfig.gBaseDomain) ?: "", params).subscribe({
                    LogoutResponseCallback(AppConfig.gBaseDomain,this,emitter).invoke(it)
                }, {
                    LogoutErrorForwarder(emitter).invoke(it)
                })
            } catch (error : kotlin.Throwable) {
                emitter.onError(error)
            }
        }
        .retry(1)
    }

    /**
     * Checks in on the main API service with the stored member name and push token, each "" when
     * absent. A non-empty token emits (true, token), an empty one (false, ""). Errors go to
     * onError and are retried once.
     */
    fun getToken(): Observable<Pair<Boolean, String>> {
        return Observable.create<Pair<Boolean, String>> { emitter: ObservableEmitter<Pair<Boolean, String>> ->
            service.setCheckIn(SessionStore(context).memberName ?: "", "gcm", SessionStore(context).fcmPushToken ?: "").subscribe(
                { TokenCallback(emitter).invoke(it) },
                { TokenErrorForwarder(emitter).invoke(it) }
            )
        }
        .retry(1)
    }

    /**
     * Fills the chat member fields from the member detail for loginId. On a transport error the
     * fields are cleared before onError, and retry(1) sends the request once more.
     */
    fun getMemberDetail(loginId: String, session: SessionStore): Observable<Boolean> {
        return Observable.create<Boolean> { emitter: ObservableEmitter<Boolean> ->
            try {
                service.getSenderIdDetail(ParamBuilder.getSenderIdDetail(loginId)).subscribe(
                    { MemberDetailCallback(this,emitter).invoke(it) },
                    { MemberDetailErrorCallback(this,emitter).invoke(it) }
                )
            } catch (e: java.lang.Exception) {
                emitter.onError(e)
            }
        }
            .retry(1)
    }

    /**
     * Unlike checkCarDetail, success here means errorCode "0000" (see CardDetailCallback), not the
     * isError flag.
     */
    fun getCardDetail(vin: String, session: SessionStore): Observable<Boolean> {
        return Observable.create<Boolean> { emitter: ObservableEmitter<Boolean> ->
            try {
                service.getCarDetail(ParamBuilder.getCarDetail(vin)).subscribe(
                    { CardDetailCallback(this,emitter).invoke(it) },
                    { CardDetailErrorCallback(this,emitter).invoke(it) }
                )
            } catch (error : kotlin.Throwable) {
                emitter.onError(error)
            }
        }
        .retry(1)
    }

    /**
     * Writes value, or "" for null, into the loginId of the stored User or Dealer member and
     * stores it back. Other types are ignored. An empty slot stays null, because the null read is
     * written back as it is.
     */
    fun setSaveId(memberType: User.MemberType, value: String?) {
        val sessionStore = SessionStore(context)
        when (memberType) {
            User.MemberType.User -> {
                val obj = sessionStore.user
                obj?.loginId = value ?: ""
                sessionStore.user = obj
            }

            User.MemberType.Dealer -> {
                val obj = sessionStore.dealer
                obj?.loginId = value ?: ""
                sessionStore.dealer = obj
            }
            else -> { }
        }
    }

    /**
     * Turns auto-login off and blanks the flat credential fields and the simple-login preferences.
     * Each of the three member slots keeps its object with every field but loginPass. Its memberNo
     * is therefore still there for pattern and PIN login, and each object is assigned back to the
     * slot it came from.
     */
    fun clearLoginCredentials() {
        val preference = SharedStorage
        val localList = arrayOf("loginIdForSimple", "loginPassForSimple")
        preference.removePref(context, *localList)
        val sessionStore = SessionStore(context)

        sessionStore.autoLoginType = null

        sessionStore.autoLogin = "N"
        sessionStore.loginID = ""
        sessionStore.loginPass = ""
        sessionStore.snsLoginId = ""
        sessionStore.snsLoginGbn = ""

        val userObj = sessionStore.associateUser
        val dealerObj = sessionStore.user
        val dealerObj2 = sessionStore.dealer

        if (userObj != null) {
            userObj.loginPass = ""
        }
        if (dealerObj != null) {
            dealerObj.loginPass = ""
        }
        if (dealerObj2 != null) {
            dealerObj2.loginPass = ""
        }

        sessionStore.associateUser = userObj
        sessionStore.user = dealerObj
        sessionStore.dealer = dealerObj2
    }

    /**
     * Removes the chat car preference keys and resets each chat car field. The sale amount becomes
     * 0 and soldout becomes true, so a cleared car reads as sold out.
     */
    fun clearChatCarInfo() {
        val preference = SharedStorage
        val localArray = arrayOf("carGubun", "vin", "carId", "carOptionCd", "carExteriorCd", "carInteriorCd", "carEngineNm", "prcFmVal", "prcToVal", "modelOptionCd", "modelNm", "salesModelYear", "changeModel", "basicOptionForChat", "choiceOptionForChat")
        preference.removePref(context, *localArray)
        val sessionStore = SessionStore(context)

        // 차량 정보 초기화
        sessionStore.chatCarSeq = ""
        sessionStore.chatDealerNo = ""
        sessionStore.chatDealerName = ""
        sessionStore.chatMakerName = ""
        sessionStore.chatCarName = ""
        sessionStore.chatModelName = ""
        sessionStore.chatGradeName = ""
        sessionStore.chatCarNo = ""
        sessionStore.chatCarPicUrl = ""
        sessionStore.chatDealerProfileUrl = ""
        sessionStore.chatDealerTel = ""
        sessionStore.chatSellAmt = 0
        sessionStore.chatSellAmtGbn = ""
        sessionStore.chatSoldout = true

        "err:${sessionStore.chatCarSeq}"
        "err:${sessionStore.chatDealerNo}"
    }

    /**
     * Removes the chat member preference keys and blanks each chat member field in SessionStore.
     */
    fun clearChatMemberInfo() {
        val preference = SharedStorage
        val localArray = arrayOf("memberType", "memberId", "carTrimCd", "carModelYear", "carModelCd", "carModelNm", "carTrimNm")
        preference.removePref(context, *localArray)
        val sessionStore = SessionStore(context)

        // 멤버회원 정보 초기화
        sessionStore.chatMemberNo = ""
        sessionStore.chatMemberName = ""
        sessionStore.chatMemberGbnCode = ""
        sessionStore.chatShopCityName = ""
        sessionStore.chatShopName = ""
        sessionStore.chatProfileUrl = ""
        sessionStore.chatProfileDefault = ""

        "err:${sessionStore.chatMemberNo}"
        "err:${sessionStore.chatMemberName}"
    }

    /**
     * Core of every network login. An empty token sends the body through service.login; any other
     * token goes through loginWithQuery together with did. keepCookies runs in map(), so cookies
     * from error replies are stored too. retry(2) allows up to three attempts before a thrown
     * error becomes (false, ResultDTO("0", "Login Error")).
     */
    fun login(
        body: JsonObject,
        refreshCookies: Boolean,
        sensitiveDataChanged: Boolean,
        token: String,
        did: String
    ): Observable<Pair<Boolean, ResultDTO?>> {

        // Created once, outside create(), so each retried subscription writes to this same
        // instance.
        val sessionStore = SessionStore(context)

        return Observable.create { emitter: ObservableEmitter<Pair<Boolean, ResultDTO?>> ->
            val apiCall: Observable<ResultDTO> = if (token == "") {
                service.login(body).map { keepCookies(it) }
            } else {
                service.loginWithQuery(token, did, body).map { keepCookies(it) }
            }

            // Only subscribeOn is set, so results reach the emitter on an io thread unless a
            // caller observes elsewhere.
            apiCall
                .subscribeOn(Schedulers.io())
                .retry(2)
                .subscribe(
                    { response ->
                        if (response.isError) {
                            // A server-side error is passed on as it is; nothing in the session or
                            // stored credentials changes.
                            emitter.onNext(Pair(false, response))
                        } else {
                            if (refreshCookies) {
                                CookieManager.getInstance().flush()
                            }
                            // 로그인 성공했다면 로그인 정보 백업
                            if (sensitiveDataChanged) {
                                // Copies loginId and loginPass from the request's mapData. A body
                                // without those keys, such as an SNS one, writes null.
                                sessionStore.loginID = body.getAsJsonObject("mapData").get("loginId")?.asString
                                sessionStore.loginPass = body.getAsJsonObject("mapData").get("loginPass")?.asString
                            }
                            // the member (and auto-login) is stored as the older login did; the cookies are already kept
                            LoginResponseCallback(sessionStore, refreshCookies, sensitiveDataChanged, this, body, emitter).invoke(Response.success(response))
                        }
                    },
                    { _: Throwable ->
                        emitter.onNext(Pair(false, ResultDTO("0", "Login Error", JsonObject())))
                    }
                )
        }
    }

    // support functions

    /** The login's cookies go to the WebView's cookie store, which the session's later calls and pages read. */
    private fun keepCookies(response: Response<ResultDTO>): ResultDTO {
        response.headers().values("Set-Cookie").forEach { CookieManager.getInstance().setCookie(AppConfig.gBaseDomain, it) }
        // A reply without a body becomes a ResultDTO with the HTTP code as text and the HTTP
        // message; a 500 gives code "500".
        return response.body() ?: ResultDTO(response.code().toString(), response.message(), JsonObject())
    }

    /**
     * Copies seven fields of the fetched member, number, name, member code, shop city, shop name,
     * profile URL and default profile image, into the matching chat member fields.
     */
    private fun copyMemberToChat(response: MemberDTO) {
        val sessionStore = SessionStore(context)

        // 회원정보 보관
        response.mapData.data.memberNo
        response.mapData.data.memberName
        response.mapData.data.memberGbnCode
        response.mapData.data.shopCityName
        response.mapData.data.shopName
        response.mapData.data.profileUrl
        response.mapData.data.profileDefaultImg

        sessionStore.chatMemberNo = response.mapData.data.memberNo
        sessionStore.chatMemberName = response.mapData.data.memberName
        sessionStore.chatMemberGbnCode = response.mapData.data.memberGbnCode
        sessionStore.chatShopCityName = response.mapData.data.shopCityName
        sessionStore.chatShopName = response.mapData.data.shopName
        sessionStore.chatProfileUrl = response.mapData.data.profileUrl
        sessionStore.chatProfileDefault = response.mapData.data.profileDefaultImg
    }

    private fun copyCarDetailToChat(response: CardetailDTO) {
        val sessionStore = SessionStore(context)

        response.mapData.toString()
        response.mapData.data.carName
        response.mapData.data.carSeq
        response.mapData.data.safeTel
        response.mapData.data.memberNo
        response.mapData.data.memberName
        response.mapData.data.makerName
        response.mapData.data.carName
        response.mapData.data.modelName
        response.mapData.data.gradeName
        response.mapData.data.carNo
        response.mapData.data.carpicUrl
        response.mapData.data.profileUrl
        response.mapData.data.safeTel
        response.mapData.data.sellAmt
        response.mapData.data.sellAmtGbn
        response.mapData.data.soldout

        // The car's memberNo and memberName fill the chat dealer fields.
        sessionStore.chatCarSeq = response.mapData.data.carSeq
        sessionStore.chatDealerNo = response.mapData.data.memberNo
        sessionStore.chatDealerName = response.mapData.data.memberName
        sessionStore.chatMakerName = response.mapData.data.makerName
        sessionStore.chatCarName = response.mapData.data.carName
        sessionStore.chatModelName = response.mapData.data.modelName
        sessionStore.chatGradeName = response.mapData.data.gradeName
        sessionStore.chatCarNo = response.mapData.data.carNo
        // Any URL containing "http" is kept as it is. A relative path such as "/img/a.jpg" becomes
        // AppConfig.gBaseDomain followed by "/img/a.jpg".
        sessionStore.chatCarPicUrl = if (response.mapData.data.carpicUrl.contains("http")) {
            response.mapData.data.carpicUrl
        } else {
            AppConfig.gBaseDomain + response.mapData.data.carpicUrl
        }
        sessionStore.chatDealerProfileUrl = response.mapData.data.profileUrl
        sessionStore.chatDealerTel = response.mapData.data.safeTel
        // The sale amount is stored through toInt().
        sessionStore.chatSellAmt = response.mapData.data.sellAmt.toInt()
        sessionStore.chatSellAmtGbn = response.mapData.data.sellAmtGbn
        sessionStore.chatSoldout = response.mapData.data.soldout
    }

    /**
     * Turns a login reply into session state. Three cases are decided from mapData: logged in,
     * forced URL, or failure. isLogin must be present whenever a body exists, and forceUrlYn when
     * isLogin is not "true".
     */
    private class LoginResponseCallback(
        private val session: SessionStore,
        private val saveId: Boolean,
        private val autoLogin: Boolean,
        private val authRepository: AuthRepository,
        private val loginRequest: JsonObject,
        private val emitter: ObservableEmitter<Pair<Boolean, ResultDTO?>>
    ) : Function1<Response<ResultDTO>, Unit>{
        override fun invoke(response: Response<ResultDTO>) {
            var isOK = false
            val result = response.body()
            val baseDomain = AppConfig.gBaseDomain
            val headers = response.headers()
            StringBuilder().append("result.mapData :").append(result?.mapData)
            // Logged in: every Set-Cookie header is stored under the base domain read above, and
            // the WebView is set to accept cookies.
            if (result != null && result.mapData.get("isLogin").asString == "true") {
                val cookieList = headers.values("Set-Cookie")
                var i = 0
                val k = cookieList.size
                while (i < k) {
                    val item = cookieList.get(i)
                    StringBuilder().append(baseDomain).append(':').append(item)
                    CookieManager.getInstance().setCookie(baseDomain, item)
                    ++i
                }
                CookieManager.getInstance().setAcceptCookie(true)
                results@ run {
                    if (session != null) {
                        // chattingToken is read unconditionally on success; chattingYn only when
                        // it is present.
                        session.authToken = result.mapData.get("chattingToken").asString
                    }
                    if (result.mapData.get("chattingYn") != null) {
                        session.chattingYn = result.mapData.get("chattingYn").asString
                    }
                    val localObject = result.mapData.getAsJsonObject("memberDetail")
                    // memberDetail decides the member type and supplies the stored member object.
                    val type = User.typeWithMemberDetail(localObject)
                    val member = User.fromJsonObject(localObject)
                    member.isSaveId = saveId
                    // Without auto-login the password is blanked before storing and autoLoginType
                    // is cleared, so autoLogin() will find no body and emit (false, null).
                    if (autoLogin) {
                        session?.autoLoginType = type
                        session?.autoLogin = "Y"
                    } else {
                        member.loginPass = ""
                        session?.autoLoginType = null
                        session?.autoLogin = "N"
                    }
                    // Each branch writes one slot and nulls the other two, so at most one member
                    // type is stored after a successful login.
                    if (type == MemberType.User) {
                        session?.user = member
                        session?.associateUser = null
                        session?.dealer = null
                        val loginId = localObject.get("loginId").asString
                        // A JSON null password becomes "". AppConfig receives real credentials
                        // only when auto-login is on.
                        val loginPass = if (localObject.get("loginPass") !== JsonNull.INSTANCE) localObject.get("loginPass").asString else ""
                        StringBuilder().append("**loginId :").append(loginId)
                        StringBuilder().append("**loginPass :").append(loginPass)
                        session?.loginIdForSimpleLogin = loginId
                        if (autoLogin) {
                            AppConfig.setMemberInfo(localObject, authRepository.context, loginId, loginPass)
                        } else {
                            AppConfig.setMemberInfo(localObject, authRepository.context, "", "")
                        }
                    } else if (type == MemberType.AssociateUser) {
                        var snsLoginId: String?
                        if (loginRequest.get("mapData") !== null) {
                            val reqObj = loginRequest.getAsJsonObject("mapData")
                            if (reqObj.get("snsId") !== null) {
                                snsLoginId = reqObj.get("snsId").asString
                                member.snsLoginId = snsLoginId
                            }
                            if (reqObj.get("snsLoginGbn") !== null) {
                                snsLoginId = reqObj.get("snsLoginGbn").asString
                                member.snsLoginGbn = snsLoginId
                            }
                        }
                        session?.associateUser = member
                        session?.dealer = null
                        session?.user = null
                        AppConfig.setMemberInfo(localObject, authRepository.context, "", "")
                    } else if (type == MemberType.Dealer) {
                        session?.dealer = member
                        session?.associateUser = null
                        session?.user = null
                        val loginId = localObject.get("loginId").asString
                        val loginPass = if (localObject.get("loginPass") !== JsonNull.INSTANCE) localObject.get("loginPass").asString else ""
                        session?.loginIdForSimpleLogin = loginId
                        if (autoLogin) {
                            AppConfig.setMemberInfo(localObject, authRepository.context, loginId, loginPass)
                        } else {
                            AppConfig.setMemberInfo(localObject, authRepository.context, "", "")
                        }
                    }
                    // Reached for every logged-in reply, including a member type outside the three
                    // handled, which stores no slot.
                    isOK = true
                    emitter.onNext(Pair(isOK, result))
                    return@run
                }
            } else if (result != null && result.mapData.get("forceUrlYn").asString == "Y") {
                val cookieList = headers.values("Set-Cookie")
                var i = 0
                val k = cookieList.size
                while (i < k) {
                    val item = cookieList.get(i)
                    StringBuilder().append(baseDomain).append(':').append(item)
                    CookieManager.getInstance().setCookie(baseDomain, item)
                    ++i
                }
                CookieManager.getInstance().setAcceptCookie(true)
                emitter.onNext(Pair(false, result))
                return
            } else {
                // Any other reply clears stored credentials. A missing body is replaced by a
                // ResultDTO built from the HTTP code and message.
                authRepository.clearLoginCredentials()
                if (result != null) {
                    val dto = result as ResultDTO
                    emitter.onNext(Pair<Boolean, ResultDTO>(isOK, dto))
                    return
                } else {
                    emitter.onNext(Pair<Boolean, ResultDTO>(isOK, ResultDTO(response.code().toString(), response.message(), JsonObject())))
                    return
                }
            }
        }
    }

    private class LoginErrorForwarder(
        private val emitter: ObservableEmitter<Pair<Boolean, ResultDTO?>>
    ) : Function1<Throwable, Unit>{
        /**
         * Hands the error to onError, which lets getLogin's retry(1) resubscribe once.
         */
        override fun invoke(error: Throwable) {
            emitter.onError(error)
        }
    }

    private class LogoutResponseCallback(
        private val url: String,
        private val authRepository: AuthRepository,
        private val emitter: ObservableEmitter<Pair<Boolean, ResultDTO?>>
    ) : Function1<Response<ResultDTO>, Unit>{
        /**
         * A logout counts only when mapData's isLogin is "false". The returned cookies are then
         * stored with "; Secure" appended, AppConfig.setLogout runs, and (true, result) is
         * emitted. Any other reply emits (false, result), where result may be null.
         */
        override fun invoke(response: Response<ResultDTO>) {
            val isLogout = false
            val result = response.body()
            StringBuilder().append("result.mapData :").append(result?.mapData)
            if (result != null && result.mapData.get("isLogin").asString == "false") {
                val cookieList = response.headers().values("Set-Cookie")
                var i = 0
                val k = cookieList.size
                while (i < k) {
                    CookieManager.getInstance().setCookie(url, cookieList.get(i) + "; Secure")
                    ++i
                }
                CookieManager.getInstance().setAcceptCookie(true)
                AppConfig.setLogout(authRepository.context)
                emitter.onNext(Pair<Boolean, ResultDTO?>(true, result))
                return
            } else {
                emitter.onNext(Pair<Boolean, ResultDTO?>(isLogout, result))
                return
            }
        }
    }

    private class LogoutErrorForwarder(
        private val emitter: ObservableEmitter<Pair<Boolean, ResultDTO?>>
    ) : Function1<Throwable, Unit>{
        /**
         * Hands the error to onError so getLogout's retry(1) can resend once.
         */
        override fun invoke(error: Throwable) {
            emitter.onError(error)
        }
    }

    private class TokenCallback(
        private val emitter: ObservableEmitter<Pair<Boolean, String>>
    ) : Function1<AuthDTO, Unit>{
        /**
         * The empty string marks a missing token; no other value is checked.
         */
        override fun invoke(authDto: AuthDTO) {
            if (authDto.token != "") {
                emitter.onNext(Pair<Boolean, String>(true, authDto.token))
                return
            } else {
                emitter.onNext(Pair<Boolean, String>(false, ""))
                return
            }
        }
    }

    private class TokenErrorForwarder(
        private val emitter: ObservableEmitter<Pair<Boolean, String>>
    ) : Function1<Throwable, Unit>{
        /**
         * Hands the error to onError so getToken's retry(1) can resend once.
         */
        override fun invoke(error: Throwable) {
            emitter.onError(error)
        }
    }

    private class MemberDetailCallback(
        private val authRepository: AuthRepository,
        private val emitter: ObservableEmitter<Boolean>
    ) : Function1<MemberDTO, Unit> {
        override fun invoke(response: MemberDTO) {
            // Uses the isError flag: a member is copied only from a non-error reply; otherwise the
            // chat member fields are cleared.
            if (!response.isError) {
                authRepository.copyMemberToChat(response)
                emitter.onNext(true)
            } else {
                authRepository.clearChatMemberInfo()
                emitter.onNext(false)
            }
        }
    }

    private class MemberDetailErrorCallback(
        private val authRepository: AuthRepository,
        private val emitter: ObservableEmitter<Boolean>
    ) : Function1<Throwable, Unit> {
        /**
         * Clears before forwarding, so a failed attempt leaves no stale chat member even while
         * retry(1) is still pending.
         */
        override fun invoke(error: Throwable) {
            authRepository.clearChatMemberInfo()
            emitter.onError(error)
        }
    }

    private class CardDetailCallback(
        private val authRepository: AuthRepository,
        private val emitter: ObservableEmitter<Boolean>
    ) : Function1<CardetailDTO, Unit> {
        override fun invoke(response: CardetailDTO) {
            // Only the exact code "0000" counts as success; any other code clears the chat car
            // fields and emits false.
            if (response.errorCode == "0000") {
                authRepository.copyCarDetailToChat(response)
                emitter.onNext(true)
            } else {
                authRepository.clearChatCarInfo()
                emitter.onNext(false)
            }
        }
    }

    private class CardDetailErrorCallback(
        private val authRepository: AuthRepository,
        private val emitter: ObservableEmitter<Boolean>
    ) : Function1<Throwable, Unit> {
        /**
         * Clears the chat car fields before onError, so every failed attempt, the retried one
         * included, leaves them reset.
         */
        override fun invoke(error: Throwable) {
            authRepository.clearChatCarInfo()
            emitter.onError(error)
        }
    }
}
