package app.auth3

import android.content.Context
import android.util.Log
import android.webkit.CookieManager
import app.auth3.User.MemberType
import app.session.AppConfig
import app.session.SessionStore
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import kr.co.calronex.cha.android.crypto.AuthDTO
import kr.co.calronex.cha.android.crypto.ResultDTO
import kr.co.calronex.cha.android.crypto.sendbird.cardetail.CardetailDTO
import kr.co.calronex.cha.android.crypto.sendbird.member.MemberDTO
import retrofit2.Response

class AuthRepository(
    val context: Context
) {
    fun getLogin(loginId: String, loginPass: String, smMacId: String, autoLogin: Boolean, saveId: Boolean, session: SessionStore): Observable<Pair<Boolean, ResultDTO?>> {
        return Observable.create<Pair<Boolean, ResultDTO?>> { emitter: ObservableEmitter<Pair<Boolean, ResultDTO?>> ->
            val macCd = Usim.GetMacAddress(context)
            try {
                val jsonObject = JsonObject()
                val map = JsonObject()
                with(session) {
                    map.addProperty("loginId", loginId)
                    map.addProperty("loginPass", loginPass)
                    map.addProperty("smartphoneMacId", macCd)
                    map.addProperty("deviceToken", deviceToken)
                    map.addProperty("loginNationCd", user?.loginNationCd ?:associateUser?.loginNationCd?:dealer?.loginNationCd?:"")
                    jsonObject.addProperty("method", "membershipLoginCheck")
                    jsonObject.add("mapData", map)
                }
                val request = jsonObject
                PostAPIService.shared().postMembershipLoginCheckAPI(request, {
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
                PostAPIService.shared().postMembershipLogoutPCRestAPI(params, {
                    LogoutResponseCallback(js,this,emitter).invoke(it)
                }, {
                    LogoutErrorForwarder(emitter).invoke(it)
                })
            } catch (error : kotlin.Throwable) {
                emitter.onError(error)
            }
        }
        .retry(1)
    }

    fun getToken(): Observable<Pair<Boolean, String>> {
        return Observable.create<Pair<Boolean, String>> { emitter: ObservableEmitter<Pair<Boolean, String>> ->
            PostAPIService.shared().authRest(
                { TokenCallback(emitter).invoke(it) },
                { TokenErrorForwarder(emitter).invoke(it) }
            )
        }
        .retry(1)
    }

    fun getMemberDetail(loginId: String, session: SessionStore): Observable<Boolean> {
        return Observable.create<Boolean> { emitter: ObservableEmitter<Boolean> ->
            try {
                PostAPIService.shared().getMemberDetail(
                    loginId,
                    { MemberDetailCallback(this,emitter).invoke(it) },
                    { MemberDetailErrorCallback(this,emitter).invoke(it) }
                )
            } catch (e: java.lang.Exception) {
                emitter.onError(e)
            }
        }
            .retry(1)
    }

    fun getCardDetail(vin: String, session: SessionStore): Observable<Boolean> {
        return Observable.create<Boolean> { emitter: ObservableEmitter<Boolean> ->
            try {
                PostAPIService.shared().getCarDetail(
                    vin,
                    "",
                    { CardDetailCallback(this,emitter).invoke(it) },
                    { CardDetailErrorCallback(this,emitter).invoke(it) }
                )
            } catch (error : kotlin.Throwable) {
                emitter.onError(error)
            }
        }
        .retry(1)
    }

    fun clearLoginCredentials() {
        val preference = Preference(context)
        val localList = arrayOf("loginIdForSimple", "loginPassForSimple")
        preference.removePref(*localList)
    }

    private fun clearChatMemberInfo() {
        val preference = Preference(context)
        val localArray = arrayOf("memberType", "memberId", "carTrimCd", "carModelYear", "carModelCd", "carModelNm", "carTrimNm")
        preference.removePref(*localArray)
    }

    private fun clearChatCarInfo() {
        val preference = Preference(context)
        val localArray = arrayOf("carGubun", "vin", "carId", "carOptionCd", "carExteriorCd", "carInteriorCd", "carEngineNm", "prcFmVal", "prcToVal", "modelOptionCd", "modelNm", "salesModelYear", "changeModel", "basicOptionForChat", "choiceOptionForChat")
        preference.removePref(*localArray)
    }

    private fun copyMemberToChat(member: MemberDTO) {
        val preference = Preference(context)
        val mapData = member.getMapData()
        val memberId = mapData.loginId
        if (mapData.chatMemberId != "") {
            preference.setPreference("memberId", mapData.chatMemberId)
        } else {
            preference.setPreference("memberId", memberId)
        }
        preference.setPreference("memberType", mapData.memberGcd)
    }

    private fun copyCarDetailToChat(cardetail: CardetailDTO) {
        val presetting = Preference(context)
        val respList = cardetail.mapData.carInfo as Collection<*>
        if (respList.isEmpty()) {
            clearChatCarInfo()
            return
        }
        val info = cardetail.mapData.carInfo[0]
        presetting.setPreferenceRemove("carGubun")
        presetting.setPreferenceRemove("vin")
        presetting.setPreferenceRemove("carId")
        presetting.setPreferenceRemove("carOptionCd")
        presetting.setPreferenceRemove("carExteriorCd")
        presetting.setPreferenceRemove("carInteriorCd")
        presetting.setPreferenceRemove("carEngineNm")
        presetting.setPreferenceRemove("prcFmVal")
        presetting.setPreferenceRemove("prcToVal")
        var str = ""
        presetting.setPreference("carGubun", if (info.getChatCarGubun() !== null) info.getChatCarGubun() else str)
        presetting.setPreference("vin", if (info.getVin() !== null) info.getVin() else str)
        presetting.setPreference("carId", if (info.getCarId() !== null) info.getCarId() else str)
        presetting.setPreference("carOptionCd", if (info.getCarOptionCd() !== null) info.getCarOptionCd() else str)
        presetting.setPreference("carExteriorCd", if (info.getCarExteriorCd() !== null) info.getCarExteriorCd() else str)
        presetting.setPreference("carInteriorCd", if (info.getCarInteriorCd() !== null) info.getCarInteriorCd() else str)
        presetting.setPreference("carEngineNm", if (info.getCarEngineNm() !== null) info.getCarEngineNm() else str)
        presetting.setPreference("prcFmVal", if (info.getPrcFmVal() !== null) info.getPrcFmVal() else str)
        presetting.setPreference("prcToVal", if (info.getPrcToVal() !== null) info.getPrcToVal() else str)

        val modelInfo = info.modelInfo
        presetting.setPreference("modelOptionCd", modelInfo?.getmOptionCd() ?: str)
        presetting.setPreference("modelNm", modelInfo?.mModelNm ?: str)

        presetting.setPreference("salesModelYear", info.getSalesModelYear() ?: str)
        presetting.setPreference("changeModel", info.getChangeModel() ?: str)
        presetting.setPreference("basicOptionForChat", info.getBasicOptionCd() ?: str)
        presetting.setPreference("choiceOptionForChat", info.getChoiceOptionCd() ?: str)
    }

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
            val baseDomain = AppConfig.getGBaseDomain()
            val headers = response.headers()
            StringBuilder().append("result.mapData :").append(result?.getMapData())
            if (result != null && result.getMapData().get("isLogin").asString == "true") {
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
                        session.authToken = result.getMapData().get("chattingToken").asString
                    }
                    if (result.getMapData().get("chattingYn") != null) {
                        session.chattingYn = result.getMapData().get("chattingYn").asString
                    }
                    val localObject = result.getMapData().getAsJsonObject("memberDetail")
                    val type = User.typeWithMemberDetail(localObject)
                    val member = User.fromJsonObject(localObject)
                    member.saveId = saveId
                    if (autoLogin) {
                        session?.autoLoginType = type
                        session?.autoLogin = "Y"
                    } else {
                        member.loginPass = ""
                        session?.autoLoginType = null
                        session?.autoLogin = "N"
                    }
                    if (type == MemberType.User) {
                        session?.user = member
                        session?.associateUser = null
                        session?.dealer = null
                        val loginId = localObject.get("loginId").asString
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
                        val loginPass = localObject.get("loginPass").asString
                        session?.loginIdForSimpleLogin = loginId
                        if (autoLogin) {
                            AppConfig.setMemberInfo(localObject, authRepository.context, loginId, loginPass)
                        } else {
                            AppConfig.setMemberInfo(localObject, authRepository.context, "", "")
                        }
                    }
                    isOK = true
                    emitter.onNext(Pair(isOK, result))
                    return@run
                }
            } else if (result != null && result.getMapData().get("forceUrlYn").asString == "Y") {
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
        override fun invoke(error: Throwable) {
            emitter.onError(error)
        }
    }

    private class LogoutResponseCallback(
        private val url: String,
        private val authRepository: AuthRepository,
        private val emitter: ObservableEmitter<Pair<Boolean, ResultDTO?>>
    ) : Function1<Response<ResultDTO>, Unit>{
        override fun invoke(response: Response<ResultDTO>) {
            val isLogout = false
            val result = response.body()
            StringBuilder().append("result.mapData :").append(result?.getMapData())
            if (result != null && result.getMapData().get("isLogin").asString == "false") {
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
        override fun invoke(error: Throwable) {
            emitter.onError(error)
        }
    }

    private class TokenCallback(
        private val emitter: ObservableEmitter<Pair<Boolean, String>>
    ) : Function1<AuthDTO, Unit>{
        override fun invoke(authDto: AuthDTO) {
            if (authDto.getToken() != "") {
                emitter.onNext(Pair<Boolean, String>(true, authDto.getToken()))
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
        override fun invoke(error: Throwable) {
            emitter.onError(error)
        }
    }

    private class MemberDetailCallback(
        private val authRepository: AuthRepository,
        private val emitter: ObservableEmitter<Boolean>
    ) : Function1<MemberDTO, Unit> {
        override fun invoke(response: MemberDTO) {
            if (response.getErrorCode() == "0000") {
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
            if (response.getErrorCode() == "0000") {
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
        override fun invoke(error: Throwable) {
            authRepository.clearChatCarInfo()
            emitter.onError(error)
        }
    }
}
