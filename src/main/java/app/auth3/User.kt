/*
 * Holds a logged-in member's details and converts them to and from a compact JSON string whose
 * keys are the letters "a" to "r". encodedJsonString builds that string by hand and escapes each
 * text value through Gson. fromEncodedJsonString parses the string, renameKeys maps the letters
 * back to field names, and fromJsonObject reads each field with a fallback value.
 * typeWithMemberCode sorts a member into a MemberType by comparing a pair of codes with AppConfig
 * constants.
 */
package app.auth3

import app.session.AppConfig
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

/**
 * 로그인한 회원의 정보를 담는 클래스입니다.
 * 축약된 키("a" ~ "r")를 사용하는 JSON 문자열로 저장하고 다시 읽어오는 기능을 제공합니다.
 */
class User(
    val memberNo: String = "",
    val memberName: String = "",
    val memberGbnCode: String = "",
    val memberGbnCode2: String = "",
    var loginId: String = "",
    val loginIdMask: String = "",
    val loginId2: String = "",
    var loginPass: String = "",
    var snsLoginId: String = "",
    var snsLoginGbn: String = "",
    val snsKakaoYn: String = "",
    val snsNaverYn: String = "",
    val snsGoogleYn: String = "",
    val snsFacebookYn: String = "",
    var isSaveId: Boolean = true,
    val genderName: String = "",
    val birthYear: String = "",
    val loginNationCd: String = "",
) {

    companion object {

        // 축약된 키를 실제 필드 이름으로 바꿉니다.
        private fun renameKeys(source: JsonObject): JsonObject {
            // A letter key that is absent gives null, which Gson's add stores as JsonNull.
            // getStringOrDefault then treats that entry as missing, so an older or shorter string
            // still decodes. The letter-to-name pairs must stay in step with encodedJsonString.
            return JsonObject().apply {
                add("memberNo", source["a"])
                add("memberName", source["b"])
                add("memberGbnCode", source["c"])
                add("memberGbnCode2", source["d"])
                add("loginId", source["e"])
                add("loginIdMask", source["f"])
                add("loginId2", source["g"])
                add("loginPass", source["h"])
                add("snsLoginId", source["i"])
                add("snsLoginGbn", source["j"])
                add("snsKakaoYn", source["k"])
                add("snsNaverYn", source["l"])
                add("snsGoogleYn", source["m"])
                add("snsFacebookYn", source["n"])
                // Key "o" holds isSaveId as the quoted text "true" or "false". fromJsonObject
                // turns that text back into a Boolean.
                add("isSaveId", source["o"])
                add("genderName", source["p"])
                add("birthYear", source["q"])
                add("loginNationCd", source["r"])
            }
        }

        /**
         * Returns the fallback value both when the key is absent and when it maps to JSON null. A
         * numeric primitive comes back as its text, so 1990 becomes "1990".
         */
        private fun getStringOrDefault(json: JsonObject, key: String, defaultValue: String): String {
            val element = json[key]
            return if (element == null || element.isJsonNull) {
                defaultValue
            } else {
                element.asString
            }
        }

        // JSON 문자열 안에 넣을 수 있도록 따옴표 없이 이스케이프합니다.
        private fun escape(value: String): String {
            // Gson writes the value as a quoted JSON literal with its escapes, and the substring
            // removes only the outer quotes. For example, a"b becomes "a\"b", which yields a\"b.
            val quoted = JsonPrimitive(value).toString()
            return quoted.substring(1, quoted.length - 1)
        }

        fun encodedJsonString(member: User): String {

            // Every value is written as a JSON string, including isSaveId. Its Boolean text is
            // always "true" or "false", so it needs no escaping. The letter order here must match
            // renameKeys.
            return "{" +
                    "\"a\" : \"${escape(member.memberNo)}\"," +
                    "\"b\" : \"${escape(member.memberName)}\"," +
                    "\"c\" : \"${escape(member.memberGbnCode)}\"," +
                    "\"d\" : \"${escape(member.memberGbnCode2)}\"," +
                    "\"e\" : \"${escape(member.loginId)}\"," +
                    "\"f\" : \"${escape(member.loginIdMask)}\"," +
                    "\"g\" : \"${escape(member.loginId2)}\"," +
                    "\"h\" : \"${escape(member.loginPass)}\"," +
                    "\"i\" : \"${escape(member.snsLoginId)}\"," +
                    "\"j\" : \"${escape(member.snsLoginGbn)}\"," +
                    "\"k\" : \"${escape(member.snsKakaoYn)}\"," +
                    "\"l\" : \"${escape(member.snsNaverYn)}\"," +
                    "\"m\" : \"${escape(member.snsGoogleYn)}\"," +
                    "\"n\" : \"${escape(member.snsFacebookYn)}\"," +
                    "\"o\" : \"${member.isSaveId}\"," +
                    "\"p\" : \"${escape(member.genderName)}\"," +
                    "\"q\" : \"${escape(member.birthYear)}\"," +
                    "\"r\" : \"${escape(member.loginNationCd)}\"" +
                    "}"
        }

        /**
         * The input must parse to a JSON object; otherwise asJsonObject throws. Keys other than
         * "a" to "r" are ignored, because renameKeys copies only those keys.
         */
        fun fromEncodedJsonString(jsonString: String): User {
            val jsonObject = JsonParser().parse(jsonString).asJsonObject
            return fromJsonObject(renameKeys(jsonObject))
        }

        /**
         * Expects full field names rather than letters, so JSON that already uses those names can
         * be passed in directly. Every missing or null field becomes an empty string, except
         * isSaveId.
         */
        fun fromJsonObject(json: JsonObject): User {
            val memberNo = getStringOrDefault(json, "memberNo", "")
            val memberName = getStringOrDefault(json, "memberName", "")
            val memberGbnCode = getStringOrDefault(json, "memberGbnCode", "")
            val memberGbnCode2 = getStringOrDefault(json, "memberGbnCode2", "")
            val loginId = getStringOrDefault(json, "loginId", "")
            val loginIdMask = getStringOrDefault(json, "loginIdMask", "")
            val loginId2 = getStringOrDefault(json, "loginId2", "")
            val loginPass = getStringOrDefault(json, "loginPass", "")
            val snsLoginId = getStringOrDefault(json, "snsLoginId", "")
            val snsLoginGbn = getStringOrDefault(json, "snsLoginGbn", "")
            val snsKakaoYn = getStringOrDefault(json, "snsKakaoYn", "")
            val snsNaverYn = getStringOrDefault(json, "snsNaverYn", "")
            val snsGoogleYn = getStringOrDefault(json, "snsGoogleYn", "")
            val snsFacebookYn = getStringOrDefault(json, "snsFacebookYn", "")
            val genderName = getStringOrDefault(json, "genderName", "")
            val birthYear = getStringOrDefault(json, "birthYear", "")
            val loginNationCd = getStringOrDefault(json, "loginNationCd", "")

            return User(
                memberNo = memberNo,
                memberName = memberName,
                memberGbnCode = memberGbnCode,
                memberGbnCode2 = memberGbnCode2,
                loginId = loginId,
                loginIdMask = loginIdMask,
                loginId2 = loginId2,
                loginPass = loginPass,
                snsLoginId = snsLoginId,
                snsLoginGbn = snsLoginGbn,
                snsKakaoYn = snsKakaoYn,
                snsNaverYn = snsNaverYn,
                snsGoogleYn = snsGoogleYn,
                snsFacebookYn = snsFacebookYn,
                isSaveId = getStringOrDefault(json, "isSaveId", "true").toBoolean(),
                genderName = genderName,
                birthYear = birthYear,
                loginNationCd = loginNationCd
            )
        }

        /**
         * The checks run in order. An empty code gives None before any comparison is made. The
         * user code paired with sMemberGbn1 gives AssociateUser, and paired with sMemberGbn2 gives
         * User. Every other combination, including the user code with any other second code, gives
         * Dealer. Because memberCode2 defaults to sMemberGbn2, a one-argument call with the user
         * code returns User.
         */
        fun typeWithMemberCode(memberCode: String, memberCode2: String = AppConfig.sMemberGbn2): MemberType {
            return when {
                memberCode.isEmpty() -> MemberType.None
                memberCode == AppConfig.sMemberGbnUser && memberCode2 == AppConfig.sMemberGbn1 -> MemberType.AssociateUser
                memberCode == AppConfig.sMemberGbnUser && memberCode2 == AppConfig.sMemberGbn2 -> MemberType.User
                else -> MemberType.Dealer
            }
        }
        /**
         * Both keys must be present with non-null string values. If either is absent or null, the
         * call throws instead of returning None.
         */
        fun typeWithMemberDetail(memberDetail: JsonObject): MemberType {
            val memberCode = memberDetail.get("memberGbnCode").asString
            val memberCode2 = memberDetail.get("memberGbnCode2").asString
            return typeWithMemberCode(memberCode, memberCode2)
        }
    }


    /**
     * None is returned only for an empty first code, and Dealer is the fallback for every
     * unmatched pair.
     */
    enum class MemberType {
        None,
        AssociateUser,
        User,
        Dealer,
    }
}
