package kr.co.calronex.cha.android.vm

import android.os.Looper
import kotlinx.coroutines.runBlocking
import kr.co.calronex.cha.android.network.api.AuthTokenApiService
import kr.co.calronex.cha.android.network.api.OutsideApiService
import kr.co.calronex.cha.android.network.api.WebViewApiService
import kr.co.calronex.cha.android.network.data.request.LoginRequest
import kr.co.calronex.cha.android.network.data.request.LoginRequestData
import network.service.AuthTokenServiceImpl
import network.service.OutsideDataService
import network.service.WebViewRepository
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import kr.co.calronex.cha.android.BackendStandIn
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The main screen's view model against the backend stand-in (README command, free loopback port):
 * the drawer menus (general, and dealer after the dealer's login) and the close banner.
 */
@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {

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

    private val cookies = mutableMapOf<String, Cookie>()

    private val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder().cookieJar(object : CookieJar {
            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) = cookies.forEach { this@MainViewModelTest.cookies[it.name] = it }
            override fun loadForRequest(url: HttpUrl): List<Cookie> = cookies.values.filter { it.value.isNotEmpty() }
        }).build()
        Retrofit.Builder().addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create()).baseUrl(baseUrl).client(client).build()
    }

    private val viewModel by lazy {
        MainViewModel(WebViewRepository(retrofit.create(WebViewApiService::class.java)),
            OutsideDataService(retrofit.create(OutsideApiService::class.java)))
    }

    /** Runs the main looper (viewModelScope) until the view model's answer is in. */
    private fun <T> await(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no answer from the view model")
    }

    @Test
    fun generalMenuComesFromTheServer() {
        viewModel.getGeneralMenu()
        val menu = await { viewModel.generalMenuList.replayCache.lastOrNull() }
        assertEquals("내차 사기", menu.appMenu[0].sectionTitle)
        assertEquals("/buy/domestic", menu.appMenu[0].content[0].firstNoLoginUrl)
    }

    @Test
    fun dealerMenuNeedsTheDealersLogin() {
        viewModel.getDealerMenu()
        val refused = await { viewModel.dealerMenuList.replayCache.lastOrNull() }
        assertNull(refused.appMenu)

        runBlocking {
            AuthTokenServiceImpl(retrofit.create(AuthTokenApiService::class.java))
                .requestLogin(LoginRequest(LoginRequestData("", "", "dealer01", "dealer1234!", "", "", "01", "", "push-token-1", "N", "N")))
        }
        viewModel.getDealerMenu()
        val menu = await { viewModel.dealerMenuList.replayCache.lastOrNull()?.takeIf { it.appMenu != null } }
        assertEquals("딜러 메뉴", menu.appMenu[0].sectionTitle)
    }

    @Test
    fun closeBannerListIsKeptUntilCleared() {
        viewModel.getCloseBannerList()
        val banner = await { viewModel.closeBannerData.value }
        assertTrue(banner.success)
        assertEquals("close21.png", banner.bannerData!!.mapData.list.last().popupImageMobile)

        viewModel.clearCloseBanner()
        assertNull(viewModel.closeBannerData.value)
    }

    @Test
    fun closeBannerFailsWhenTheServerIsUnreachable() {
        val offline = Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
            .baseUrl("http://127.0.0.1:1/").build()
        val vm = MainViewModel(WebViewRepository(offline.create(WebViewApiService::class.java)),
            OutsideDataService(offline.create(OutsideApiService::class.java)))
        vm.getCloseBannerList()
        val banner = await { vm.closeBannerData.value }
        // CloseBannerLoader shows the exit confirmation for an unsuccessful answer
        assertEquals(false, banner.success)
        assertNull(banner.bannerData)
    }

    @Test
    fun pushTokenIsStoredForTheDevice() {
        viewModel.setPushToken("fcm-token-9", "device-uuid-9")
        val cert = retrofit.create(CertProbe::class.java)
        val stored = await { runBlocking { cert.cert("device-uuid-9") }.takeIf { it.contains("fcm-token-9") } }
        assertTrue(stored.contains("\"deviceId\":\"device-uuid-9\""))
    }

    /** The stand-in's device record, read back through its cert endpoint. */
    private interface CertProbe {
        @retrofit2.http.POST("/rest/issue/cert/device/{uuid}/cert")
        suspend fun cert(@retrofit2.http.Path("uuid") uuid: String): String
    }
}
