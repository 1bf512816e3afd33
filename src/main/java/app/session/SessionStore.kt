/*
 * Keeps the app's login state, member profile, push settings, chat context and UI flags in one
 * EncryptedSharedPreferences file, and exposes each stored value as a Kotlin property whose getter
 * reads a fixed key and whose setter writes it. Building the store first creates a MasterKey under
 * the default alias, and falls back to an explicit AES-GCM KeyGenParameterSpec if that builder
 * throws. The preferences file is opened with that key only on the first property access. Every
 * setter runs its own edit().apply(), so a write shows in memory at once, reaches disk
 * asynchronously, and is never grouped with other writes. clearSession and initSession reset
 * overlapping subsets of these properties to empty or fixed strings.
 */
package app.session

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.auth3.User
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Injected with the application Context, so neither the store nor the file it opens holds an
 * Activity. Any instance of this class reads and writes the same named file, so two instances see
 * the same stored values.
 */
class SessionStore @Inject constructor(@ApplicationContext private val context: Context) {

    private val tag = SessionStore::class.java.simpleName

    companion object {
        /**
         * This is the same key string that the loginYN property uses, so both name one stored
         * entry.
         */
        const val LOGIN_STATUS_KEY = "LOGINYN"
    }

    /**
     * Declared lateinit because the init block assigns it through the Result branches below. When
     * construction completes, one of those branches has assigned it; otherwise the constructor has
     * thrown. So prefsLazy can always read it.
     */
    private lateinit var masterKey: MasterKey

    init {
        // The first attempt uses the library's default alias with the AES256_GCM scheme.
        // runCatching turns any keystore exception into a failed Result, so the fallback below
        // gets a chance to run.
        runCatching {
            MasterKey.Builder(context, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()
        }.let {
            // A Result is either a success or holds an exception, so exactly one of these two
            // branches runs and masterKey is assigned once.
            if (it.isSuccess) {
                masterKey = it.getOrThrow()
            }
            // 기본 방식으로 마스터 키 생성에 실패하면 KeyGenParameterSpec 으로 다시 생성
            if (it.exceptionOrNull() != null) {
                // The fallback describes the same default alias explicitly as a 256-bit AES key
                // for encrypt and decrypt, in GCM mode with no padding. This second attempt is not
                // wrapped in runCatching. If it also throws, the exception leaves the constructor
                // and no store is created.
                val paramSpec = KeyGenParameterSpec.Builder(
                    MasterKey.DEFAULT_MASTER_KEY_ALIAS,
                    (KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256)
                    .build()

                // The alias-less MasterKey.Builder uses the default alias. This matches the alias
                // in paramSpec, and the builder requires the two to agree.
                masterKey = MasterKey.Builder(context)
                    .setKeyGenParameterSpec(paramSpec)
                    .build()
            }
        }
    }

    /**
     * lazy delays opening the file and loading its key sets until the first getter or setter call,
     * on whichever thread makes it. Kotlin's default synchronized lazy creates it only once. Key
     * names use the deterministic AES256-SIV scheme, so a given name always maps to the same
     * stored entry. Values use AES256-GCM.
     */
    private val prefsLazy: Lazy<SharedPreferences> = lazy{
        EncryptedSharedPreferences.create(
            context,
            "kbc_cha_android",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * Every property below reads and writes through this accessor, so they all share the single
     * instance that prefsLazy produced.
     */
    private val prefs get() = prefsLazy.value

    // 사용자 정보는 인코딩된 JSON 문자열로 저장
    var user: User?
        get() = prefs.getString("member.user", null)?.let { User.fromEncodedJsonString(it) }
        set(value) {
            // Passing null to putString removes the key in SharedPreferences. The getter then
            // finds no entry and returns null without calling the decoder.
            if (value != null) {
                // The value is stored as User.encodedJsonString text and decoded again on every
                // read. Changing fields on a returned User writes nothing back; assign the
                // property again to save the change.
                prefs.edit().putString("member.user", User.encodedJsonString(value)).apply()
            } else {
                prefs.edit().putString("member.user", null).apply()
            }
        }

    /**
     * Uses the same encode, decode and null-removes pattern as user, under its own key. So user,
     * associateUser and dealer are stored independently and can all be set at once.
     */
    var associateUser: User?
        get() = prefs.getString("member.associateUser", null)
            ?.let { User.fromEncodedJsonString(it) }
        set(value) {
            if (value != null) {
                prefs.edit().putString("member.associateUser", User.encodedJsonString(value))
                    .apply()
            } else {
                prefs.edit().putString("member.associateUser", null).apply()
            }
        }

    var dealer: User?
        get() = prefs.getString("member.dealer", null)
            ?.let { User.fromEncodedJsonString(it) }
        set(value) {
            if (value != null) {
                prefs.edit().putString("member.dealer", User.encodedJsonString(value)).apply()
            } else {
                prefs.edit().putString("member.dealer", null).apply()
            }
        }

    var autoLoginType: User.MemberType?
        get() {
            // A missing key returns the default "", and an empty string maps to null. So "never
            // set" and "set to null" both read back as null.
            return prefs.getString("member.autoLoginType", "")?.let {
                if (it.isNotEmpty()) {
                    // valueOf throws IllegalArgumentException if the stored text matches no
                    // constant. The setter saves toString(), so reading back works only while that
                    // text is the constant's name.
                    User.MemberType.valueOf(it)
                } else null
            }
        }
        set(value) {
            if (value != null) {
                prefs.edit().putString("member.autoLoginType", value.toString()).apply()
            } else {
                prefs.edit().putString("member.autoLoginType", null).apply()
            }
        }

    /**
     * Reads 0 until something is saved. Values are stored as given, with no check against how many
     * tabs exist.
     */
    var lastLoginTabIndex: Int
        get() = prefs.getInt("member.loginTabIndex", 0)
        set(value) {
            prefs.edit().putInt("member.loginTabIndex", value).apply()
        }

    var gateUrl: String?
        get() = prefs.getString("GATEURL", "")
        set(value) {
            // In this and the other String properties, the getter returns its default only while
            // the key is absent. Setting null removes the key, so the default comes back. Setting
            // "" stores an empty string, and that is what later reads return.
            prefs.edit().putString("GATEURL", value).apply()
        }

    var deviceName: String?
        get() = prefs.getString("DEVICENAME", "")
        set(value) {
            prefs.edit().putString("DEVICENAME", value).apply()
        }

    var uuid: String?
        get() = prefs.getString("UUID", "")
        set(value) {
            prefs.edit().putString("UUID", value).apply()
        }

    var osVer: String?
        get() = prefs.getString("OSVER", "")
        set(value) {
            prefs.edit().putString("OSVER", value).apply()
        }

    var userID: String?
        get() = prefs.getString("USERID", "")
        set(value) {
            prefs.edit().putString("USERID", value).apply()
        }

    var memberNo: String?
        get() = prefs.getString("MEMBERNO", "")
        set(value) {
            prefs.edit().putString("MEMBERNO", value).apply()
        }

    var memberName: String?
        get() = prefs.getString("MEMBERNAME", "")
        set(value) {
            prefs.edit().putString("MEMBERNAME", value).apply()
        }

    var memberGbnName: String?
        get() = prefs.getString("MEMBERGBNNAME", "")
        set(value) {
            prefs.edit().putString("MEMBERGBNNAME", value).apply()
        }

    var genderName: String?
        get() = prefs.getString("GENDERNAME", "")
        set(value) {
            prefs.edit().putString("GENDERNAME", value).apply()
        }

    var age: String?
        get() = prefs.getString("AGE", "")
        set(value) {
            prefs.edit().putString("AGE", value).apply()
        }

    var areaCode: String?
        get() = prefs.getString("AREACODE", "")
        set(value) {
            prefs.edit().putString("AREACODE", value).apply()
        }

    var areaName: String?
        get() = prefs.getString("AREANAME", "")
        set(value) {
            prefs.edit().putString("AREANAME", value).apply()
        }

    var cityCode: String?
        get() = prefs.getString("CITYCODE", "")
        set(value) {
            prefs.edit().putString("CITYCODE", value).apply()
        }

    var cityName: String?
        get() = prefs.getString("CITYNAME", "")
        set(value) {
            prefs.edit().putString("CITYNAME", value).apply()
        }

    var email: String?
        get() = prefs.getString("EMAIL", "")
        set(value) {
            prefs.edit().putString("EMAIL", value).apply()
        }

    var handNo: String?
        get() = prefs.getString("HANDNO", "")
        set(value) {
            prefs.edit().putString("HANDNO", value).apply()
        }

    var restToken: String?
        get() = prefs.getString("RESTOKEN", "")
        set(value) {
            prefs.edit().putString("RESTOKEN", value).apply()
        }

    var xasSession: String?
        get() = prefs.getString("XASSESSION", "")
        set(value) {
            prefs.edit().putString("XASSESSION", value).apply()
        }

    var xasToken: String?
        get() = prefs.getString("XASTOKEN", "")
        set(value) {
            prefs.edit().putString("XASTOKEN", value).apply()
        }

    /**
     * Shares the LOGINID key with saveLoginID further down, so a write through either property is
     * visible through the other.
     */
    var loginID: String?
        get() = prefs.getString("LOGINID", "")
        set(value) {
            prefs.edit().putString("LOGINID", value).apply()
        }

    /**
     * Example: after lastLoginType = null the key is removed, and the next read returns "ID"
     * rather than null.
     */
    var lastLoginType: String?
        get() = prefs.getString("LOGINTYPE", "ID")
        set(value) {
            prefs.edit().putString("LOGINTYPE", value).apply()
        }

    var loginSecureKey: String?
        get() = prefs.getString("SECUREKEY", "")
        set(value) {
            prefs.edit().putString("SECUREKEY", value).apply()
        }

    var loginPass: String?
        get() = prefs.getString("LOGINPASS", "")
        set(value) {
            prefs.edit().putString("LOGINPASS", value).apply()
        }

    var snsLoginId: String?
        get() = prefs.getString("SNSLOGINID", "")
        set(value) {
            prefs.edit().putString("SNSLOGINID", value).apply()
        }

    var snsLoginGbn: String?
        get() = prefs.getString("SNSLOGINGBN", "")
        set(value) {
            prefs.edit().putString("SNSLOGINGBN", value).apply()
        }

    /**
     * The default "N" only applies until something is written. initSession writes "Y", and reads
     * return "Y" from then on.
     */
    var mainAskYn: String?
        get() = prefs.getString("MAINASKYN", "N")
        set(value) {
            prefs.edit().putString("MAINASKYN", value).apply()
        }

    var jsCookie: String?

        get() = prefs.getString("JSCOOKIE", "")
        set(value) {
            prefs.edit().putString("JSCOOKIE", value).apply()
        }

    /**
     * The push preference flags here all default to "Y". On a fresh install every category reads
     * "Y" until a value is written.
     */
    var pushAgreeYN: String?
        get() = prefs.getString("PUSHYN", "Y")
        set(value) {
            prefs.edit().putString("PUSHYN", value).apply()
        }

    var pushSubScribeYN: String?
        get() = prefs.getString("SCRIBEYN", "Y")
        set(value) {
            prefs.edit().putString("SCRIBEYN", value).apply()
        }

    var pushNewCar: String?
        get() = prefs.getString("NEWCARYN", "Y")
        set(value) {
            prefs.edit().putString("NEWCARYN", value).apply()
        }

    var pushChattingYn: String?
        get() = prefs.getString("PUSHCHATTING", "Y")
        set(value) {
            prefs.edit().putString("PUSHCHATTING", value).apply()
        }

    var pushServiceYN: String?
        get() = prefs.getString("SERVICEYN", "Y")
        set(value) {
            prefs.edit().putString("SERVICEYN", value).apply()
        }

    var pushBenefitYN: String?
        get() = prefs.getString("BENEFITYN", "Y")
        set(value) {
            prefs.edit().putString("BENEFITYN", value).apply()
        }

    /**
     * Returns a fixed non-empty default until a value is stored. Callers on a fresh install see
     * that text, not an empty string.
     */
    var pushAgreeDay: String?
        get() = prefs.getString("PUSHDAY", "20191116")
        set(value) {
            prefs.edit().putString("PUSHDAY", value).apply()
        }

    /**
     * 푸쉬 뱃지 표시용 카운트
     */
    var pushBadgeCount: Int
        get() = prefs.getInt("PUSHBADGECNT", 0)
        set(value) {
            // Nothing clamps the count: a value of -1 is stored and read back as -1.
            prefs.edit().putInt("PUSHBADGECNT", value).apply()
        }

    /**
     * Stored under the key named by LOGIN_STATUS_KEY, with default "N". Both reset functions write
     * "N" here explicitly.
     */
    var loginYN: String?
        get() = prefs.getString("LOGINYN", "N")
        set(value) {
            prefs.edit().putString("LOGINYN", value).apply()
        }


    var chattingViewYn: String?

        get() = prefs.getString("CHATVIEW", "")
        set(value) {
            prefs.edit().putString("CHATVIEW", value).apply()
        }

    var snsGoogleYn: String?
        get() = prefs.getString("GOOGLE", "N")
        set(value) {
            prefs.edit().putString("GOOGLE", value).apply()
        }

    var snsNaverYn: String?
        get() = prefs.getString("NAVER", "N")
        set(value) {
            prefs.edit().putString("NAVER", value).apply()
        }

    var snsFacebookYn: String?
        get() = prefs.getString("FACEBOOK", "N")
        set(value) {
            prefs.edit().putString("FACEBOOK", value).apply()
        }

    var snsKakaoYn: String?
        get() = prefs.getString("KAKAO", "N")
        set(value) {
            prefs.edit().putString("KAKAO", value).apply()
        }

    var fcmPushToken: String?
        get() = prefs.getString("PUSHTOKEN", "")
        set(value) {
            prefs.edit().putString("PUSHTOKEN", value).apply()
        }

    var loginIDMark: String?
        get() = prefs.getString("LOGINIDMASK", "")
        set(value) {
            prefs.edit().putString("LOGINIDMASK", value).apply()
        }

    var loginPassPin: String?
        get() = prefs.getString("LOGINPIN", "")
        set(value) {
            prefs.edit().putString("LOGINPIN", value).apply()
        }

    var loginPassPattern: String?
        get() = prefs.getString("LOGINPATTERN", "")
        set(value) {
            prefs.edit().putString("LOGINPATTERN", value).apply()
        }

    /**
     * Uses a lowercase key that is a separate entry from LOGINID, so it does not follow changes
     * made through loginID.
     */
    var loginIdForSimpleLogin: String?
        get() = prefs.getString("login_id_pref_key", "")
        set(value) {
            prefs.edit().putString("login_id_pref_key", value).apply()
        }

    var autoLogin: String?
        get() = prefs.getString("SELFLOGIN", "N")
        set(value) {
            prefs.edit().putString("SELFLOGIN", value).apply()
        }

    /**
     * The type is nullable, but the getter always returns a Long, 0 when the key is absent. The
     * setter stores null as 0, so a null write and a 0 write cannot be told apart later. The other
     * Long? timers below behave the same way.
     */
    var pinLeftTime: Long?
        get() = prefs.getLong("PINLEFTTIME", 0)
        set(value) {
            prefs.edit().putLong("PINLEFTTIME", value ?: 0L).apply()
        }

    var patternLeftTime: Long?
        get() = prefs.getLong("PLEFTTIME", 0)
        set(value) {
            prefs.edit().putLong("PLEFTTIME", value ?: 0L).apply()
        }

    var pinEndTime: Long?
        get() = prefs.getLong("PINENDTIME", 0)
        set(value) {
            prefs.edit().putLong("PINENDTIME", value ?: 0L).apply()
        }

    var patternEndTime: Long?
        get() = prefs.getLong("PENDTIME", 0)
        set(value) {
            prefs.edit().putLong("PENDTIME", value ?: 0L).apply()
        }

    /**
     * Like the Long? timers, this Boolean? getter never returns null. It reads false when the key
     * is absent, and the setter stores null as false.
     */
    var pinTimeRunning: Boolean?
        get() = prefs.getBoolean("PINTIMERUN", false)
        set(value) {
            prefs.edit().putBoolean("PINTIMERUN", value ?: false).apply()
        }

    var patternTimeRunning: Boolean?
        get() = prefs.getBoolean("PTIMERUN", false)
        set(value) {
            prefs.edit().putBoolean("PTIMERUN", value ?: false).apply()
        }

    /**
     * The login timer trio uses its own keys, so resetting it does not affect the pin or pattern
     * timers, and the reverse holds too.
     */
    var loginEndTime: Long?
        get() = prefs.getLong("LOGINENDTIME", 0)
        set(value) {
            prefs.edit().putLong("LOGINENDTIME", value ?: 0L).apply()
        }

    var loginLeftTime: Long?
        get() = prefs.getLong("LOGINLEFTTIME", 0)
        set(value) {
            prefs.edit().putLong("LOGINLEFTTIME", value ?: 0L).apply()
        }

    var loginTimeRunning: Boolean?
        get() = prefs.getBoolean("LOGINTIMERUN", false)
        set(value) {
            prefs.edit().putBoolean("LOGINTIMERUN", value ?: false).apply()
        }


    var smsReceiveGbn: String?
        get() = prefs.getString("SMSRECVGBN", "")
        set(value) {
            prefs.edit().putString("SMSRECVGBN", value).apply()
        }


    var shopNo: String?
        get() = prefs.getString("SHOPNO", "")
        set(value) {
            prefs.edit().putString("SHOPNO", value).apply()
        }

    var shopName: String?
        get() = prefs.getString("SHOPNAME", "")
        set(value) {
            prefs.edit().putString("SHOPNAME", value).apply()
        }

    // 단지번호
    var danjiNo: String?
        get() = prefs.getString("DANJINO", "")
        set(value) {
            prefs.edit().putString("DANJINO", value).apply()
        }

        // 단지이름
    var danjiName: String?
        get() = prefs.getString("DANJINAME", "")
        set(value) {
            prefs.edit().putString("DANJINAME", value).apply()
        }

        // 채팅방 URL
    var chatChannelUrl: String?
        get() = prefs.getString("chatChannelUrl", "")
        set(value) {
            prefs.edit().putString("chatChannelUrl", value).apply()
        }

    /**
     * The old and current room ids are separate keys. Neither reset function touches them, so both
     * survive clearSession and initSession.
     */
    var chattingOldRoomID: String?
        get() = prefs.getString("OLDROOMID", "")
        set(value) {
            prefs.edit().putString("OLDROOMID", value).apply()
        }

    var chattingRoomID: String?

        get() = prefs.getString("ROOMID", "")
        set(value) {
            prefs.edit().putString("ROOMID", value).apply()
        }

    var chattingAuthToken: String?
        get() = prefs.getString("CHATAUTHTOKEN", "")
        set(value) {
            prefs.edit().putString("CHATAUTHTOKEN", value).apply()
        }

    var checkInAuth: String?
        get() = prefs.getString("CHECKINAUTH", "")
        set(value) {
            prefs.edit().putString("CHECKINAUTH", value).apply()
        }

    var authToken: String?
        get() = prefs.getString("AUTHTOKEN", "")
        set(value) {
            prefs.edit().putString("AUTHTOKEN", value).apply()
        }

    var appRunYn: String?
        get() = prefs.getString("APPRUN", "N")
        set(value) {
            prefs.edit().putString("APPRUN", value).apply()
        }

    var autoLoginButtonYn: Boolean?
        get() = prefs.getBoolean("BTNLOGIN", false)
        set(value) {
            prefs.edit().putBoolean("BTNLOGIN", value ?: false).apply()
        }

    /**
     * The chat properties from here on each hold one field of the current chat context, under a
     * key equal to the property name. They are separate entries, so updating a chat means setting
     * each one, with one apply() per field.
     */
    var chatCarName: String?
        get() = prefs.getString("chatCarName", "")
        set(value) {
            prefs.edit().putString("chatCarName", value).apply()
        }

    var chatCarNo: String?
        get() = prefs.getString("chatCarNo", "")
        set(value) {
            prefs.edit().putString("chatCarNo", value).apply()
        }

    var chatCarPicUrl: String?
        get() = prefs.getString("chatCarPicUrl", "")
        set(value) {
            prefs.edit().putString("chatCarPicUrl", value).apply()
        }

    var chatCarSeq: String?
        get() = prefs.getString("chatCarSeq", "")
        set(value) {
            prefs.edit().putString("chatCarSeq", value).apply()
        }

    var chatDealerName: String?
        get() = prefs.getString("chatDealerName", "")
        set(value) {
            prefs.edit().putString("chatDealerName", value).apply()
        }

    var chatDealerNo: String?
        get() = prefs.getString("chatDealerNo", "")
        set(value) {
            prefs.edit().putString("chatDealerNo", value).apply()
        }

    var chatDealerProfileUrl: String?
        get() = prefs.getString("chatDealerProfileUrl", "")
        set(value) {
            prefs.edit().putString("chatDealerProfileUrl", value).apply()
        }

    var chatDealerTel: String?
        get() = prefs.getString("chatDealerTel", "")
        set(value) {
            prefs.edit().putString("chatDealerTel", value).apply()
        }

    var chatGradeName: String?
        get() = prefs.getString("chatGradeName", "")
        set(value) {
            prefs.edit().putString("chatGradeName", value).apply()
        }

    var chatMakerName: String?
        get() = prefs.getString("chatMakerName", "")
        set(value) {
            prefs.edit().putString("chatMakerName", value).apply()
        }

    var chatMemberGbnCode: String?
        get() = prefs.getString("chatMemberGbnCode", "")
        set(value) {
            prefs.edit().putString("chatMemberGbnCode", value).apply()
        }

    var chatMemberName: String?
        get() = prefs.getString("chatMemberName", "")
        set(value) {
            prefs.edit().putString("chatMemberName", value).apply()
        }

    var chatMemberNo: String?
        get() = prefs.getString("chatMemberNo", "")
        set(value) {
            prefs.edit().putString("chatMemberNo", value).apply()
        }

    var chatModelName: String?
        get() = prefs.getString("chatModelName", "")
        set(value) {
            prefs.edit().putString("chatModelName", value).apply()
        }

    var chatProfileDefault: String?
        get() = prefs.getString("chatProfileDefault", "")
        set(value) {
            prefs.edit().putString("chatProfileDefault", value).apply()
        }

    var chatProfileUrl: String?
        get() = prefs.getString("chatProfileUrl", "")
        set(value) {
            prefs.edit().putString("chatProfileUrl", value).apply()
        }

    /**
     * Stored as Int with default 0, so an amount above Int.MAX_VALUE cannot be held.
     */
    var chatSellAmt: Int
        get() = prefs.getInt("chatSellAmt", 0)
        set(value) {
            prefs.edit().putInt("chatSellAmt", value).apply()
        }

    var chatSellAmtGbn: String?
        get() = prefs.getString("chatSellAmtGbn", "")
        set(value) {
            prefs.edit().putString("chatSellAmtGbn", value).apply()
        }

    var chatShopCityName: String?
        get() = prefs.getString("chatShopCityName", "")
        set(value) {
            prefs.edit().putString("chatShopCityName", value).apply()
        }

    var chatShopName: String?
        get() = prefs.getString("chatShopName", "")
        set(value) {
            prefs.edit().putString("chatShopName", value).apply()
        }

    /**
     * Unlike the other flags, this defaults to true. It reads true until a value has been written.
     */
    var chatSoldout: Boolean
        get() = prefs.getBoolean("chatSoldout", true)
        set(value) {
            prefs.edit().putBoolean("chatSoldout", value).apply()
        }

    var chatTitle: String?
        get() = prefs.getString("chatTitle", "")
        set(value) {
            prefs.edit().putString("chatTitle", value).apply()
        }

    /**
     * CHATYN is a different entry from the CHATVIEW key behind chattingViewYn, which initSession
     * resets. This one is left alone by both reset functions.
     */
    var chattingYn: String?
        get() = prefs.getString("CHATYN", "")
        set(value) {
            prefs.edit().putString("CHATYN", value).apply()
        }

    var deepLinkOpenYn: String?
        get() = prefs.getString("DEEPLINK", "")
        set(value) {
            prefs.edit().putString("DEEPLINK", value).apply()
        }

    /**
     * Kept as a String with default "0". Parsing it with toLong before any write therefore gives
     * 0, whereas an empty default would throw.
     */
    var endDateTime: String?
        get() = prefs.getString("endDateTime", "0")
        set(value) {
            prefs.edit().putString("endDateTime", value).apply()
        }

    var findCarQ1: String?
        get() = prefs.getString("CAR01", "")
        set(value) {
            prefs.edit().putString("CAR01", value).apply()
        }

    var findCarQ2: String?
        get() = prefs.getString("CAR02", "")
        set(value) {
            prefs.edit().putString("CAR02", value).apply()
        }

    var findCarQ3: String?
        get() = prefs.getString("CAR03", "")
        set(value) {
            prefs.edit().putString("CAR03", value).apply()
        }

    var findCarQ4: String?
        get() = prefs.getString("CAR04", "")
        set(value) {
            prefs.edit().putString("CAR04", value).apply()
        }

    /**
     * Defaults to "Y", and neither reset function writes it. Once set, the value stays through
     * logouts.
     */
    var firstExecuteYN: String?
        get() = prefs.getString("FIRSTEXEC", "Y")
        set(value) {
            prefs.edit().putString("FIRSTEXEC", value).apply()
        }

    var firstLoginYN: String?
        get() = prefs.getString("FIRSTLOGIN", "Y")
        set(value) {
            prefs.edit().putString("FIRSTLOGIN", value).apply()
        }

    var forceloginYN: String?
        get() = prefs.getString("FORCELOGINYN", "N")
        set(value) {
            prefs.edit().putString("FORCELOGINYN", value).apply()
        }

    var guideViewStop: String?
        get() = prefs.getString("GUIDEVIEWSTOP", "N")
        set(value) {
            prefs.edit().putString("GUIDEVIEWSTOP", value).apply()
        }

    var lastUrl: String?
        get() = prefs.getString("LASTURL", "")
        set(value) {
            prefs.edit().putString("LASTURL", value).apply()
        }

    var loginID2: String?
        get() = prefs.getString("LOGINID2", "")
        set(value) {
            prefs.edit().putString("LOGINID2", value).apply()
        }

    var mainAnswer: String?
        get() = prefs.getString("MAINANSWER", "")
        set(value) {
            prefs.edit().putString("MAINANSWER", value).apply()
        }

    var mainAnswer1: String?
        get() = prefs.getString("MAINANSWER1", "")
        set(value) {
            prefs.edit().putString("MAINANSWER1", value).apply()
        }

    var mainAnswer2: String?
        get() = prefs.getString("MAINANSWER2", "")
        set(value) {
            prefs.edit().putString("MAINANSWER2", value).apply()
        }

    var mainAnswer3: String?
        get() = prefs.getString("MAINANSWER3", "")
        set(value) {
            prefs.edit().putString("MAINANSWER3", value).apply()
        }

    var mainAnswer4: String?
        get() = prefs.getString("MAINANSWER4", "")
        set(value) {
            prefs.edit().putString("MAINANSWER4", value).apply()
        }

    var mainPopViewStop: String?
        get() = prefs.getString("MAINPOPUPVIEWSTOP", "")
        set(value) {
            prefs.edit().putString("MAINPOPUPVIEWSTOP", value).apply()
        }

    /**
     * Returns a fixed non-empty default only while the key is absent. clearSession writes "", so
     * after a clear this getter returns "" rather than the default.
     */
    var memberGbnCode: String?
        get() = prefs.getString("MEMBERGBNCODE", "031100")
        set(value) {
            prefs.edit().putString("MEMBERGBNCODE", value).apply()
        }

    var memberGbnCode2: String?
        get() = prefs.getString("MEMBERGBNCODE2", "")
        set(value) {
            prefs.edit().putString("MEMBERGBNCODE2", value).apply()
        }

    /**
     * A non-null Int counter with default 0. Neither reset function writes it, so it persists
     * across sessions.
     */
    var memberMigratedVersion: Int
        get() = prefs.getInt("member.migratedVersion", 0)
        set(value) {
            prefs.edit().putInt("member.migratedVersion", value).apply()
        }

    var onDestroy: String?
        get() = prefs.getString("OnDestroy", "")
        set(value) {
            prefs.edit().putString("OnDestroy", value).apply()
        }

    var onPause: String?
        get() = prefs.getString("OnPause", "")
        set(value) {
            prefs.edit().putString("OnPause", value).apply()
        }

    var onResume: String?
        get() = prefs.getString("OnResume", "")
        set(value) {
            prefs.edit().putString("OnResume", value).apply()
        }

    var onStart: String?
        get() = prefs.getString("OnStart", "")
        set(value) {
            prefs.edit().putString("OnStart", value).apply()
        }

    /**
     * Defaults to "N", and initSession writes "N" back, so after a reset this reads the same as on
     * a fresh install.
     */
    var otherDeviceLogin: String?
        get() = prefs.getString("otherDeviceLogin", "N")
        set(value) {
            prefs.edit().putString("otherDeviceLogin", value).apply()
        }

    var popupViewStop: String?
        get() = prefs.getString("POPUPVIEWSTOP", "")
        set(value) {
            prefs.edit().putString("POPUPVIEWSTOP", value).apply()
        }

    var reLoad: String?
        get() = prefs.getString("RELOAD", "")
        set(value) {
            prefs.edit().putString("RELOAD", value).apply()
        }

    var requestPushApp: String?
        get() = prefs.getString("REQUESTPUSHAPP", "")
        set(value) {
            prefs.edit().putString("REQUESTPUSHAPP", value).apply()
        }

    var requestPushChat: String?
        get() = prefs.getString("REQUESTPUSHCHAT", "")
        set(value) {
            prefs.edit().putString("REQUESTPUSHCHAT", value).apply()
        }

    // loginID 와 같은 키를 사용
    var saveLoginID: String?
        get() = prefs.getString("LOGINID", "")
        set(value) {
            // Neither clearSession nor initSession writes LOGINID, so the id saved here survives
            // both resets.
            prefs.edit().putString("LOGINID", value).apply()
        }

    /**
     * A non-null Long defaulting to 0L. Unlike the pin and pattern timers, its type allows no null
     * state.
     */
    var simpleLoginLaterDate: Long
        get() = prefs.getLong("simpleLoginLaterDate", 0L)
        set(value) {
            prefs.edit().putLong("simpleLoginLaterDate", value).apply()
        }

    var splashImageView: String?
        get() = prefs.getString("SPLASHIMAGEVIEW", "")
        set(value) {
            prefs.edit().putString("SPLASHIMAGEVIEW", value).apply()
        }

    var splashViewStop: String?
        get() = prefs.getString("SPLASHVIEWSTOP", "")
        set(value) {
            prefs.edit().putString("SPLASHVIEWSTOP", value).apply()
        }

    /**
     * Pairs with endDateTime: both are Strings that default to "0" and are stored exactly as the
     * caller passes them.
     */
    var startDateTime: String?
        get() = prefs.getString("startDateTime", "0")
        set(value) {
            prefs.edit().putString("startDateTime", value).apply()
        }

    var telNo: String?
        get() = prefs.getString("TELNO", "")
        set(value) {
            prefs.edit().putString("TELNO", value).apply()
        }

    var tutorialMyCar: String?
        get() = prefs.getString("TUTORIALMYCAR", "N")
        set(value) {
            prefs.edit().putString("TUTORIALMYCAR", value).apply()
        }

    var tutorialStop: String?
        get() = prefs.getString("TUTORIALSTOP", "N")
        set(value) {
            prefs.edit().putString("TUTORIALSTOP", value).apply()
        }

    var urlImagePath: String?
        get() = prefs.getString("URLIMAGE", "")
        set(value) {
            prefs.edit().putString("URLIMAGE", value).apply()
        }

    /**
     * Reads "LIST" until a value is written. Setting null removes the key and brings "LIST" back.
     */
    var viewType: String?
        get() = prefs.getString("VIEWTYPE", "LIST")
        set(value) {
            prefs.edit().putString("VIEWTYPE", value).apply()
        }

    // 회원 정보와 로그인 관련 값 초기화
    fun clearSession() {
        // Writes empty strings rather than null, so every key stays present. Getters with
        // non-empty defaults then return "" instead of their default. Each assignment is its own
        // apply(), so another thread reading between them can see a partly cleared profile.
        memberGbnCode = ""
        memberGbnName = ""
        memberGbnCode2 = ""
        email = ""
        handNo = ""
        telNo = ""
        shopNo = ""
        shopName = ""
        danjiNo = ""
        danjiName = ""
        areaCode = ""
        areaName = ""
        cityCode = ""
        cityName = ""
        loginYN = "N"
        genderName = ""
        age = ""
        loginID2 = ""
        snsLoginId = ""
        snsLoginGbn = ""
        // The saved password, the SNS login values and the auth tokens are blanked here.
        // restToken, xasSession, xasToken and the stored User objects are left untouched.
        loginPass = ""
        forceloginYN = "N"
        chattingAuthToken = ""
        checkInAuth = ""
        authToken = ""
        loginYN = "N"
    }

    // 세션 관련 값 초기화
    fun initSession() {

        // Resets the per-session values: the reload marker, the login flags, the REST and XAS
        // tokens, the chat view and channel values, and the auth tokens it shares with
        // clearSession. Member profile fields stay as they are.
        reLoad = ""
        loginYN = "N"
        forceloginYN = "N"
        chattingViewYn = "N"
        restToken = ""
        xasSession = ""
        xasToken = ""
        // Sets mainAskYn to "Y", the opposite of its getter default "N". After initSession the
        // stored "Y" is what reads return.
        mainAskYn = "Y"
        otherDeviceLogin = "N"

        chatChannelUrl = ""
        // loginYN, forceloginYN, chattingAuthToken, checkInAuth and authToken are written with the
        // same values in both reset functions. Calling both, in either order, leaves those keys
        // the same.
        chattingAuthToken = ""
        checkInAuth = ""
        authToken = ""
    }

}
