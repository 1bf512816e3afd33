package kr.co.calronex.cha.android.setting

import kr.co.calronex.cha.android.BackendStandIn
import android.os.Looper
import app.auth3.AuthRepository
import app.session.AppConfig
import app.session.ParamBuilder
import app.session.RetrofitProvider
import app.session.SessionStore
import app.webview.DealerRepository
import app.webview.NetworkModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kr.co.calronex.cha.android.network.data.response.BaseResponseWithData
import kr.co.calronex.cha.android.network.data.response.DealerService
import kr.co.calronex.cha.android.system.RxApiService
import network.result.DealerResult
import network.service.WebViewRepository
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The settings screens' calls that need the login session, made as the screens make them, against the
 * backend stand-in after the member login that keeps the session cookie (AuthRepository.getLogin): SettingFragment's SNS withdrawal and MySetting's logout (RetrofitProvider /
 * AuthRepository), DealerSettingFragment's leave check (DealerRepository on NetworkModule's client).
 */
@RunWith(RobolectricTestRunner::class)
class SettingsSessionTest {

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
    private lateinit var api: RxApiService
    private lateinit var auth: AuthRepository

    @Before
    fun setUp() {
        AppConfig.gBaseDomain = baseUrl
        api = RetrofitProvider.getRetrofitClient(AppConfig.gBaseDomain, context).create(RxApiService::class.java)
        auth = AuthRepository(context, api)
    }

    // Job 2/1: an SNS member's withdrawal goes with the login session; logout ends the session on the server.
    @Test
    fun snsWithdrawalCarriesTheSessionAndLogoutEndsIt() {
        assertTrue(auth.getLogin("testuser", "test1234!", "", false, false, SessionStore(context)).blockingFirst().first)

        val retired = api.setSnsMemberRetire(ParamBuilder.getDefaultParam()).blockingFirst()
        assertEquals("0", retired.errorCode)
        assertEquals("N", retired.mapData.get("snsKakaoYn").asString)

        val logout = auth.logout().test()
        repeat(200) { if (logout.valueCount() == 0) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) } }
        val (ok, dto) = logout.values().single()
        assertTrue(ok)
        assertEquals("0", dto!!.errorCode)
        assertEquals("9001", api.setSnsMemberRetire(ParamBuilder.getDefaultParam()).blockingFirst().errorCode)
    }

    // Job 3: the dealer's leave check reads the service product the server holds for the logged-in dealer.
    @Test
    fun dealerLeaveCheckReadsTheDealersServiceProduct() {
        assertTrue(auth.getLogin("dealer01", "dealer1234!", "", false, false, SessionStore(context)).blockingFirst().first)
        val client = NetworkModule.provideCookieOkHttpClient(NetworkModule.provideHeaderInterceptor(context))
        val repository = DealerRepository(WebViewRepository(NetworkModule.provideAuthApiService(NetworkModule.provideRetrofit(client))))

        val result = runBlocking { repository.getDealerService().first() }

        val data = (result as DealerResult.Success).data as BaseResponseWithData<DealerService?>
        assertTrue(data.mapData.dataObj!!.hasServiceProduct)
        assertEquals("프리미엄 광고", data.mapData.dataObj!!.serviceProductName)
    }
}
