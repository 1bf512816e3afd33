package app.login

import android.os.Looper
import android.webkit.CookieManager
import app.auth3.AuthRepository
import app.auth3.User
import app.session.AppConfig
import app.session.SessionStore
import app.sns.KakaoLoginHelper
import kotlinx.coroutines.flow.StateFlow
import kr.co.calronex.cha.android.crypto.ResultDTO
import kr.co.calronex.cha.android.system.RxApiService
import kr.co.calronex.cha.android.ui.login.LoginViewModel
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import kr.co.calronex.cha.android.BackendStandIn
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import sns.SnsLoginCallback
import sns.SnsSignIn

/**
 * The login jobs that run without the DI root: AuthRepository's logins and logout and LoginViewModel's PIN
 * login, against the backend stand-in on a free loopback port. The backend's cookies go to the WebView
 * CookieManager, where the app's header interceptor reads them.
 */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {

    companion object {
        private lateinit var server: BackendStandIn
        private lateinit var baseUrl: String

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendStandIn.start()
            baseUrl = server.baseUrl
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var auth: AuthRepository

    @Before
    fun setUp() {
        AppConfig.gBaseDomain = baseUrl
        val cookies = CookieManager.getInstance()
        val client = OkHttpClient.Builder().cookieJar(object : CookieJar {
            override fun saveFromResponse(url: HttpUrl, list: List<Cookie>) =
                list.forEach { cookies.setCookie(baseUrl, "${it.name}=${it.value}") }

            override fun loadForRequest(url: HttpUrl): List<Cookie> =
                (cookies.getCookie(baseUrl) ?: "").split(";").mapNotNull { Cookie.parse(url, it.trim()) }
        }).build()
        val retrofit = Retrofit.Builder().baseUrl(baseUrl).client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        auth = AuthRepository(context, retrofit.create(RxApiService::class.java))
    }

    private fun <T : Any> await(read: () -> T?): T {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no answer")
    }

    private fun <T : Any> await(flow: StateFlow<T?>): T = await { flow.value }

    private fun loginTestUser(): ResultDTO {
        val (ok, dto) = auth.login("testuser", "test1234!", AppConfig.sMemberGbnUser, true, true).blockingFirst()
        assertTrue(ok)
        SessionStore(context).user = User.fromJsonObject(dto!!.mapData.getAsJsonObject("memberDetail"))
        return dto
    }

    @Test
    fun idPasswordLoginKeepsTheSessionAndAWrongPasswordGetsTheServersError() {
        loginTestUser()
        assertEquals("testuser", SessionStore(context).loginID)
        assertTrue(CookieManager.getInstance().getCookie(baseUrl).contains("JSESSIONID="))

        val (ok, dto) = auth.login("testuser", "wrong!", AppConfig.sMemberGbnUser, true, true).blockingFirst()
        assertFalse(ok)
        assertEquals("아이디 또는 비밀번호가 일치하지 않습니다.", dto!!.errorMsg)
    }

    @Test
    fun wrongPinShowsRetryAndPastTheLimitTheErrorUrl() {
        loginTestUser()
        val model = LoginViewModel(auth)
        model.loginWithPin("111111", AppConfig.sMemberGbnUser, true)
        assertTrue(await(model.pinErrorShowRetry))
        repeat(3) {
            model.clearResult()
            model.loginWithPin("111111", AppConfig.sMemberGbnUser, true)
            assertTrue(await(model.pinErrorShowRetry))
        }
        model.clearResult()
        model.loginWithPin("111111", AppConfig.sMemberGbnUser, true)
        assertEquals("/public/member/pinReset.kbc", await(model.pinErrorOpenUrl))

        model.clearResult()
        model.loginWithPin("123456", AppConfig.sMemberGbnUser, true)
        assertNotNull(await(model.loginSuccessDoNextAction))
    }

    @Test
    fun wrongPatternsCountUntilTheServerSendsToThePatternResetPage() {
        loginTestUser()
        repeat(4) {
            val (ok, dto) = auth.loginWithPattern("12345", AppConfig.sMemberGbnUser, true, false).blockingFirst()
            assertFalse(ok)
            assertEquals("N", dto!!.mapData.get("forceUrlYn").asString)
        }
        val (_, dto) = auth.loginWithPattern("12345", AppConfig.sMemberGbnUser, true, false).blockingFirst()
        assertEquals("Y", dto!!.mapData.get("forceUrlYn").asString)
        assertEquals("/public/member/patternReset.kbc", dto.mapData.get("forceUrl").asString)
        assertTrue(auth.loginWithPattern("14753", AppConfig.sMemberGbnUser, true, false).blockingFirst().first)
    }

    @Test
    fun snsSignInLogsTheLinkedMemberInAndACancelDeliversNoToken() {
        var token: String? = null
        val callback = object : SnsLoginCallback {
            override fun onSuccess(t: String) { token = t }
            override fun onFailure(message: String) {}
            override fun cancel() {}
        }
        SnsSignIn.answer = SnsSignIn.Answer.Cancel
        KakaoLoginHelper.loginWithKakao(org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).get(), callback)
        assertEquals(null, token)

        SnsSignIn.answer = SnsSignIn.Answer.SignIn("kakao-100001")
        KakaoLoginHelper.loginWithKakao(org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).get(), callback)
        val (ok, dto) = auth.loginWithSNS("KAKAO", token!!, AppConfig.sMemberGbnUser, true, false).blockingFirst()
        assertTrue(ok)
        assertEquals("testuser", dto!!.mapData.getAsJsonObject("memberDetail").get("loginId").asString)
        SnsSignIn.answer = SnsSignIn.Answer.Cancel
    }

    @Test
    fun logoutEndsTheSessionAndClearsTheLoginCookieAndCredentials() {
        loginTestUser()
        var done: Pair<Boolean, ResultDTO?>? = null
        auth.logout().subscribe { done = it }
        val (ok, dto) = await { done }
        assertTrue(ok)
        assertEquals("false", dto!!.mapData.get("isLogin").asString)
        assertEquals("", SessionStore(context).loginID)
        assertFalse(Regex("login_token=[^;]+").containsMatchIn(CookieManager.getInstance().getCookie(baseUrl) ?: ""))
    }
}
