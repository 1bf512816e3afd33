package kr.co.calronex.cha.android.network

import app.webview.AuthRepository
import kotlinx.coroutines.runBlocking
import kr.co.calronex.cha.android.network.api.AuthTokenApiService
import kr.co.calronex.cha.android.network.api.WebViewApiService
import kr.co.calronex.cha.android.network.data.request.LoginRequest
import kr.co.calronex.cha.android.network.data.request.LoginRequestData
import kr.co.calronex.cha.android.network.data.request.PopupRequestData
import kr.co.calronex.cha.android.ui.data.MenuType
import network.service.AuthTokenServiceImpl
import network.service.WebViewRepository
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import kr.co.calronex.cha.android.BackendStandIn
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The app's network layer (AuthRepository -> AuthTokenServiceImpl -> AuthTokenApiService, WebViewRepository ->
 * WebViewApiService) against the backend stand-in, started with the README command on a free loopback port.
 * The Retrofit is built here the way NetworkModule builds the app's (scalars + Gson + RxJava2), with a cookie
 * jar standing where the app's header interceptor passes the WebView cookies.
 */
@RunWith(RobolectricTestRunner::class)
class BackendStandInTest {

    companion object {
        private lateinit var server: BackendStandIn
        private lateinit var baseUrl: String

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendStandIn.start("-Dbackend.uploads=target/backend-uploads")
            baseUrl = server.baseUrl
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    private val cookies = mutableMapOf<String, Cookie>()

    private val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder()
            .cookieJar(object : CookieJar {
                override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                    cookies.forEach { this@BackendStandInTest.cookies[it.name] = it }
                }

                override fun loadForRequest(url: HttpUrl): List<Cookie> =
                    cookies.values.filter { it.value.isNotEmpty() }
            })
            .build()
        Retrofit.Builder()
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(baseUrl)
            .client(client)
            .build()
    }

    private val auth by lazy { AuthRepository(AuthTokenServiceImpl(retrofit.create(AuthTokenApiService::class.java))) }
    private val web by lazy { WebViewRepository(retrofit.create(WebViewApiService::class.java)) }

    private fun loginRequest(id: String, pass: String) = LoginRequest(
        LoginRequestData("", "", id, pass, "", "", "01", "", "push-token-1", "N", "N")
    )

    @Test
    fun loginAcceptsTheMembersPasswordAndRefusesAWrongOne() = runBlocking {
        val ok = auth.requestLogin(loginRequest("testuser", "test1234!"))
        assertEquals("", ok.errorCode)
        assertEquals("true", ok.mapData.isLogin)
        assertEquals("testuser", ok.mapData.memberDetail.loginId)
        assertEquals("02", ok.mapData.memberDetail.memberGbnCode2)

        val wrong = auth.requestLogin(loginRequest("testuser", "test1234?"))
        // LaunchViewModel takes any non-empty errorCode as LoginResult.FAIL_AUTH
        assertTrue(wrong.errorCode.isNotEmpty())
        assertEquals("아이디 또는 비밀번호가 일치하지 않습니다.", wrong.errorMsg)
        assertEquals("false", wrong.mapData.isLogin)
    }

    @Test
    fun restTokenIsIssuedOnlyForTheCodeIssuedToTheDevice() = runBlocking {
        val cert = auth.issueToken("device-uuid-1")
        val code = cert.mapData.cert.code
        assertTrue(code.isNotEmpty())

        val token = auth.issueTokenWithUserCode("device-uuid-1", code)
        assertEquals("0", token.errorCode)
        assertNotEquals(code, token.mapData.cert.code)

        val reused = auth.issueTokenWithUserCode("device-uuid-1", code)
        assertNotEquals("0", reused.errorCode)
    }

    @Test
    fun securedUserServiceNeedsTheLoginSessionAndEndsWithLogout() = runBlocking {
        assertTrue(web.getDealerService().body()!!.contains("\"errorCode\":\"9001\""))

        auth.requestLogin(loginRequest("dealer01", "dealer1234!"))
        val service = web.getDealerService().body()!!
        assertTrue(service, service.contains("\"hasServiceProduct\":true"))

        val logout = retrofit.create(kr.co.calronex.cha.android.system.RxApiService::class.java)
            .doLogout(com.google.gson.JsonObject().apply { add("mapData", com.google.gson.JsonObject()) })
            .blockingFirst()
        assertEquals("false", logout.mapData.get("isLogin").asString)
        assertTrue(web.getDealerService().body()!!.contains("\"errorCode\":\"9001\""))
    }

    @Test
    fun popupsAndMenusComeFromTheDataFile() = runBlocking {
        val popups = web.getMainPopUpBannerList(PopupRequestData("MAIN"))
        assertEquals("0", popups.errorCode)
        assertEquals("11", popups.mapData.list[0].popupSeq)

        val menu = web.getMenuList()
        assertEquals(MenuType.Native, menu.appMenu[1].content[0].firstNormalLoginViewType)
    }
}
