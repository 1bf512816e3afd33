/*
 * Builds the Gson request bodies that the app sends to its server, one factory function per call.
 * Every function returns a new outer object whose only key is "mapData", holding a nested object
 * of named fields, so a result looks like {"mapData": {"deviceId": "..."}}. Functions that need
 * the logged-in member, push token or Xas credentials first rebuild the shared session field from
 * the given Context and then read from it. Device-scoped requests take their deviceId from
 * CommonUtils2.getUUID(context) instead. Keys and values are sent as strings, with "Y"/"N" used
 * for the yes/no flags.
 */
package app.session

import android.content.Context
import com.google.gson.JsonObject

/**
 * The class is abstract and all of its members live in the companion object, so callers use it as
 * ParamBuilder.getXxx(...) without creating an instance.
 */
abstract class ParamBuilder {
    /* JSON Data Builder */
    companion object {

        /**
         * Shared across all builders. Each function that reads it assigns a new SessionStore just
         * before use, so no function depends on a value left by an earlier call. Because it is a
         * single mutable static field, two threads building parameters at once can replace each
         * other's store.
         */
        private var session: SessionStore? = null

        private val logTag: String = "JsonParam"

        // 로그인
        fun getLoginParams(
            context: Context,
            id: String,
            password: String,
            gbnCode: String,
            sAutoLogin: Boolean = false
        ): JsonObject {

            // This uses the Context exactly as passed. Most of the other builders pass
            // context.applicationContext instead.
            session = SessionStore(context)

            val jsonRaw = JsonObject()
            val jsonObj = JsonObject()
            // Only store-release builds send the stored Xas session and token. Every other build
            // sends the fixed literal "TestXasValue" for both keys.
            if (AppConfig.storeRelease) {
                jsonObj.addProperty("sessionIdXas", session?.xasSession)
                jsonObj.addProperty("tokenXas", session?.xasToken)
            } else {
                jsonObj.addProperty("sessionIdXas", "TestXasValue")
                jsonObj.addProperty("tokenXas", "TestXasValue")
            }
            jsonObj.addProperty("loginId", id)
            jsonObj.addProperty("loginPass", password)
            // The PIN and pattern keys are always present but empty here, so the server receives
            // the full set of login fields whichever method is used. The PIN and pattern builders
            // below fill their own field and send the others as "".
            jsonObj.addProperty("loginPassPin", "")
            jsonObj.addProperty("loginPassPattern", "")
            // An empty gbnCode falls back to AppConfig.sMemberGbnUser. For example, "" sends that
            // default, while "02" is sent as "02". The PIN, pattern and SNS builders use the same
            // fallback.
            if (gbnCode.isNotEmpty()) {
                jsonObj.addProperty("memberGbnCode", gbnCode)
            } else {
                jsonObj.addProperty("memberGbnCode", AppConfig.sMemberGbnUser)
            }
            jsonObj.addProperty("memberNo", "")
            // When session?.fcmPushToken is null, Gson's addProperty stores a JSON null for this
            // key instead of leaving it out.
            jsonObj.addProperty("gcmPushKey", session?.fcmPushToken)
            // 자동 로그인 유무
            if (sAutoLogin == true) {
                jsonObj.addProperty("autoLoginYn", "Y")

            } else {
                jsonObj.addProperty("autoLoginYn", "N")
            }
            // This flag is separate from autoLoginYn above. autoLoginYn comes from the sAutoLogin
            // argument, while autoLoginCheck comes from the stored session value. A null session
            // value counts as "N".
            if (session?.autoLoginButtonYn == true) {
                jsonObj.addProperty("autoLoginCheck", "Y");
            } else {
                jsonObj.addProperty("autoLoginCheck", "N");
            }
            jsonRaw.add("mapData", jsonObj)

            return jsonRaw
        }

        // 로그인
        fun getAutoLoginYn(context: Context): JsonObject {

            val jsonRaw = JsonObject()
            val jsonObj = JsonObject()
            // Takes no session data. The device UUID is the only identifying field.
            jsonObj.addProperty("deviceId", CommonUtils2.getUUID(context))
            jsonRaw.add("mapData", jsonObj)
            return jsonRaw

        }

        /**
         * Sends the fixed device kind "AND" together with the caller's type. A null type is stored
         * as a JSON null.
         */
        fun getLuncherBG(type: String?): JsonObject {
            val jsonRaw = JsonObject()
            val jsonObj = JsonObject()

            jsonObj.addProperty("deviceKind", "AND")
            jsonObj.addProperty("type", type)
            jsonRaw.add("mapData", jsonObj)
            return jsonRaw
        }


        fun getPushAgreeYn(context: Context): JsonObject {

            val jsonRaw = JsonObject()
            val jsonObj = JsonObject()
            jsonObj.addProperty("deviceId", CommonUtils2.getUUID(context))
            jsonRaw.add("mapData", jsonObj)
            return jsonRaw

        }

        /**
         * Uses the same deviceId pattern as the other push builders. Only the name of the
         * agreement key differs between them: pushAgreeYn, carRegistPushAgreeYn or
         * marketPricePushAgreeYn.
         */
        fun setPushAgreeYn(context: Context, agreeYn: String): JsonObject {

            val jsonRaw = JsonObject()
            val jsonObj = JsonObject()
            jsonObj.addProperty("pushAgreeYn", agreeYn)
            jsonObj.addProperty("deviceId", CommonUtils2.getUUID(context))
            jsonRaw.add("mapData", jsonObj)
            return jsonRaw

        }

        /**
         * agreeYn is passed through unchanged, so callers must supply the value the server
         * expects.
         */
        fun setCarRegiPushAgreeYn(context: Context, agreeYn: String): JsonObject {

            val jsonRaw = JsonObject()
            val jsonObj = JsonObject()
            jsonObj.addProperty("carRegistPushAgreeYn", agreeYn)
            jsonObj.addProperty("deviceId", CommonUtils2.getUUID(context))
            jsonRaw.add("mapData", jsonObj)
            return jsonRaw

        }

        /**
         * Pairs the caller's push token with the device UUID. It does not read the token stored in
         * the session.
         */
        fun getPushToken(context: Context, token: String): JsonObject {

            val jsonRaw = JsonObject()
            val jsonObj = JsonObject()
            jsonObj.addProperty("pushToken", token)
            jsonObj.addProperty("deviceId", CommonUtils2.getUUID(context))
            jsonRaw.add("mapData", jsonObj)
            return jsonRaw

        }

        fun getLoginIdParam(context: Context): JsonObject {
            // Rebuilds the shared session from the application context so that memberNo reflects
            // what is currently stored.
            session = SessionStore(context.applicationContext)
            val jsonRaw = JsonObject()
            val jsonObj = JsonObject()
            jsonObj.addProperty("memberNo", session?.memberNo)
            jsonRaw.add("mapData", jsonObj)
            return jsonRaw
        }


        /**
         * Sends the SNS type and token exactly as given. Null arguments become JSON nulls.
         */
        fun setSnsMemberRegi(snsLoginGbn: String?, snsLoginToken: String?): JsonObject {

            val jsonRaw = JsonObject()
            val jsonObj = JsonObject()
            jsonObj.addProperty("snsLoginGbn", snsLoginGbn)
            jsonObj.addProperty("snsLoginToken", snsLoginToken)
            jsonRaw.add("mapData", jsonObj)
            return jsonRaw

        }

        /**
         * Every field is nullable and passed through as-is. There is no fallback or validation.
         */
        fun setMyDataMemberModify(
            memberName: String?,
            birthDay: String?,
            gender: String?,
            hand: String?,
            ci: String?
        ): JsonObject {

            var jsonRaw = JsonObject()
            val jsonObj = JsonObject()
            jsonObj.addProperty("memberName", memberName)
            jsonObj.addProperty("birthDay", birthDay)
            jsonObj.addProperty("gender", gender)
            jsonObj.addProperty("hand", hand)
            jsonObj.addProperty("ci", ci)
            jsonRaw.add("mapData", jsonObj)
            return jsonRaw
        }

        /**
         * Takes no arguments. The device kind "AND" is the only field.
         */
        fun getPopupInfo(): JsonObject {
            val jsonRaw = JsonObject()
            val jsonObj = JsonObject()
            jsonObj.addProperty("deviceKind", "AND")
            jsonRaw.add("mapData", jsonObj)

            return jsonRaw
        }

        /**
         * This builds the same body as getLoginIdParam: a single memberNo read from a freshly
         * rebuilt session.
         */
        fun getMemberParam(context: Context): JsonObject {
            session = SessionStore(context.applicationContext)
            val jsonRaw = JsonObject()
            val jsonObj = JsonObject()
            jsonObj.addProperty("memberNo", session?.memberNo)
            jsonRaw.add("mapData", jsonObj)
            return jsonRaw
        }


        /**
         * The body carries only groupCode.
         */
        fun getCommonCodeParams(groupCode: String, commonCode: String): JsonObject {

            val jsonRaw = JsonObject()
            val jsonObj = JsonObject()
            jsonObj.addProperty("groupCode", groupCode)
            jsonRaw.add("mapData", jsonObj)
            return jsonRaw
        }

        /**
         * Reads userID from the session and sends it under the key "loginId".
         */
        fun getCheckUrlsParam(context: Context): JsonObject {
            session = SessionStore(context.applicationContext)
            val jsonRaw = JsonObject()
            val jsonObj = JsonObject()
            jsonObj.addProperty("loginId", session?.userID)
            jsonRaw.add("mapData", jsonObj)
            return jsonRaw
        }

        /**
         * Registers a PIN for the member stored in the session. The PIN is sent under loginPassPin
         * together with that memberNo.
         */
        fun regiPinParams(context: Context, password: String): JsonObject {
            session = SessionStore(context.applicationContext)
            val jsonRaw = JsonObject()
            val jsonObj = JsonObject()
            jsonObj.addProperty("loginPassPin", password)
            jsonObj.addProperty("memberNo", session?.memberNo)
            jsonRaw.add("mapData", jsonObj)
            return jsonRaw
        }

        /**
         * This mirrors regiPinParams, but the value goes under loginPassPattern.
         */
        fun regiPatternParams(context: Context, password: String): JsonObject {
            session = SessionStore(context.applicationContext)
            val jsonRaw = JsonObject()
            val jsonObj = JsonObject()
            jsonObj.addProperty("loginPassPattern", password)
            jsonObj.addProperty("memberNo", session?.memberNo)
            jsonRaw.add("mapData", jsonObj)
            return jsonRaw
        }

        /**
         * Sends the device UUID together with the caller-supplied identity fields. None of them
         * come from the session.
         */
        fun setDeviceRegist(
            context: Context,
            loginId: String?,
            ci: String?,
            snsLoginToken: String?,
            snsLoginGbn: String?
        ): JsonObject {

            val jsonRaw = JsonObject()
            val jsonObj = JsonObject()
            jsonObj.addProperty("loginId", loginId)
            jsonObj.addProperty("deviceId", CommonUtils2.getUUID(context))
            jsonObj.addProperty("ci", ci)
            jsonObj.addProperty("snsLoginToken", snsLoginToken)
            jsonObj.addProperty("snsLoginGbn", snsLoginGbn)
            jsonRaw.add("mapData", jsonObj)

            return jsonRaw
        }


        /**
         * The caller passes memberNo here explicitly, unlike the builders that read it from the
         * session.
         */
        fun setPushTipRegi(danjiNo: String?, memberNo: String?): JsonObject {

            val jsonRaw = JsonObject()
            val jsonObj = JsonObject()
            jsonObj.addProperty("memberNo", memberNo)
            jsonObj.addProperty("danjiNo", danjiNo)
            jsonRaw.add("mapData", jsonObj)
            return jsonRaw

        }

        fun getCarDetail(carSeq: String?): JsonObject {

            val jsonRaw = JsonObject()
            val jsonObj = JsonObject()
            // This key uses snake_case, as do member_no and direct_link below, unlike the
            // camelCase keys elsewhere.
            jsonObj.addProperty("car_seq", carSeq)

            jsonRaw.add("mapData", jsonObj)

            return jsonRaw

        }

        /**
         * Sends only the stored Xas session and token. There is no release-build check here, so
         * stored values are sent in every build.
         */
        fun getLoginTokenParams(context: Context): JsonObject {

            session = SessionStore(context.applicationContext)
            val jsonRaw = JsonObject()
            val jsonObj = JsonObject()
            jsonObj.addProperty("sessionIdXas", session?.xasSession)
            jsonObj.addProperty("tokenXas", session?.xasToken)
            jsonRaw.add("mapData", jsonObj)
            return jsonRaw

        }

        /**
         * Builds the PIN login body. loginId and loginPass are sent as "", and the member is
         * identified by the memberNo argument.
         */
        fun getLoginPinParams(
            context: Context,
            memberNo: String,
            pinPass: String,
            gbnCode: String
        ): JsonObject {

            session = SessionStore(context.applicationContext)
            val jsonRaw = JsonObject()
            val jsonObj = JsonObject()
            jsonObj.addProperty("sessionIdXas", session?.xasSession)
            jsonObj.addProperty("tokenXas", session?.xasToken)
            jsonObj.addProperty("loginId", "")
            jsonObj.addProperty("loginPass", "")
            jsonObj.addProperty("loginPassPin", pinPass)
            jsonObj.addProperty("loginPassPattern", "")
            if (gbnCode.isNotEmpty()) {
                jsonObj.addProperty("memberGbnCode", gbnCode)
            } else {
                jsonObj.addProperty("memberGbnCode", AppConfig.sMemberGbnUser)
            }
            jsonObj.addProperty("memberNo", memberNo)
            jsonObj.addProperty("gcmPushKey", session?.fcmPushToken)
            jsonRaw.add("mapData", jsonObj)
            return jsonRaw

        }


        /**
         * Builds the SNS login body from the SNS type, ID and optional auth token, plus the
         * session's Xas values and push key.
         */
        fun getSnsLoginParams(
            context: Context,
            snsGbn: String,
            snsID: String,
            gbnCode: String,
            sAutoLogin: Boolean = false,
            snsLoginAuthToken: String = ""
        ): JsonObject {

            session = SessionStore(context.applicationContext)

            val jsonRaw = JsonObject()
            val jsonObj = JsonObject()
            jsonObj.addProperty("sessionIdXas", session?.xasSession)
            jsonObj.addProperty("tokenXas", session?.xasToken)
            jsonObj.addProperty("snsLoginGbn", snsGbn)
            jsonObj.addProperty("snsLoginToken", snsID)
            // The auth token key is added only when the argument is non-empty. With the default
            // "", the key is absent from the body rather than sent as "".
            if (snsLoginAuthToken != "") {
                jsonObj.addProperty("snsLoginAuthToken", snsLoginAuthToken)
            }
            jsonObj.addProperty("gcmPushKey", session?.fcmPushToken)
            if (gbnCode.isNotEmpty()) {
                jsonObj.addProperty("memberGbnCode", gbnCode)
            } else {
                jsonObj.addProperty("memberGbnCode", AppConfig.sMemberGbnUser)
            }
            jsonObj.addProperty("gcmPushKey", session?.fcmPushToken)
            if (sAutoLogin == true) {
                jsonObj.addProperty("autoLoginYn", "Y")
            } else {
                jsonObj.addProperty("autoLoginYn", "N")
            }
            jsonRaw.add("mapData", jsonObj)

            return jsonRaw
        }

        /**
         * Builds the pattern login body. It has the same shape as the PIN body, but the secret
         * goes under loginPassPattern and loginPassPin stays "".
         */
        fun getLoginPatternParams(
            context: Context,
            memberNo: String,
            patternPass: String,
            gbnCode: String
        ): JsonObject {

            session = SessionStore(context.applicationContext)
            val jsonRaw = JsonObject()
            val jsonObj = JsonObject()
            jsonObj.addProperty("sessionIdXas", session?.xasSession)
            jsonObj.addProperty("tokenXas", session?.xasToken)
            jsonObj.addProperty("loginId", "")
            jsonObj.addProperty("loginPass", "")
            jsonObj.addProperty("loginPassPin", "")
            jsonObj.addProperty("loginPassPattern", patternPass)
            if (gbnCode.isNotEmpty()) {
                jsonObj.addProperty("memberGbnCode", gbnCode)
            } else {
                jsonObj.addProperty("memberGbnCode", AppConfig.sMemberGbnUser)
            }
            jsonObj.addProperty("memberNo", memberNo)
            jsonObj.addProperty("gcmPushKey", session?.fcmPushToken)
            jsonRaw.add("mapData", jsonObj)
            return jsonRaw

        }

        /**
         * Market-price push consent for this device, with agreeYn passed through unchanged.
         */
        fun setMarketPricePushAgreeYn(context: Context, agreeYn: String): JsonObject {

            val jsonRaw = JsonObject()
            val jsonObj = JsonObject()
            jsonObj.addProperty("marketPricePushAgreeYn", agreeYn)
            jsonObj.addProperty("deviceId", CommonUtils2.getUUID(context))
            jsonRaw.add("mapData", jsonObj)
            return jsonRaw
        }

        /**
         * Uses the generic pushAgreeYn key, so the body is identical to setPushAgreeYn with the
         * same arguments.
         */
        fun setCommunityPushAgreeYn(context: Context, agreeYn: String): JsonObject {
            val jsonRaw = JsonObject()
            val jsonObj = JsonObject()
            jsonObj.addProperty("pushAgreeYn", agreeYn)
            jsonObj.addProperty("deviceId", CommonUtils2.getUUID(context))
            jsonRaw.add("mapData", jsonObj)
            return jsonRaw
        }

        /**
         * Uses the snake_case key member_no, and the caller supplies the value.
         */
        fun getSenderIdDetail(memberNo: String?): JsonObject {

            val jsonRaw = JsonObject()
            val jsonObj = JsonObject()
            jsonObj.addProperty("member_no", memberNo)

            jsonRaw.add("mapData", jsonObj)
            return jsonRaw

        }

        /**
         * Returns {"mapData": {}} for calls that need the wrapper but no fields.
         */
        fun getDefaultParam(): JsonObject {
            return JsonObject().apply {
                add("mapData", JsonObject())
            }
        }

        /**
         * Builds the same mapData wrapper as the other builders, using Kotlin's apply to construct
         * the objects in place. The two nullable arguments become car_seq and direct_link.
         */
        fun getSmsChatMsg(carSeq: String?, direct_link: String?): JsonObject {
            return JsonObject().apply {
                val subObj = JsonObject().apply {
                    addProperty("car_seq", carSeq)
                    addProperty("direct_link", direct_link)
                }
                add("mapData", subObj)
            }
        }
    }
}
