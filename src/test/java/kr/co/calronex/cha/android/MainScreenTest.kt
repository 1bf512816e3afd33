package kr.co.calronex.cha.android

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.GravityCompat
import app.dialog.PopupDialog
import app.main.ViewIds
import app.session.AppConfig
import app.session.SessionStore
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.sellelio.pongiftsdk.Activities.PongiftActivity
import kr.co.calronex.cha.android.cert.CertImportActivity
import kr.co.calronex.cha.android.ui.login.LoginMember
import login.LoginPinBottomSheetFragment
import kr.co.calronex.cha.android.ui.common.web.bridge.KBChaBridge
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * The main screen's jobs through the real MainActivity and MainWebFragment, from the extras
 * LaunchActivity.navigateToMain hands over, against the backend stand-in (README command).
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    companion object {
        private lateinit var server: BackendStandIn
        private lateinit var base: String

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendStandIn.start()
            base = server.baseUrl
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    private fun idle() = repeat(30) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    private fun start(intentData: String? = null): MainActivity {
        AppConfig.gBaseDomain = base
        val extras = Bundle().apply {
            putString("menuTitle", "start")
            putString("intentData", intentData)
        }
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtras(extras)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun loaded(a: MainActivity) = shadowOf(a.webFragment!!.binding!!.webViewMain).lastLoadedUrl

    private fun page(a: MainActivity, command: KBChaBridge.Command, vararg data: String) {
        a.webFragment!!.runCommand(command, kr.co.calronex.cha.android.ui.data.web.CommonBridgeData(command, arrayListOf(*data)))
        idle()
    }

    @Test
    fun mainWebFragmentLoadsTheStartUrl() {
        assertEquals(base, loaded(start()))
    }

    @Test
    fun deepLinkFromTheExtrasIsLoaded() {
        assertEquals(base + "event/11", loaded(start("/event/11")))
    }

    @Test
    fun pageShowsAndHidesTheBottomNav() {
        val a = start()
        page(a, KBChaBridge.Command.SHOW_OR_HIDE_BOTTOM_NAV, "Y", "N")
        assertEquals(View.VISIBLE, a.binding!!.appbar.bottomNavigationView.visibility)
        page(a, KBChaBridge.Command.SHOW_OR_HIDE_BOTTOM_NAV, "N", "N")
        assertEquals(View.GONE, a.binding!!.appbar.bottomNavigationView.visibility)
    }

    @Test
    fun mainPopupDontShowAgainTodayIsKept() {
        val a = start()
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup is PopupDialog)
        popup!!.findViewById<View>(ViewIds.textView_DialogPopup_CloseToDay)!!.performClick()
        val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        assertEquals(today, SessionStore(a).mainPopViewStop)

        ShadowDialog.reset()
        start()
        assertFalse(ShadowDialog.getLatestDialog() is PopupDialog)
    }

    @Test
    fun storageCommandsKeepAndAnswerTheValue() {
        val a = start()
        page(a, KBChaBridge.Command.SET_STORAGE, "carNo", "12가3456")
        page(a, KBChaBridge.Command.GET_STORAGE, "carNo", "onCarNo")
        assertEquals("javascript:onCarNo('12가3456')", loaded(a))
    }

    @Test
    fun backGoesThroughTheHistoryThenTheCloseBannerThenFinishes() {
        val a = start()
        val web = shadowOf(a.webFragment!!.binding!!.webViewMain).apply { pushEntryToHistory(base); pushEntryToHistory(base + "buy") }
        a.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(1, web.goBackInvocations)
        assertFalse(ShadowDialog.getLatestDialog() is app.dialog.FinishDialog)
        a.onBackPressedDispatcher.onBackPressed()
        // the close banner list comes from the stand-in: wait for it on a busy machine
        for (i in 0 until 20) if (ShadowDialog.getLatestDialog() !is app.dialog.FinishDialog) idle()
        // the stand-in serves one close banner: FinishDialog, not the plain exit confirmation
        assertTrue(ShadowDialog.getLatestDialog() is app.dialog.FinishDialog)

        // its exit button finishes the app's screens, then ends the process, which the test JVM refuses
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
            override fun checkPermission(perm: java.security.Permission) {}
        })
        try {
            ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.button_DialogFinish_Exit)!!.performClick()
            idle()
        } catch (e: SecurityException) {
        } finally {
            System.setSecurityManager(null)
        }
        assertTrue(a.isFinishing)
    }

    @Test
    fun menuItemMovesTheWebViewToItsUrl() {
        val a = start()
        val menu = a.binding!!.menu
        menu.measure(0, 0); menu.layout(0, 0, 1000, 4000)
        val sub = menu.getChildAt(0).findViewById<androidx.recyclerview.widget.RecyclerView>(ViewIds.rv_sub_menu)!!
        sub.measure(0, 0); sub.layout(0, 0, 1000, 2000)
        sub.getChildAt(0).findViewById<View>(ViewIds.tv_menu1)!!.performClick()
        idle()
        assertEquals(base + "buy/domestic", loaded(a))
    }

    @Test
    fun timePickerHandsTheChosenTimeToThePage() {
        val a = start()
        page(a, KBChaBridge.Command.SET_TIME, "onTime")
        val sheet = a.supportFragmentManager.findFragmentByTag("TimePicker") as app.dialog.TimePickerBottomSheet
        val view = sheet.requireView()
        view.findViewById<android.widget.NumberPicker>(ViewIds.np_hour)!!.value = 9
        view.findViewById<android.widget.NumberPicker>(ViewIds.np_min)!!.value = 30
        view.findViewById<View>(ViewIds.btn_confirm)!!.performClick()
        idle()
        assertEquals("javascript:onTime('0930')", loaded(a))
        assertNull(a.supportFragmentManager.findFragmentByTag("TimePicker"))
    }

    @Test
    fun datePickerHandsTheChosenMonthToThePage() {
        val a = start()
        page(a, KBChaBridge.Command.PRESENT_DATE_PICKER, "onDate")
        val view = a.supportFragmentManager.findFragmentByTag("DatePicker")!!.requireView()
        view.findViewById<android.widget.NumberPicker>(ViewIds.np_hour)!!.value = 2024
        view.findViewById<android.widget.NumberPicker>(ViewIds.np_min)!!.value = 3
        view.findViewById<View>(ViewIds.btn_confirm)!!.performClick()
        idle()
        assertEquals("javascript:onDate('202403')", loaded(a))
    }

    /** A page message through the web view's JavaScript interface, as the page sends it. */
    private fun send(a: MainActivity, message: String) {
        (shadowOf(a.webFragment!!.binding!!.webViewMain).getJavascriptInterface(KBChaBridge.KB_CHA_MAIN_BRIDGE_NAME) as KBChaBridge).setMessage(message)
        idle()
    }

    @Test
    fun pageCommandsOpenTheirScreens() {
        val a = start()
        val started = { shadowOf(a).nextStartedActivity }
        send(a, "jscall|@|OpenScheme|@|kakaotalk://open")
        assertEquals("kakaotalk://open", started().dataString)
        send(a, "jscall|@|OpenGift")
        assertEquals(PongiftActivity::class.java.name, started().component!!.className)
        send(a, "jscall|@|OpenGiftGoods|@|7")
        assertEquals(7, started().getIntExtra(PongiftActivity.EXTRA_PRODUCT_ID, 0))
        send(a, "jscall|@|CertCode")
        assertEquals(CertImportActivity::class.java.name, started().component!!.className)
        send(a, "jscall|@|OpenStore")
        assertEquals("market://details?id=" + a.packageName, started().dataString)
        send(a, "jscall|@|OpenPassPattern")
        assertEquals("패턴설정", started().getStringExtra("menuTitle"))
        send(a, "jscall|@|CloseOpenLogin")
        assertEquals(LoginMember::class.java.name, started().component!!.className)
        send(a, "jscall|@|OpenPassPin")
        assertTrue(a.webFragment!!.childFragmentManager.findFragmentByTag("PassPin") is LoginPinBottomSheetFragment)

        // OpenMenu: the drawer slides in on draw passes, which the test device does not make: step its scroller
        send(a, "jscall|@|OpenMenu")
        repeat(40) { a.binding!!.drawerLayout.computeScroll(); idle() }
        assertTrue(a.binding!!.drawerLayout.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun pageCommandsMoveTheWebView() {
        val a = start()
        val web = shadowOf(a.webFragment!!.binding!!.webViewMain)
        send(a, "jscall|@|CloseOpenUrl|@|/buy")
        assertEquals(base + "buy", loaded(a))
        send(a, "jscall|@|CloseWindowMain")
        assertEquals(base, loaded(a))
        send(a, "jscall|@|CloseRefresh")
        assertEquals(1, web.reloadInvocations)
        listOf("", "buy", "buy/1").forEach { web.pushEntryToHistory(base + it) }
        send(a, "jscall|@|BackUseCall")
        assertEquals(1, web.goBackInvocations)
        // BackUseExit takes the back key from the page again: back goes through the history, not javascript:BackUseCall()
        send(a, "jscall|@|BackUseYn|@|Y")
        send(a, "jscall|@|BackUseExit")
        a.onBackPressedDispatcher.onBackPressed()
        assertEquals(2, web.goBackInvocations)
        send(a, "jscall|@|KeyboardShow")
        assertTrue(shadowOf(a.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
    }

    @Test
    fun loginCommandsOpenTheLoginScreenThenTheirPage() {
        val a = start()
        fun login(message: String, result: Intent = Intent()): Intent {
            send(a, message)
            var asked = shadowOf(a).nextStartedActivityForResult
            while (asked == null) { idle(); asked = shadowOf(a).nextStartedActivityForResult }  // the Logout* commands wait for the backend's logout
            assertEquals(LoginMember::class.java.name, asked.intent.component!!.className)
            shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, result)
            idle()
            return asked.intent
        }
        login("jscall|@|OpenLoginUrl|@|/my/car")
        assertEquals(base + "my/car", loaded(a))
        login("jscall|@|OpenLoginCallBack|@|onLogin")
        assertEquals("javascript:onLogin()", loaded(a))
        assertEquals("withoutForceUrlCheck", login("jscall|@|OpenLoginForceUrl|@|/sell").getStringExtra("resultGbn"))
        assertEquals(base + "sell", loaded(a))
        BackendStandIn.logIn(base, "testuser", "test1234!")
        login("jscall|@|LogoutLoginCallBack|@|onRelogin")
        assertEquals("javascript:onRelogin()", loaded(a))
        val sns = login("jscall|@|OpenSnsLogin|@|K|@|onSns", Intent().putExtra("snsGbnCode", "K").putExtra("snsLoginToken", "tok1"))
        assertEquals("SNSLOGIN_DIRECT", sns.getStringExtra("menuTitle"))
        assertEquals("javascript:onSns('K','tok1','')", loaded(a))
    }

    @Test
    fun forceUrlCheckLoadsThePageTheBackendAsksFor() {
        val data = java.io.File("target/force-url-data.json")
        data.writeText(java.io.File("stubs/backend/data.json").readText().replaceFirst("\"forceUrl\": \"\"", "\"forceUrl\": \"/public/app/member/agree.kbc\""))
        val forcing = BackendStandIn.start("-Dbackend.data=" + data.path)
        try {
            base = forcing.baseUrl
            val a = start()
            BackendStandIn.logIn(base, "testuser", "test1234!")
            send(a, "jscall|@|ForceUrlCheck")
            for (i in 0 until 20) if (loaded(a) == base) idle()
            assertEquals(base + "public/app/member/agree.kbc", loaded(a))
        } finally {
            base = server.baseUrl
            forcing.stop()
        }
    }

    @Test
    fun eventCommandsReachTheAttributionSdk() {
        val a = start()
        send(a, "jscall|@|CallSelveDex|@|car_view")
        send(a, """jscall|@|CallSelveDexCustom|@|car_buy|@|{"carNo":"12가3456"}""")
        assertEquals(listOf("event custom car_view", """event custom car_buy {"carNo":"12가3456"}"""),
            ShadowLog.getLogsForTag("AdBrixRm").map { it.msg }.filter { it.startsWith("event") })
    }

    /** The device's analytics service (Google Play services' measurement, absent here): keeps the events handed to it. */
    @Implements(FirebaseAnalytics::class)
    class AnalyticsService {
        @Implementation
        fun logEvent(name: String, params: Bundle?) { events.add(name to params?.getString("car_no")) }

        companion object { val events = mutableListOf<Pair<String, String?>>() }
    }

    @Test
    @Config(shadows = [AnalyticsService::class], instrumentedPackages = ["com.google.firebase.analytics"])
    fun firebaseEventLogHandsThePagesEventToAnalytics() {
        val a = start()
        send(a, """jscall|@|FirebaseEventLog|@|view_car|@|{"car_no":"12가3456"}""")
        assertEquals(listOf("view_car" to "12가3456"), AnalyticsService.events)
    }
}
