/*
 * Runs the launch screen: it picks one of two splash looks, fetches a maintenance window from
 * Remote Config, and then sets up the session, either at once in store-release builds or after a
 * server-select dialog closes. initializeSession clears login cookies, wires deep-link sources,
 * starts the view-model collectors and then calls flow(). In flow(), the dynamic-link callback
 * calls checkDeviceAndProceed, which checks in turn for root, first run, the push notice and
 * auto-login before showing the splash. intentExtras is the shared bundle that every deep-link
 * source writes into and that navigateToMain forwards to MainActivity. Every path ends in an
 * activity start followed by finish().
 */
package kr.co.calronex.cha.android

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.auth3.AuthRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.igaworks.v2.core.AdBrixRm
import com.igaworks.v2.core.result.OnDeferredDeeplinkResult
import app.session.AppConfig
import app.session.CommonUtils2
import app.session.ParamBuilder
import app.session.RetrofitProvider
import app.session.SessionStore
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.ServerSelectDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kr.co.calronex.cha.android.common.KBCApplication
import kr.co.calronex.cha.android.databinding.ActivityLaunchBinding
import kr.co.calronex.cha.android.system.RxApiService
import kr.co.calronex.cha.android.ui.data.ServerParking
import kr.co.calronex.cha.android.ui.dialog.ServerParkingActivity
import kr.co.calronex.cha.android.ui.popup.PopupPushNoti
import kr.co.calronex.cha.android.vm.LaunchViewModel
import org.json.JSONObject
import app.main.AnimResources
import app.main.ColorRes
import app.main.DrawableIds
import app.main.StringRes
import app.main.XmlRes
import rx_activity_result2.RxActivityResult
import app.security.SecurityScanner
import app.util.DateConverter
import app.util.FormatUtils
import app.util.RequestEncoder

/**
 * Hilt injects auth and session during super.onCreate, so they can only be used after that call.
 */
@AndroidEntryPoint
class LaunchActivity : BaseLaunchActivity() {
    private lateinit var binding: ActivityLaunchBinding
    internal val viewModel: LaunchViewModel by viewModels()
    /**
     * Started in onCreate and stopped in navigateToMain, so the trace spans the whole launch flow.
     */
    private val launchTrace: Trace by lazy { FirebasePerformance.getInstance().newTrace("splash_flow_trace") }
    /**
     * Set in onCreate and read by showSplashAndNavigate. For example, if the splash decision comes
     * 1500 ms after creation, the trace gets the attribute "1500".
     */
    private var startTimeMillis: Long = 0
    companion object{
        const val RESULT_PERMISSION: Int = 300
        /**
         * Request codes passed to startActivityForResult and matched in onActivityResult.
         */
        const val RESULT_PERMISSION_DIALOG = 10301
        const val RESULT_PUSH_NOTIFICATION = 10300
        /**
         * A RESULT_OK result with this code takes a new base domain from the "serverDomain" extra
         * and runs initializeSession again.
         */
        const val RESULT_DOMAIN: Int = 100

        /** An outside link's "url": a path, or a web page of the base domain's host; else null. */
        fun ownPageOrPath(url: String?): String? = url?.takeIf {
            Uri.parse(it).run { if (scheme == null) host == null else (scheme == "http" || scheme == "https") && host == Uri.parse(AppConfig.gBaseDomain).host }
        }
    }

    @Inject
    lateinit var auth: AuthRepository
    @Inject
    lateinit var session: SessionStore
    /**
     * Only the connection-error dialog is kept here, and onPause dismisses it. The other
     * confirmation dialogs are not tracked.
     */
    private var dialog: Dialog? = null
    /**
     * Starts as an empty bundle and is replaced by the launch intent's extras only when they
     * exist. Later, the VIEW intent URL, the dynamic link and the deferred deep link can each
     * overwrite its "intentData" key.
     */
    var intentExtras: Bundle? = Bundle()
    internal val userUuid by lazy { CommonUtils2.getUUID(this) }
    private lateinit var logoFadeInAnim: Animation
    /**
     * Cleared in onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * Holds the auto-login and flow() subscriptions. The zip subscriber in flow() clears it
     * through a weak reference.
     */
    private var activityMessageDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Auto-login is tried only when the flag is "Y" and a non-empty xasSession is stored;
     * otherwise the splash logic runs directly. With the flag on, it first waits for the result of
     * the integrity check (started with the parking result), which keeps the xasSession.
     */
    private fun navigateToMainOrFlow() = lifecycleScope.launch {
        if (isAutoLogin()) viewModel.jaltaTixResultEvent.first()
        if (isAutoLogin() && session.xasSession != "") {
            requestAutoLogin()
        } else {
            showSplashAndNavigate()
        }
    }

    /**
     * Only a successful login (the result's first) passes the filter. For that result, if the target URL contains
     * the buy-tip path, the push-tip registration must finish first. Both success and error end in
     * showSplashAndNavigate.
     */
    private fun requestAutoLogin() {
        auth.autoLogin()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { result -> result.first }
            .filter { isLoggedIn -> isLoggedIn }
            .flatMap { _ ->
                val targetUrl = CommonUtils2.getNullCheck(intentExtras?.getString("targetUrl"))
                if (targetUrl.contains(AppConfig.sUrlBuyTip)) {
                    registerPushTip()
                } else {
                    Observable.just(true)
                }
            }
            .defaultIfEmpty(true)
            .subscribe({ showSplashAndNavigate() }, { showSplashAndNavigate() })
            .addTo(activityMessageDisposable)
    }

    /**
     * Builds a Retrofit service for the current gBaseDomain and sends danjiNo and memberNo. Any
     * response is mapped to true, so the caller only waits for completion, and errors reach the
     * caller's error handler.
     */
    private fun registerPushTip(): Observable<Boolean> {
        return RetrofitProvider.getRetrofitClient(AppConfig.gBaseDomain, this@LaunchActivity)
            .create(RxApiService::class.java)
            .setPushTipRegi(ParamBuilder.setPushTipRegi(session.danjiNo, session.memberNo))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .map { true }
    }

    /**
     * Picks one of three cases. On first run the flag is set to "N" and navigation waits for the
     * car animation to end. With splash value "2" the value becomes "1" and navigation waits for
     * the animation end, with a 3 s fallback. Any other value becomes "2" and navigation happens
     * at once. So from the second launch on, the two splash looks alternate.
     */
    private fun showSplashAndNavigate() {
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        val calendar = Calendar.getInstance()
        // Elapsed milliseconds since onCreate, written as text.
        launchTrace.putAttribute("time", (System.currentTimeMillis() - startTimeMillis).toString())
        if (session.firstExecuteYN == "Y") {
            session.firstExecuteYN = "N"
            binding.lottieCar.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) { navigateToMain() }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        } else {
            if (session.splashImageView == "2") {
                session.splashImageView = "1"
                binding.lottieCar.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) { navigateToMain() }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                // The fallback runs only while the activity is not finishing.
                Handler(Looper.getMainLooper()).postDelayed({ if (!isFinishing) { navigateToMain() } }, 3000L)
            } else {
                session.splashImageView = "2"
                navigateToMain()
            }
        }
    }

    private fun flow() {
        // Emits right away without waiting for the installation ID. The cookie is set later, when
        // the Firebase task completes.
        val tokenObservable = Observable.create<Unit> {
            val cookieManager = CookieManager.getInstance()
            cookieManager.acceptCookie()
            FirebaseInstallations.getInstance().id
                .addOnCompleteListener { task ->
                    val installationId = task.result
                    cookieManager.setAcceptCookie(true)
                    cookieManager.setCookie(".carapp.example", "_ga=$installationId")
                    "fAppInstanceId(cid):: $installationId"
                }
            it.onNext(Unit)
        }.subscribeOn(Schedulers.io())
        // In store-release builds this emits only when the application is a KBCApplication, after
        // the security engine runs. Other builds emit at once.
        val externExceptionObservable = Observable.create<Unit> {
            if (AppConfig.storeRelease) {
                val engineApplication = application as? KBCApplication
                if (engineApplication != null) {
                    SecurityScanner.runEngineSDK(engineApplication)
                    it.onNext(Unit)
                }
            } else {
                it.onNext(Unit)
            }
        }
        // The success listener only records the link and continues the launch flow; nothing is emitted here.
        val dynamicLinkObservable = Observable.create<Unit> {
            // getDynamicLink reads the link carried by the launching intent. The listener runs
            // whether or not a link was found.
            Firebase.dynamicLinks.getDynamicLink(intent).addOnSuccessListener { pendingDynamicLinkData ->
                if (pendingDynamicLinkData != null) {
                    val dynamicLink = pendingDynamicLinkData.link
                    // The link is forwarded under "intentData", but navigateToMain replaces it
                    // with a "kbtag" extra when one is present.
                    intentExtras!!.putString("intentData", dynamicLink?.toString())
                }
                // The rest of the launch sequence starts from this callback.
                checkDeviceAndProceed()
            }.addOnFailureListener { checkDeviceAndProceed() }
        }.subscribeOn(Schedulers.io()).onErrorReturn {
            it.printStackTrace()
            return@onErrorReturn Unit // Return default value in case of error
        }
        // The weak reference keeps the subscriber from holding the composite strongly. Clearing it
        // disposes every subscription in it, including this zip.
        val disposableRef = WeakReference(activityMessageDisposable)
        // zip fires only after all three sources have emitted at least once.
        Observable.zip(tokenObservable, externExceptionObservable, dynamicLinkObservable) { _: Unit, _: Unit, _: Unit -> }.observeOn(Schedulers.newThread())
            .subscribe {
                disposableRef.get()?.clear()
            }.addTo(activityMessageDisposable)
    }

    /**
     * Shows a confirmation dialog whose button message runs func on the main looper. The dialog is
     * stored so that onPause can dismiss it.
     */
    internal fun showConnectionErrorDialog(func: () -> Unit) {
        val sMessage = resources.getString(StringRes.conn_error)
        val sTitle = resources.getString(StringRes.app_name)
        val strButton = "확인"
        dialog = CommonUtils2.confrimMessageDialog(sMessage, sTitle, this, strButton, @SuppressLint("HandlerLeak")
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                func.invoke()
            }
        })
    }

    /**
     * Each gate returns early, so exactly one branch runs: the root exit dialog, the permission
     * screen, the push-notice screen, or auto-login and splash. After the permission screen,
     * onActivityResult decides whether to show the push notice.
     */
    internal fun checkDeviceAndProceed() {
        if (isDeviceRooted()) {
            val sMessage = getString(StringRes.fail_device_rooting)
            val sTitle = getString(StringRes.app_name)
            CommonUtils2.confrimMessageDialog(sMessage, sTitle, this, "확인", object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    AppConfig.ExitApp(this@LaunchActivity)
                }
            })
            return
        }
        if (session.firstExecuteYN == "Y") {
            startPermissionActivity()
            return
        }
        if (isPushNotiRequired()) {
            startPushNotiActivity()
            return
        }
        navigateToMainOrFlow()
    }

    // Looks for the usual su binaries and superuser apps.
    private fun isDeviceRooted(): Boolean {
        val rootPaths = listOf(
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su",
            "/system/bin/.ext/su", "/system/xbin/mu", "/system/app/Superuser.apk", "/system/app/su.apk",
            "/system/app/Spapasu.apk"
        )
        var rooted = false
        // runCatching keeps an exception from File.exists from escaping and leaves rooted as it
        // was when the exception happened. The loop does not stop at the first match; any existing
        // path yields true.
        runCatching {
            for (path in rootPaths) {
                if (File(path).exists()) {
                    rooted = true
                }
            }
        }
        return rooted
    }

    // The push notice is shown on first run, or when push was refused more than 6 days ago.
    private fun isPushNotiRequired(): Boolean {
        // On first run the notice is always due, whatever the push state.
        if (session.firstExecuteYN == "Y") {
            return true
        }
        // Any value other than "N" means the notice is not due.
        if (session.pushAgreeYN == "N") {
            val today = DateConverter.getToday()
            // A missing agree day defaults to today, which gives a 0-day gap and false.
            val pushAgreeDay = session.pushAgreeDay ?: today
            try {
                val todayDate = DateConverter.getTodayDate(today)
                if (todayDate != null) {
                    val time = todayDate.time
                    // If the stored day cannot be parsed, agreeTime is 0, the gap becomes very
                    // large, and the notice is due.
                    val agreeTime = DateConverter.getTodayDate(pushAgreeDay)?.time ?: 0L
                    // Integer division drops partial days. A gap of 7 full days gives 7 > 6, so
                    // true; 6 days 23 hours gives 6, so false. abs covers a stored day later than
                    // today.
                    return abs((time - agreeTime) / 86400000) > 6L
                }
            } catch (e: Exception) {
            }
        }
        return false
    }

    private fun startPermissionActivity() {
        startActivityForResult(Intent(this@LaunchActivity, AppPermission::class.java), RESULT_PERMISSION_DIALOG)
    }

    private fun startPushNotiActivity() {
        startActivityForResult(Intent(this@LaunchActivity, PopupPushNoti::class.java), RESULT_PUSH_NOTIFICATION)
    }

    /**
     * A push-notice RESULT_OK continues to auto-login or splash. A permission RESULT_OK opens the
     * push notice only while isPushNotiRequired holds, which is always the case on first run.
     * Other result codes do nothing here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            RESULT_PERMISSION_DIALOG -> {
                if (resultCode == RESULT_OK && isPushNotiRequired()) {
                    startPushNotiActivity()
                }
            }
            RESULT_PUSH_NOTIFICATION -> {
                if (resultCode == RESULT_OK) {
                    navigateToMainOrFlow()
                }
            }
            RESULT_DOMAIN -> {
                if (resultCode == RESULT_OK) {
                    val getDomain = data?.extras
                    AppConfig.gBaseDomain = getDomain?.getString("serverDomain").toString()
                    initializeSession()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLaunchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        startTimeMillis = System.currentTimeMillis()
        launchTrace.start()
        RxActivityResult.register(application)
        // Keeps intentExtras non-null when the intent has no extras.
        if(intent.extras != null) intentExtras = intent.extras
        CommonUtils2.CreateFolder(this)
        // Lets the layout extend under the system bars, so the background color fills the
        // status-bar area.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        // The "1" look uses the intro background; any other value uses the yellow one, matching
        // the branches in setupSplashViews.
        if (session.splashImageView == "1") {
            CommonUtils2.setStatusBarColor(this@LaunchActivity,
                ResourcesCompat.getColor(resources, ColorRes.introBackground, null)
            )
            binding.root.setBackgroundColor(resources.getColor(ColorRes.introBackground))
        }else{
            CommonUtils2.setStatusBarColor(this@LaunchActivity,
                ResourcesCompat.getColor(resources, ColorRes.yellow2, null)
            )
            binding.root.setBackgroundColor(resources.getColor(ColorRes.yellow2))
        }
        // Runs on its own; its results reach the screen through the view-model parking event
        // collected in launchDataLoaders.
        fetchAppParking()
        // In builds that are not store-release, session setup waits until the server-select dialog
        // is dismissed.
        if (AppConfig.storeRelease)  initializeSession()else showNoticeDialog()



    }
    override fun onPause() {
        super.onPause()
        dialog?.dismiss()
    }

    override fun onDestroy() {
        disposables.clear()
        activityMessageDisposable.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Animations restart on every resume and are cancelled in onStop.
        binding.lottieCar.playAnimation()
        binding.lottieCarScan.playAnimation()
        registerPushString()
    }

    override fun onStop() {
        super.onStop()
        binding.lottieCar.cancelAnimation()
        binding.lottieCarScan.cancelAnimation()
    }

    /**
     * Only when the intent has "mydtLnknAddr" are four push extras joined with the literal
     * separator and passed to the application. A missing extra after the first appears as the text
     * "null".
     */
    private fun registerPushString() {
        if(intent.getStringExtra("mydtLnknAddr") != null) {
            var temp = intent.getStringExtra("mydtLnknAddr") + "\\|@\\|" + intent.getStringExtra("apiRspnYn") +
                    "\\|@\\|" + intent.getStringExtra("msgSndNo") + "\\|@\\|" + intent.getStringExtra("msgSndSeqno")

            KBCApplication.setPushString(temp)
        }
    }
    /**
     * Creates a throwaway WebView only to read the default user agent, so it must run on the main
     * thread. It also sets the push-tip flag with the same targetUrl check as requestAutoLogin.
     */
    private fun setUserAgent() {
        val webView = WebView(this@LaunchActivity)
        val userAgent = webView.settings.userAgentString
        val encodedUserAgentString = RequestEncoder.getEncodedString(userAgent)
        viewModel.setUserAgentString(FormatUtils.getUserAgentString(userUuid, resources.getString(StringRes.app_ver), resources.getString(StringRes.xas_ver), encodedUserAgentString))
        val targetUrl = CommonUtils2.getNullCheck(intentExtras?.getString("targetUrl"))
        if(targetUrl.contains(AppConfig.sUrlBuyTip)){
            viewModel.setPushTipRequiredState(true)
        }else{
            viewModel.setPushTipRequiredState(false)
        }
    }

    /**
     * Copies a fixed set of keys from intentExtras and then finishes, so Back does not return
     * here. A "kbtag" value overrides "intentData".
     */
    internal fun navigateToMain() {
        launchTrace.stop()
        val bundle = Bundle()
        bundle.putString("menuTitle", "start")
        bundle.putString("from", intentExtras?.getString("from"))
        bundle.putString("targetUrl", intentExtras?.getString("targetUrl"))
        bundle.putString("intentData", intentExtras?.getString("intentData"))
        if(intentExtras?.getString("kbtag") != null)  bundle.putString("intentData", intentExtras?.getString("kbtag"))
        bundle.putString("curRoomID", intentExtras?.getString("curRoomID"))
        bundle.putString("carSeq", intentExtras?.getString("carSeq"))
        bundle.putString("channelUrl", intentExtras?.getString("channelUrl"))
        bundle.putString("senderId", intentExtras?.getString("senderId"))
        bundle.putString("loginToken", intentExtras?.getString("loginToken"))
        bundle.putString("did", intentExtras?.getString("did"))

        val intent = Intent(this@LaunchActivity, MainActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }

    /**
     * CLEAR_TOP together with NEW_TASK removes activities above an existing parking screen before
     * it is shown, and this activity finishes.
     */
    internal fun navigateToParkingActivity(serverParkingData: ServerParking) {
        val intent = Intent(this@LaunchActivity, ServerParkingActivity::class.java)
        val bundle = bundleOf("server_parking_data" to serverParkingData)
        intent.putExtras(bundle)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    private fun initializeSession() {
        val intentAction: String? = intent?.action
        val uri: Uri? = intent?.data
        // For a VIEW intent, the "url" query parameter of the intent data becomes "intentData" when it is
        // a path or a page of the base domain's host.
        if(intentAction.equals("android.intent.action.VIEW")){
            var toastMsg = "intent.extras :"
            toastMsg += intent?.extras
            intentExtras?.putString("intentData", ownPageOrPath(uri?.getQueryParameter("url")))
        }

        session.initSession()
        // Auto-login is turned off on first run, so isAutoLogin is false for that launch.
        if (session.firstExecuteYN == "Y") session.autoLogin = "N"
        auth.migrate(1)
        // 로그인 쿠키 없애기
        CookieManager.getInstance().setCookie(AppConfig.gBaseDomain, "JSESSIONID=null; Expires=Thu, 01-Jan-1970 00:00:10 GMT; Path=/; Secure")
        CookieManager.getInstance().setCookie(AppConfig.gBaseDomain, "app_auth_token=null; Expires=Thu, 01-Jan-1970 00:00:10 GMT; Path=/; Secure")
        CookieManager.getInstance().setCookie(AppConfig.gBaseDomain, "login_token=null; Expires=Thu, 01-Jan-1970 00:00:10 GMT; Path=/; Secure")
        CookieManager.getInstance().setAcceptCookie(true)

        // The minimum intervals make AdBrixRm upload events as often as its settings allow.
        AdBrixRm.setEventUploadCountInterval(AdBrixRm.SelveDexEventUploadCountInterval.MIN)
        AdBrixRm.setEventUploadTimeInterval(AdBrixRm.SelveDexEventUploadTimeInterval.MIN)
        AdBrixRm.deeplinkEvent(this@LaunchActivity)
        AdBrixRm.setOnDeferredDeeplinkListener { result: OnDeferredDeeplinkResult ->
            "Deferred Deeplink : ${result.deeplink}"
            if(result.deeplink.startsWith("carapp")){
                intentExtras?.putString("intentData", result.deeplink.toString().replace("carapp://post_carapp?url=", AppConfig.gBaseDomain))
            }else{
                intentExtras?.putString("intentData", result.deeplink)
            }
        }

        // Views and collectors are set up before flow(), because flow() eventually leads to
        // navigation.
        setupSplashViews()
        launchDataLoaders()
        setUserAgent()

        flow()
    }

    /**
     * The "1" look shows the static image and its title. The other look fades in and plays the car
     * animation, whose end the first-run and "2" splash branches wait for.
     */
    private fun setupSplashViews() {
        logoFadeInAnim = AnimationUtils.loadAnimation(this@LaunchActivity, R.anim.fade_in)
        if (session.splashImageView == "1") {
            binding.imageViewFinal.setImageResource(DrawableIds.img_12)
            binding.splashTitle.visibility = View.VISIBLE
            binding.imageViewFinal.visibility = View.VISIBLE
            binding.lottieCar.visibility = View.INVISIBLE
            binding.lottieProgressLogo2.visibility = View.VISIBLE
            binding.lottieProgressLogo.visibility = View.GONE
            binding.splashFadeIn.visibility = View.INVISIBLE
            binding.splashTitle2.visibility = View.INVISIBLE
            binding.splashFadeIn2.visibility = View.INVISIBLE
        } else {
            binding.lottieProgressLogo.startAnimation(logoFadeInAnim)
            binding.lottieCar.startAnimation(logoFadeInAnim)
            binding.lottieProgressLogo2.visibility = View.GONE
            binding.lottieProgressLogo.visibility = View.VISIBLE
            binding.splashTitle.visibility = View.INVISIBLE
            binding.imageViewFinal.visibility = View.INVISIBLE
            binding.lottieCar.visibility = View.VISIBLE
            binding.lottieCarScan.visibility = View.GONE
            binding.lottieCar.playAnimation()
            binding.imageViewFinal.visibility = View.GONE
        }
    }

    private fun launchDataLoaders() {
        // The collectors run in lifecycleScope and stop when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            launch {
                viewModel.appParkingEvent.collect { (isParking, data) ->
                    if (isParking && data != null) {
                        // Parking is entered only when the flag is true and data is present.
                        navigateToParkingActivity(data)
                    } else viewModel.initCheck(userUuid, this@LaunchActivity)
                }
            }
            launch {
                viewModel.jaltaTixResultEvent.collect { (isSafe, securityParam) ->
                    when (isSafe) { true->{
                            // Only a true result passes the parameter on; false is ignored.
                            viewModel.appKindrilResult(securityParam)
                        }
                        else -> {
                        }
                    }
                }
            }
            launch {
                viewModel.appErrorEvent.collect { (errorNo, errorMsg) ->
                    // no integrity code: the launch's own call (token issue, login) got no answer; the retry runs the check again
                    if (errorNo != null) showErrorDialog(errorNo, errorMsg) else showConnectionErrorDialog { viewModel.initCheck(userUuid, this@LaunchActivity) }
                }
            }
            launch {
                viewModel.newAppLoginTokenResultEvent.collect {
                    // The delays leave the splash visible for 2 s or 1 s before navigating.
                    delay(2000)
                    navigateToMain()
                }
            }
            launch {
                viewModel.appForceToMainEvent.collect {
                    delay(1000)
                    navigateToMain()
                }
            }
        }
    }

    private fun showNoticeDialog() {
        // Setup starts only when the dialog is dismissed, however it is closed.
        ServerSelectDialog().apply {
            setDismissListener {
                initializeSession()
            }
        }.show(supportFragmentManager, "")
    }

    private fun fetchAppParking() {
        val remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // A 10 s minimum fetch interval means nearly every launch fetches fresh values.
            minimumFetchIntervalInSeconds = 10
        }
        val defaultConfig = XmlRes.remote_config_defaults

        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(defaultConfig)
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            if (it.isSuccessful) {
                val parkingString: String = remoteConfig.getString(resources.getString(StringRes.server_parking_prod))
                // The same JSON string is read twice: JSONObject supplies the session start and
                // end strings, and Gson builds the ServerParking object.
                val json = JSONObject(parkingString)
                val serverParkingInstance = Gson().fromJson(parkingString, ServerParking::class.java)
                // Day and time are joined with no separator.
                session.startDateTime = json.getString("startDay") + json.getString("startTime")
                session.endDateTime = json.getString("endDay") + json.getString("endTime")
                "fetchAppParking session.startDateTime :: ${session.startDateTime}"
                "fetchAppParking session.endDateTime :: ${session.endDateTime}"
                viewModel.updateAppParkingData(serverParkingInstance)
                updateParkingStatus(serverParkingInstance)
            }
            else{
                // A failed fetch marks parking as inactive.
                viewModel.updateAppParkingStatus(false)
            }
        }
    }

    /**
     * The window includes both ends. With a start of 1000, an end of 2000 and now at 2000, the
     * result is true. If either conversion returns null, the status is left unchanged.
     */
    private fun updateParkingStatus(parking : ServerParking) {
        val nowDate = System.currentTimeMillis()
        val startMillis = DateConverter.convertToMilliSecond(parking.startDateTime)
        val endMillis = DateConverter.convertToMilliSecond(parking.endDateTime)
        if (startMillis != null && endMillis != null) {
            if (startMillis <= nowDate && nowDate <= endMillis) {
                viewModel.updateAppParkingStatus(true)
            } else {
                viewModel.updateAppParkingStatus(false)
            }
        }
    }

    /**
     * Codes are checked in order. "9001" and "9002"/"9003" get fixed messages; any code starting
     * with "110", such as "1105", gets the network message; "9004" gets a message without the code
     * suffix; anything else uses errorMsg. Each case is logged to Analytics before a dialog whose
     * button exits the app.
     */
    fun showErrorDialog(errorNo: String, errorMsg: String?) {
        val sErrMsg: String = when {
            errorNo == "9001" -> getString(StringRes.fail_device_xas) + " [code:" + errorNo + "]"
            errorNo == "9002" || errorNo == "9003" -> getString(StringRes.fail_device_rooting) + " [code:" + errorNo + "]"
            errorNo.startsWith("110") -> getString(StringRes.filae_xas_network_110) + " [code:" + errorNo + "]"
            errorNo == "9004" -> resources.getString(StringRes.fail_device_has_black_app)
            else -> errorMsg + " [code:" + errorNo + "]"
        }
        val params = bundleOf(
            "app_iron_error_result" to errorNo,
            "app_iron_error_message" to sErrMsg
        )
        FirebaseAnalytics.getInstance(this@LaunchActivity).logEvent("app_iron_error_v17", params)

        if (!isFinishing) {
            // runOnUiThread lets callers on any thread show the dialog.
            runOnUiThread(Runnable {
                val sTitle = getString(StringRes.app_name)
                val handler: Handler = object : Handler(Looper.getMainLooper()) {
                    override fun handleMessage(msg: Message) {
                        AppConfig.ExitApp(this@LaunchActivity)
                    }
                }
                CommonUtils2.confrimMessageDialog(sErrMsg, sTitle, this@LaunchActivity, "확인", handler)
            })
        }
    }

    private fun isAutoLogin() : Boolean {
        "session.autoLogin :: ${session.autoLogin}"
        // Only the exact value "Y" enables auto-login.
        return session.autoLogin == "Y"
    }
}
