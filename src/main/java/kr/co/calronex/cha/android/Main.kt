/*
 * Hosts one m_Fragment in R.id.container and routes links, chat requests, push extras, activity
 * results and permission results into it. onCreate stores the launch extras in p_bundle, sends the
 * FCM token to the server, and handles an intentData extra or a VIEW url. onPostCreate then
 * attaches a new m_Fragment with p_bundle as its arguments. On a first launch the container is
 * empty during onCreate, which is why link handling waits before looking the fragment up.
 * onNewIntent repeats the link handling for intents delivered to the running activity.
 * getCloseBannerList fills p_bundle with semicolon-joined banner fields and then shows either a
 * banner popup or the exit dialog.
 */
package kr.co.calronex.cha.android

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.core.base.ui.common.BannerDismissListener
import app.core.base.ui.common.BannerItemClickListener
import app.core.base.ui.common.BannerShowListener
import app.core.base.ui.common.BaseActivity
import app.core.base.ui.common.CloseConfirmListener
import app.core.base.ui.common.PushTokenCallback
import app.core.base.ui.common.m_Fragment
import app.core.base.ui.common.deeplink.DeepLinkManager
import app.core.base.ui.common.dialog.BannerPopupDialog
import app.core.base.ui.common.util.ApiClient
import app.core.base.ui.common.util.ApiService
import app.core.base.ui.common.util.AppConfig
import app.core.base.ui.common.util.LoginSettings
import app.core.base.ui.common.util.PBLib
import app.core.base.ui.common.util.RequestParams
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.kakao.auth.KakaoSDK
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.TypeCastException
import kr.co.calronex.cha.android.common.KBCApplication
import kr.co.calronex.cha.android.crypto.bannerDTO
import kr.co.calronex.cha.android.sendbird.ChatMsgBroadcastReceiver
import kr.co.calronex.cha.android.system.AppService

class Main : BaseActivity() {
    /**
     * Holds the close-banner request's subscription. Each call to getCloseBannerList replaces the
     * previous value.
     */
    var closeBannerSubscription: Disposable? = null
    /**
     * Created in onCreate. openLinkOrChat and onDestroy dereference it with !!, so neither may run
     * before onCreate.
     */
    var session: LoginSettings? = null
    /**
     * Starts as an empty Bundle, but onCreate replaces it with intent.extras, which may be null.
     * Every later use goes through ?., so a null bundle turns those reads and writes into no-ops.
     * The same object becomes the fragment's arguments and is passed to DeepLinkManager in
     * onResume.
     */
    var p_bundle: Bundle? = Bundle()

    val logTag = "Main"
    /**
     * Registered in onCreate and unregistered in onDestroy. It is one instance per activity, so
     * the object that was registered is the one removed.
     */
    val chatMsgReceiver = ChatMsgBroadcastReceiver()

    /**
     * Asks Firebase Dynamic Links to resolve the intent. The listeners are bound to this
     * activity's lifecycle. A resolved link is loaded in whatever m_Fragment occupies the
     * container; if the container is empty, nothing is loaded.
     */
    fun handleDeepLink(intent: Intent) {
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener(
                this,
                OnSuccessListener<PendingDynamicLinkData> { pendingDynamicLinkData ->
                    val deeplink = pendingDynamicLinkData?.link
                    // An intent that carries no dynamic link still succeeds, but with null data or
                    // a null link, and ends up here.
                    if (deeplink != null) {
                        val m0 =
                            this@Main.supportFragmentManager.findFragmentById(R.id.container) as m_Fragment?
                        m0?.loadWebUrl(deeplink.toString())
                    } else {
                        Log.d(logTag, "dynamicLink is null")
                    }
                }
            )
            .addOnFailureListener(
                this
            ) { e -> Log.w(logTag, "getDynamicLink:onFailure", e) }
    }


    /**
     * Marks the session as opened by a deep link. Half a second later it either opens a chat or
     * loads the link in the current fragment.
     */
    fun openLinkOrChat(link:String?) {
        session!!.deepLinkOpenYn = "Y";
        // The 500 ms delay gives the fragment committed in onPostCreate time to be in place before
        // the lookup. If it is still missing, m0 is null and nothing happens. Handler() binds to
        // the calling thread's looper.
        Handler().postDelayed({
            val m0 =
                this@Main.supportFragmentManager.findFragmentById(R.id.container) as m_Fragment?
            if ( link != null) {
                // A link containing chat@ is a chat request. Every chat@ is removed and the rest
                // is split on underscores. For example, chat@12_abc_u9 gives carSeq 12 and userID
                // u9. Parts that are missing become empty strings.
                if (link.contains("chat@")) {
                    val strData = link.replace("chat@", "");
                    val lst =
                        strData.split("_")
                    var carSeq = "";
                    var channelUrl = "";
                    var userID = "";
                    var badgeCount = 0;
                    // The first part is the carSeq and the third part the userID
                    for (k in lst.indices step 1) {
                        carSeq = lst.getOrElse(0) { "" }
                        userID = lst.getOrElse(2) { "" }
                    }
                    Log.d(logTag, "openLinkOrChat : $carSeq")
                    Log.d(logTag, "openLinkOrChat : $channelUrl")
                    Log.d(logTag, "openLinkOrChat : $userID")
                    Log.d(logTag, "openLinkOrChat : $badgeCount")
                    // The second argument is the whole remainder after chat@ is stripped, not a
                    // single part. The badge count is always 0.
                    m0?.openChatting(carSeq, strData, userID, 0);
                } else {
                    // Any link without chat@ is loaded as a web URL.
                    m0?.loadWebUrl(link);
                }
            }
        },500);
    }

    /**
     * Shows the exit confirmation dialog. CloseConfirmListener receives this activity and handles
     * the answer.
     */
    private fun appClose() {
        PBLib.showYesNoDialog("종료합니다.\n사용해 주셔서 감사합니다.",
            "카앱", this@Main, "확인", "취소",
            CloseConfirmListener(this)
        )
    }

    /**
     * Builds the banner popup and binds its show, dismiss and item-click listeners to this
     * activity and to the dialog itself.
     */
    private fun popupClose() {
        val dateFormat =
            SimpleDateFormat("yyyyMMdd")
        val calendar =
            Calendar.getInstance()
        try {
            val builder = BannerPopupDialog(
                this
            )
            builder.setOnShowListener(BannerShowListener(this, builder))
            builder.setOnDismissListener(BannerDismissListener)
            builder.setOnItemClickListener(
                BannerItemClickListener(this, builder)
            )
            // A transparent window background means only the dialog's own layout is drawn.
            val window = builder.window
            if (window != null) {
                window.setBackgroundDrawable(
                    ColorDrawable(Color.TRANSPARENT)
                )
            }
            // show() throws BadTokenException when the activity's window is no longer valid. That
            // exception is caught and ignored, so no popup appears in that case.
            builder.show()
        } catch (e: WindowManager.BadTokenException) {
        }
    }

    /**
     * Sends the FCM token to the server asynchronously through Retrofit, and PushTokenCallback
     * receives the outcome. Exceptions raised while building the client or the request are only
     * logged.
     */
    private fun setPushToken(token: String) {
        try {
            val apiService = ApiClient.getRetrofitClient(AppConfig.gBaseDomain, this@Main)
                .create(ApiService::class.java)
            // Because of the ?. calls, a null service or a null call skips the request without any
            // error.
            apiService?.setPushToken2(RequestParams.getPushToken(this@Main, token))?.enqueue(PushTokenCallback(this))
        } catch (e: IllegalArgumentException) {
            Log.d(logTag, "setPushToken() IllegalArgumentException : ${e.message}")
            e.printStackTrace()
        } catch (e: TypeCastException) {
            Log.d(logTag, "setPushToken() TypeCastException : ${e.message}")
            e.printStackTrace()
        } catch (e: Exception) {
            Log.d(logTag, "setPushToken() Exception : ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Fetches the close banners on the io scheduler and handles the response on the main thread.
     * As a result, popupClose and appClose always run on the UI thread.
     */
    fun getCloseBannerList() {
        try {
            closeBannerSubscription =
                ApiClient.getRetrofitClient(AppConfig.gBaseDomain, this@Main)
                    .create(ApiService::class.java)
                    .getCloseBannerList(RequestParams.getPopupInfo())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        Consumer<bannerDTO> { result ->
                            val msgText2 = result.mapData.imagePath
                            Log.d(logTag, "getCloseBannerList() imagePath:$msgText2")
                            val msgText3: String = result.mapData.list.toString()
                            Log.d(logTag, "getCloseBannerList() list:$msgText3")
                            // Only errorCode "0" is handled. Any other code ends here without
                            // showing a dialog.
                            if (result.errorCode == "0") {
                                val bannerCnt: Int = result.mapData.list.size
                                var bannerUrl = ""
                                var bannerTitle = ""
                                var linkUrl = ""
                                var linkOpenGbn = ""
                                // Builds parallel semicolon-joined strings; with two items the
                                // titles become "A;B". Image URLs follow a different pattern:
                                // every entry, the last included, is imagePath/popupImageMobile
                                // followed by ';'. So two items give "p/x;p/y;".
                                for (i in 0 until bannerCnt) {
                                    val sep = if (i > 0) ";" else ""
                                    bannerTitle +=
                                        sep + PBLib.getNullCheck(result.mapData.list[i].buttonName)
                                    linkUrl +=
                                        sep + PBLib.getNullCheck(result.mapData.list[i].linkUrlApp)
                                    bannerUrl +=
                                        PBLib.getNullCheck(result.mapData.imagePath) + "/" + PBLib.getNullCheck(
                                            result.mapData.list[i].popupImageMobile
                                        ) + ";"
                                    linkOpenGbn +=
                                        sep + PBLib.getNullCheck(result.mapData.list[i].linkOpenGbnApp)
                                }
                                // If p_bundle is null, these four writes are skipped.
                                p_bundle?.putString("bannerUrl", bannerUrl)
                                p_bundle?.putString("bannerTitle", bannerTitle)
                                p_bundle?.putString("linkUrl", linkUrl)
                                p_bundle?.putString("linkOpenGbn", linkOpenGbn)
                                Log.d(logTag, "bannerUrl : $bannerUrl")
                                Log.d(logTag, "bannerTitle : $bannerTitle")
                                Log.d(logTag, "linkUrl : $linkUrl")
                                Log.d(logTag, "linkOpenGbn : $linkOpenGbn")

                                // A non-empty list shows the banner popup. An empty list goes
                                // straight to the exit dialog.
                                if (result.mapData.list.size > 0) {
                                    popupClose()
                                } else {
                                    appClose()
                                }
                            }
                        },
                        Consumer<Throwable> { error ->
                            appClose()
                            // A failed request still shows the exit dialog, so the user can exit
                            // even when the banner call fails.
                            Log.e(logTag, "getCloseBannerList() Retrofit Error : " + error.message)
                        }
                    )
        } catch (e: IllegalArgumentException) {
            Log.d(logTag, "getCloseBannerList() IllegalArgumentException : ${e.message}")
            e.printStackTrace()
        } catch (e: TypeCastException) {
            Log.d(logTag, "getCloseBannerList() TypeCastException : ${e.message}")
            e.printStackTrace()

        } catch (e: Exception) {
            Log.d(logTag, "getCloseBannerList() Exception : ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Reads the platform status_bar_height dimension through the activity that KakaoSDK reports as
     * current. A resourceId of 0 means the resource was not found, and the method returns 0.
     */
    @SuppressLint("InternalInsetResource")
    fun getStatusBarHeight(): Int {
        val resources = KakaoSDK.getCurrentActivity().applicationContext.resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {

            KakaoSDK.getCurrentActivity().applicationContext.resources.getDimensionPixelSize(
                resourceId
            )
        } else 0
    }

    /**
     * Forwards every activity result to the fragment in the container. The !! throws if the
     * container is empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val currentFragment = this@Main.supportFragmentManager.findFragmentById(R.id.container)
        currentFragment!!.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The fragment decides how back navigation works: if stopBackButton returns true the press is
     * consumed, otherwise goBack runs. The activity's default back behaviour is never invoked.
     */
    override fun onBackPressed() {
        val m0 = supportFragmentManager.findFragmentById(R.id.container) as m_Fragment?
        if (m0!!.stopBackButton()) return  // 백버튼 이벤트 막고 함수 종료
        m0.goBack()
    }

    /**
     * Order matters here: the content view must exist before the transaction in onPostCreate, and
     * p_bundle and session must be set before the code below reads them.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.default_start_enter, R.anim.default_start_exit)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.co_main)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        p_bundle = intent.extras
        session = LoginSettings(applicationContext)
        // The release type is read here but not used
        AppConfig.storeRelease

        try {
            // The token arrives asynchronously. A failed task or a null result is dropped without
            // sending anything.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    return@OnCompleteListener
                }
                val token = task.result
                if (token == null) {
                    return@OnCompleteListener
                }
                setPushToken(token)
            })
        } catch (e: IllegalArgumentException) {
            Log.d(logTag, "addOnCompleteListener Token Exception : ${e.message}")
            e.printStackTrace()
        } catch (e: TypeCastException) {
            Log.d(logTag, "addOnCompleteListener Token Exception : ${e.message}")
            e.printStackTrace()
        } catch (e: Exception) {
            Log.d(logTag, "addOnCompleteListener Token Exception : ${e.message}")
            e.printStackTrace()
        }

        var intentData = p_bundle?.getString("intentData")
        var menuTitle = PBLib.getNullCheck(p_bundle?.getString("menuTitle"))
        intentData = p_bundle?.getString("intentData")

        Log.d(logTag, "intentData : $intentData")
        Log.d(logTag, "menuTitle : $menuTitle")

        // An intentData extra takes priority over VIEW data. Both paths end in openLinkOrChat,
        // either directly here or later through LaunchActivity.
        if (intentData != null) {
            openLinkOrChat(intentData)
        } else {
            val action = intent?.action
            val taskUri = intent?.data
            if (action == "android.intent.action.VIEW") {

                Log.d("taskUri", taskUri.toString())
                Log.d("url", "${taskUri?.getQueryParameter("url")}")
                // The url query parameter goes through LaunchActivity.ownPageOrPath. A null
                // result, like a null URI, skips the link entirely.
                val url = LaunchActivity.ownPageOrPath(taskUri?.getQueryParameter("url"))
                if (taskUri != null && url != null) {
                    // When menuTitle is "start", the link opens in this activity. Otherwise it is
                    // handed to a new LaunchActivity as intentData, with empty from, targetUrl and
                    // curRoomID, and this activity finishes.
                    if (PBLib.getNullCheck(p_bundle?.getString("menuTitle")) == "start") {
                        openLinkOrChat(url);
                    } else {
                        val bundle2 = Bundle()
                        bundle2.putString("from", "")
                        bundle2.putString("targetUrl", "")
                        bundle2.putString("intentData", url)
                        bundle2.putString("curRoomID", "")
                        val intent1 = Intent(this, LaunchActivity::class.java)
                        intent1.putExtras(bundle2)
                        // CLEAR_TOP removes any activities above an existing LaunchActivity in the
                        // task before it is shown.
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent1)
                        finish()
                    }
                }
            }
        }

        // Dynamic links are checked on every creation, regardless of which branch above ran.
        handleDeepLink(intent)
        try {

            // The receiver listens for ACTION_LOCALE_CHANGED. Registration and the service start
            // share one try block, so a registration failure also skips starting AppService.
            // startService can throw IllegalStateException when a background start is not allowed;
            // that is caught below.
            val intentFilter = IntentFilter(Intent.ACTION_LOCALE_CHANGED)
            registerReceiver(chatMsgReceiver, intentFilter)

            startService(Intent(this, AppService::class.java));
        } catch (e: IllegalStateException) {
            Log.d(logTag, "IllegalStateException : " + e.message)
            e.printStackTrace()
        } catch (e: Exception) {
            Log.e(logTag, "Error : " + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Clears the session's run flag and chat room ids, then unregisters the receiver, then reports
     * a pause. If unregisterReceiver throws IllegalArgumentException, activityPaused is skipped;
     * the session fields are already cleared by then.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            session!!.appRunYn = "N";
            session!!.chattingRoomID = "";
            session!!.chattingOldRoomID = "";
            unregisterReceiver(chatMsgReceiver);
            KBCApplication.activityPaused()
        } catch (e: IllegalArgumentException) {
            Log.e(logTag, "MainActivity onDestroy() IllegalArgumentException ${e.message}")
        } catch (e: IllegalStateException) {
            Log.d(logTag, "IllegalStateException : " + e.message)
            e.printStackTrace()
        } catch (e: Exception) {
            Log.e(logTag, "Error===" + e.message)
            e.printStackTrace()
        }
    }


    /**
     * Handles intents delivered to the running activity: dynamic links, chat push extras, and VIEW
     * links or return schemes. p_bundle is not updated here, so onResume still sees the extras
     * from onCreate.
     */
    public override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.d(
            logTag,
            "onNewIntent() intent: $intent"
        )

        // The !! throws if a null intent arrives.
        handleDeepLink(intent!!)

        val bundle = intent.extras
        Log.d(
            logTag,
            "onNewIntent() bundle :$bundle"
        )

        Log.d(
            logTag,
            "PUSH START  from ${bundle?.getString("from")}"
        )
        Log.d(
            logTag,
            "PUSH START  carSeq ${bundle?.getString("carSeq")} "
        )
        Log.d(
            logTag,
            "PUSH START  channelUrl ${bundle?.getString("channelUrl")}"
        )
        Log.d(
            logTag,
            "PUSH START  senderId ${bundle?.getString("senderId")}"
        )
        Log.d(
            logTag,
            "PUSH START  channelBadgeCount ${bundle?.getInt("channelBadgeCount")}"
        )

        // When from is openChat, the chat opens immediately, with no delay, using the extras as
        // they are. If the container is empty, nothing happens. A missing channelBadgeCount reads
        // as 0.
        if (bundle?.getString("from") == "openChat") {
            val m0 = supportFragmentManager.findFragmentById(R.id.container) as m_Fragment?
            if ( m0 != null) {
                m0.openChatting(bundle.getString("carSeq"), bundle.getString("channelUrl"), bundle.getString("senderId"), bundle.getInt("channelBadgeCount"))
            }
        }

        val action = intent.action
        val data = intent.data

        if (action == Intent.ACTION_VIEW) {
            Log.d(
                logTag,
                "->uri->" + data
            )
            // The url and nSignResult parameters are checked independently, so a single VIEW
            // intent can trigger both.
            val url = LaunchActivity.ownPageOrPath(data?.getQueryParameter("url"))
            val nSignResult = data?.getQueryParameter("nSignResult")
            if (url != null) {
                openLinkOrChat(url);
            }

            if (nSignResult != null) {
                // Only the presence of nSignResult matters; its value is not passed on. After 500
                // ms the fragment continues through goNextFromOpenScheme.
                Handler().postDelayed({
                    val m0 =
                        this@Main.supportFragmentManager.findFragmentById(R.id.container) as m_Fragment?
                    if (m0 != null) {
                        m0.goNextFromOpenScheme()
                    }
                }, 500)
            }

            if (data.toString() == "carapp://post_cert") {
                Handler().postDelayed({
                    val m0 =
                        this@Main.supportFragmentManager.findFragmentById(R.id.container) as m_Fragment?
                    if (m0 != null) {
                        m0.goNextFromOpenScheme()
                    }
                }, 500)

            }
        }

    }

    /**
     * Paired with activityResumed in onResume. onDestroy also reports a pause.
     */
    override fun onPause() {
        super.onPause()
        KBCApplication.activityPaused()
    }

    /**
     * After onCreate, attaches a new m_Fragment with p_bundle as its arguments. It replaces any
     * fragment already in the container, including one restored from saved state.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        var fragment: Fragment?
        val fragmentManager: FragmentManager
        var ft: FragmentTransaction
        fragment = m_Fragment()
        fragment.setArguments(p_bundle)
        fragmentManager = supportFragmentManager
        ft = fragmentManager.beginTransaction()
        ft.replace(R.id.container, fragment)
        ft.commit()
    }

    /**
     * Forwards permission results to the contained fragment. As with onActivityResult, the !!
     * throws if the container is empty.
     */
    override fun onRequestPermissionsResult(requestCode:Int, permissions:Array<String>, grantResults:IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val rr = supportFragmentManager.findFragmentById(R.id.container)
        rr!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * On every resume, p_bundle is passed to DeepLinkManager, and any URL it returns is loaded in
     * the current fragment. p_bundle is only assigned in onCreate, so it still holds the launch
     * extras.
     */
    override fun onResume() {
        super.onResume()
        KBCApplication.activityResumed()
        Log.d(
            logTag,
            "***** onResume intent extra :$p_bundle"
        )
        DeepLinkManager.getInstance().moveDeepLinkIfNeeded(this@Main, p_bundle, {
            val m0 =
                this@Main.supportFragmentManager.findFragmentById(R.id.container) as m_Fragment?
            if (m0 != null) {
                m0.loadWebUrl(it)
            }
        })
    }
}
