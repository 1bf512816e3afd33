package kr.co.calronex.cha.android.launch

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.dialog.ServerSelectDialog
import app.main.ViewIds
import app.session.AppConfig
import app.session.SessionStore
import app.webview.AuthRepository
import app.webview.DealerRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kr.co.calronex.cha.android.ui.data.ServerParking
import kr.co.calronex.cha.android.ui.dialog.ServerParkingActivity
import kr.co.calronex.cha.android.vm.LaunchViewModel
import network.result.DealerResult
import network.service.AuthTokenServiceImpl
import network.service.WebViewRepository
import kr.co.calronex.cha.android.BackendStandIn
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import webview.AuthApiModule_ProvideAuthApiServiceFactory
import webview.AuthApiServiceModule_ProvideAuthApiServiceFactory
import webview.CookieOkHttpModule_ProvideCookieOkHttpClientFactory
import webview.HeaderInterceptorModule_ProvideHeaderInterceptorFactory
import webview.RetrofitModule_ProvideRetrofitFactory
import webview.SessionModule_ProvideSessionManagerFactory

/**
 * The launch jobs that run without the DI root, against the backend stand-in (README command, free
 * loopback port): the launch view model's token, integrity and login flows over the Retrofit chain the
 * DI root builds from the webview factories, the server select setting the base domain, and the
 * maintenance notice.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchJobsTest {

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
            System.clearProperty("backend.url")
            System.clearProperty("chat.url")
        }
    }

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var session: SessionStore

    @Before
    fun pointAtBackend() {
        AppConfig.gBaseDomain = baseUrl
        session = SessionStore(context)
    }

    // The chains the DI root builds: header interceptor -> OkHttp -> Retrofit on the base domain -> services.
    private val retrofit by lazy {
        RetrofitModule_ProvideRetrofitFactory.provideRetrofit(
            CookieOkHttpModule_ProvideCookieOkHttpClientFactory.provideCookieOkHttpClient(
                HeaderInterceptorModule_ProvideHeaderInterceptorFactory.provideHeaderInterceptor(context)))
    }

    private fun launchViewModel() = LaunchViewModel(
        AuthRepository(AuthTokenServiceImpl(AuthApiServiceModule_ProvideAuthApiServiceFactory.provideAuthApiService(retrofit))),
        SessionModule_ProvideSessionManagerFactory.provideSessionManager(app.webview.AppModule(), context))

    @Test
    fun initCheckIssuesTheRestTokenAndPassesTheIntegrityCheckOutsideStoreRelease() = runBlocking {
        val model = launchViewModel()
        model.initCheck("launch-device-1", context)

        val token = withTimeout(20_000) { model.newAppLoginTokenResultEvent.first() }
        assertTrue(token.isNotEmpty())
        assertEquals(token, session.restToken)
        val (passed, status) = withTimeout(20_000) { model.jaltaTixResultEvent.first() }
        assertTrue(passed)
        assertEquals("0000", status.code)
        assertEquals("SampleMotors", session.xasSession)
    }

    @Test
    fun loginGoesToMainOnSuccessAndMarksAFailedSecondAuthOnAWrongPassword() = runBlocking {
        val ok = launchViewModel()
        ok.login("testuser", "test1234!", AppConfig.sMemberGbnUser, false)
        assertEquals(LaunchViewModel.LoginResult.SUCCESS, withTimeout(20_000) { ok.appForceToMainEvent.first() })

        val wrong = launchViewModel()
        wrong.login("testuser", "wrong-pass", AppConfig.sMemberGbnUser, false)
        assertEquals(LaunchViewModel.LoginResult.FAIL_AUTH, withTimeout(20_000) { wrong.appForceToMainEvent.first() })
    }

    @Test
    fun parkingEventCarriesTheWindowOnlyOnceTheStatusIsKnown() = runBlocking {
        val model = launchViewModel()
        val parking = ServerParking("2026-01-01 01:00", "20260101", "0100", "2026-01-01 05:00", "20260101", "0500")
        model.updateAppParkingData(parking)
        model.updateAppParkingStatus(true)
        assertEquals(true to parking, model.appParkingEvent.first())
    }

    @Test
    fun dealerServiceWithoutALoginSessionIsAnError() = runBlocking {
        val repository = DealerRepository(WebViewRepository(AuthApiModule_ProvideAuthApiServiceFactory.provideAuthApiService(retrofit)))
        val result = withTimeout(20_000) { repository.getDealerService().first() }
        assertTrue(result is DealerResult.Error)
        assertEquals("9001", (result as DealerResult.Error).errorCode)
    }

    @Test
    fun serverSelectPointsTheBaseDomainAtTheChosenServer() {
        System.setProperty("backend.url", baseUrl)
        System.setProperty("chat.url", "http://127.0.0.1:18091/")
        AppConfig.gBaseDomain = "http://unset.invalid/"
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var dismissed = false
        val dialog = ServerSelectDialog().apply { setDismissListener { dismissed = true } }
        dialog.show(activity.supportFragmentManager, "")
        shadowOf(Looper.getMainLooper()).idle()

        val list = dialog.requireView().findViewById<RecyclerView>(ViewIds.rv_server)!!
        // the reachability check runs on IO; wait for the local server's green mark
        val deadline = System.currentTimeMillis() + 20_000
        var localRow: View? = null
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, list.measuredHeight)
            localRow = list.findViewHolderForAdapterPosition(1)?.itemView
            if (localRow?.findViewById<android.widget.ImageView>(ViewIds.iv_status)?.drawable?.let { shadowOf(it).createdFromResId } == app.main.DrawableIds.circle_green) break
            Thread.sleep(50)
        }
        localRow!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<View>(ViewIds.btn_confirm)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(baseUrl, AppConfig.gBaseDomain)
        assertEquals("http://127.0.0.1:18091/", AppConfig.gSendbirdUrl) // the local server's chat service: the chat stand-in
        assertTrue(dismissed)
    }

    @Test
    fun parkingScreenShowsTheMaintenanceWindowAndBackLeavesTheApp() {
        val parking = ServerParking("2026-01-01 01:00", "20260101", "0100", "2026-01-01 05:00", "20260101", "0500")
        val intent = Intent(context, ServerParkingActivity::class.java).putExtra("server_parking_data", parking)
        val controller = Robolectric.buildActivity(ServerParkingActivity::class.java, intent).setup()
        val shown = controller.get().findViewById<android.widget.TextView>(ViewIds.tv_time_desc)!!.text.toString()
        assertEquals("2026.01.01 01:00 ~ 2026.01.01 05:00", shown)

        controller.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun parkingScreenWithoutTheExtraShowsTheWindowTheSessionHolds() {
        val session = SessionStore(context)
        session.startDateTime = "2026.01.01 01:00"
        session.endDateTime = "2026.01.01 05:00"
        val screen = Robolectric.buildActivity(ServerParkingActivity::class.java).setup().get()
        assertEquals("2026.01.01 01:00 ~ 2026.01.01 05:00", screen.findViewById<android.widget.TextView>(ViewIds.tv_time_desc)!!.text.toString())
    }
}
