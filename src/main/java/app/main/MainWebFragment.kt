package app.main

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.access.DrawerState
import app.access.MoveMenuState
import app.auth.LoginMode
import app.auth3.AuthRepository
import app.chat.ChannelListFragment
import app.dialog.DatePickerBottomSheet
import app.dialog.PhotoPopupDialogFragment
import app.dialog.PopupDialog
import app.dialog.TimePickerBottomSheet
import app.session.AppConfig
import app.session.ParamBuilder
import app.session.RetrofitProvider
import app.session.SessionStore
import com.google.firebase.analytics.FirebaseAnalytics
import com.igaworks.v2.core.AdBrixRm
import com.sendbird.android.GroupChannel
import com.sendbird.android.SendBird
import com.sellelio.pongiftsdk.Activities.PongiftActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlinx.coroutines.launch
import kr.co.calronex.cha.android.cert.CertImportActivity
import kr.co.calronex.cha.android.cert.CertificateListActivity
import kr.co.calronex.cha.android.common.KBCApplication
import kr.co.calronex.cha.android.common.SharedStorage
import kr.co.calronex.cha.android.crypto.BannerDTO
import kr.co.calronex.cha.android.crypto.ResultDTO
import kr.co.calronex.cha.android.databinding.FragmentMainBinding
import kr.co.calronex.cha.android.network.data.request.ActionType
import kr.co.calronex.cha.android.system.RxApiService
import kr.co.calronex.cha.android.ui.common.web.bridge.KBChaBridge
import kr.co.calronex.cha.android.ui.common.web.bridge.KBChaBridge.Command
import kr.co.calronex.cha.android.ui.data.UpLoadPhoto
import kr.co.calronex.cha.android.ui.data.web.CommonBridgeData
import kr.co.calronex.cha.android.ui.login.LoginMember
import kr.co.calronex.cha.android.ui.login.LoginPattern
import kr.co.calronex.cha.android.vm.MainViewModel
import login.LoginPinBottomSheetFragment
import org.json.JSONObject

/**
 * The main web screen: loads the start URL (or the deep-link / push URL of the launch extras) in
 * its web view, takes the page's bridge messages ("jscall|@|command|@|data...") through KBChaBridge
 * and runs the handler of each command it knows; the view model's url, popup and menu events reach
 * it through the collectors beside it.
 */
class MainWebFragment : BaseFragment(), KBChaBridge.MainJavaScriptInterfaceListener {

    @Inject
    lateinit var auth: AuthRepository

    val mainViewModel: MainViewModel by activityViewModels()

    var binding: FragmentMainBinding? = null

    lateinit var session: SessionStore

    /** BackUseYn from the page: "Y" hands the back key to the page (BackUseCall) instead of the history. */
    var backUseYn = "N"

    private val bridge = KBChaBridge()

    /** The page's UploadPhoto parameters, kept until the photo screen answers. */
    private var upLoadPhoto: UpLoadPhoto? = null

    private var photoMenuTitle = ""

    private val photoRequestCode = 500  //카메라 브릿지

    private val loginRequestCode = 501

    private val snsRequestCode = 502

    /** What the page asked for after the login screen: a page to load, a javascript: call, or the SNS callback's name. */
    private var afterLogin = ""

    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMainBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        session = SessionStore(requireContext().applicationContext)
        val webView = binding!!.webViewMain
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        bridge.setMainBridgeListener(this)
        webView.addJavascriptInterface(bridge, KBChaBridge.KB_CHA_MAIN_BRIDGE_NAME)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { MoveToUrlCollector(this@MainWebFragment).invoke(this) }
                launch { MoveMenuCollector(this@MainWebFragment).invoke(this) }
                launch { OpenPopupUrlCollector(this@MainWebFragment).invoke(this) }
                launch { PopupCollector(this@MainWebFragment).invoke(this) }
            }
        }

        val args = arguments
        val loginToken = args?.getString("loginToken")
        val startUrl = args?.getString("intentData")?.takeIf { it.isNotEmpty() }
            ?: args?.getString("targetUrl")?.takeIf { it.isNotEmpty() }
            ?: AppConfig.gBaseDomain
        if (!loginToken.isNullOrEmpty()) {
            // A dynamic link's login token: the member is logged out first, then logged in with the token
            disposables.add(
                auth.logout().observeOn(AndroidSchedulers.mainThread()).subscribe(
                    { r -> AutoLoginSuccessHandler(this, "", loginToken, args.getString("did") ?: "").invoke(Pair(r.first, r.second ?: ResultDTO("", "", com.google.gson.JsonObject()))) },
                    AutoLoginFailureHandler(this, "", loginToken, args.getString("did") ?: "")
                )
            )
        }
        loadWebUrl(startUrl)
        mainViewModel.getMainPopup()
    }

    /** A signature made by the certificate screens (CertSign) goes back to the page: posted to the address it gave. */
    override fun onResume() {
        super.onResume()
        val signed = KBCApplication.certSigned ?: return
        val url = KBCApplication.certPostAddress ?: ""
        KBCApplication.certSigned = null
        val full = if (url.startsWith("http")) url else AppConfig.gBaseDomain.trimEnd('/') + "/" + url.trimStart('/')
        val form = "certSigned=" + URLEncoder.encode(signed, "UTF-8") + "&certOrg=" + URLEncoder.encode(KBCApplication.certOrg ?: "", "UTF-8")
        binding?.webViewMain?.postUrl(full, form.toByteArray())
    }

    override fun onDestroyView() {
        disposables.clear()
        binding = null
        super.onDestroyView()
    }

    /** A page path is taken on the base domain; a full URL or a javascript: call is loaded as it is. */
    fun loadWebUrl(url: String) {
        val full = if (url.startsWith("http") || url.startsWith("javascript:")) url
        else AppConfig.gBaseDomain.trimEnd('/') + "/" + url.trimStart('/')
        binding?.webViewMain?.loadUrl(full)
    }

    fun reload() {
        binding?.webViewMain?.reload()
    }

    /** Back inside the page: BackUseYn hands it to the page, else the web history. False when neither takes it. */
    fun goBack(): Boolean {
        val webView = binding?.webViewMain ?: return false
        if (backUseYn == "Y") {
            webView.loadUrl("javascript:BackUseCall()")
            return true
        }
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

    fun openPopupUrl(url: String) {
        val intent = Intent().setClassName(requireContext(), "kr.co.calronex.cha.android.common.PopupWebCommon")
        intent.putExtra("targetUrl", url)
        startActivity(intent)
    }

    fun onMenuSelected(menu: MoveMenuState) {
        mainViewModel.moveMenu(null)
        val screen = when (menu) {
            MoveMenuState.Login -> "kr.co.calronex.cha.android.ui.login.LoginMember"
            MoveMenuState.Setting -> "kr.co.calronex.cha.android.setting.Setting"
        }
        startActivity(Intent().setClassName(requireContext(), screen))
    }

    private fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())

    /** The main popup, unless "don't show again today" was chosen today. */
    fun showMainPopup(popup: BannerDTO) {
        mainViewModel.clearMainPopup()
        val item = popup.mapData.list.lastOrNull() ?: return
        if (session.mainPopViewStop == today()) return
        mainViewModel.sendPopupEvent(item.popupSeq, ActionType.VIEW)
        showPopupDialog(popup, item.linkUrlApp, item.popupSeq) { session.mainPopViewStop = today() }
        mainViewModel.getMainBanner()
    }

    /** The ad banner popup, unless "don't show again today" was chosen today. */
    fun showMainBanner(banner: BannerDTO) {
        mainViewModel.clearMainBanner()
        val item = banner.mapData.list.lastOrNull() ?: return
        if (session.popupViewStop == today()) return
        showPopupDialog(banner, item.linkUrlApp, item.popupSeq) { session.popupViewStop = today() }
    }

    private fun showPopupDialog(data: BannerDTO, linkUrl: String?, seq: String?, stopToday: () -> Unit) {
        val item = data.mapData.list.last()
        val dialog = PopupDialog(requireContext())
        dialog.setOnItemClickListener { v ->
            when (v.id) {
                ViewIds.textView_DialogPopup_CloseToDay -> stopToday()
                ViewIds.imageView_DialogPopup_Banner, ViewIds.textView_DialogPopup_Title -> {
                    mainViewModel.sendPopupEvent(seq, ActionType.CLICK)
                    if (!linkUrl.isNullOrEmpty()) loadWebUrl(linkUrl)
                }
            }
        }
        dialog.show()
        dialog.setBannerURL(data.mapData.imagePath + "/" + item.popupImageMobile, item.buttonName)
    }

    fun checkCameraPermission() = requestPermissionIfNeeded(Manifest.permission.CAMERA, "카메라")

    fun requestMediaPermission() = requestPermissionIfNeeded(Manifest.permission.READ_MEDIA_IMAGES, "앨범")

    fun requestStoragePermission() = requestPermissionIfNeeded(Manifest.permission.READ_EXTERNAL_STORAGE, "앨범")

    /** The photo screen (camera or album) opens once its permission is granted, now or in the permission result. */
    private fun requestPermissionIfNeeded(permission: String, menuTitle: String) {
        photoMenuTitle = menuTitle
        if (ContextCompat.checkSelfPermission(requireContext(), permission) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(permission), photoRequestCode)
        } else {
            openPhotoScreen()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == photoRequestCode && grantResults.isNotEmpty() && grantResults.all { it == android.content.pm.PackageManager.PERMISSION_GRANTED }) {
            openPhotoScreen()
        }
    }

    /** The photo screen with the page's UploadPhoto parameters; its files go back to the page's function. */
    private fun openPhotoScreen() {
        val photo = upLoadPhoto ?: return
        startActivityForResult(photo.photoIntent(requireContext(), photoMenuTitle), photoRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        val photo = upLoadPhoto
        if (requestCode == photoRequestCode && photo != null) {
            loadWebUrl(photo.pageCall(data))
        } else if (requestCode == loginRequestCode) {
            loadWebUrl(afterLogin)
        } else if (requestCode == snsRequestCode) {
            loadWebUrl("javascript:" + afterLogin + "('" + data?.getStringExtra("snsGbnCode") + "','" +
                data?.getStringExtra("snsLoginToken") + "','" + (data?.getStringExtra("snsLoginAuthToken") ?: "") + "')")
        }
    }

    /** The login screen for a result (OpenLogin* commands); once logged in, [after] (a page or a javascript: call) is loaded. */
    private fun openLogin(after: String, resultGbn: String = "") {
        afterLogin = after
        startActivityForResult(Intent(requireContext(), LoginMember::class.java)
            .putExtra("menuTitle", "일반회원 로그인").putExtra("resultGbn", resultGbn), loginRequestCode)
    }

    /** The login screen's direct SNS sign-in (SNSLOGIN_DIRECT); its tokens go to the page's function [funcName]. */
    private fun openSnsLogin(snsGbnCode: String, funcName: String) {
        afterLogin = funcName
        startActivityForResult(Intent(requireContext(), LoginMember::class.java)
            .putExtra("menuTitle", "SNSLOGIN_DIRECT").putExtra("snsGbnCode", snsGbnCode), snsRequestCode)
    }

    /** Logs the member out on the backend (ending the app's session), then runs [next] (Logout* commands), as LogOut loads its URL either way. */
    private fun logoutThen(next: () -> Unit) {
        disposables.add(auth.logout().observeOn(AndroidSchedulers.mainThread()).subscribe({ r ->
            if (r.first) AppConfig.setLogout(requireContext())
            next()
        }, { next() }))
    }

    /** The backend's force-URL check (as the login screens make it after a login): its page is loaded when it asks for it. */
    private fun checkForceUrl(context: Context) {
        disposables.add(
            RetrofitProvider.getRetrofitClient(AppConfig.gBaseDomain, context).create(RxApiService::class.java)
                .getCheckUrls(ParamBuilder.getCheckUrlsParam(context)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto -> if (dto.errorCode == "0" && dto.mapData["actionYn"]?.asString == "Y") loadWebUrl(dto.mapData["returnUrl"].asString) }, {})
        )
    }

    /** Bundle of a page's event parameters, given as a JSON object. */
    private fun eventParams(json: String): Bundle {
        val params = Bundle()
        val attr = JSONObject(json.ifEmpty { "{}" })
        attr.keys().forEach { params.putString(it, attr.optString(it)) }
        return params
    }

    /** Opens the chat screen of a channel as the chat list's row does (its car and seller first), checked in as the member. */
    fun startCustomChannel(channelUrl: String) {
        if (SendBird.getCurrentUser()?.userId != session.memberNo) return AppConfig.setCheckInSendbird(requireContext()) { startCustomChannel(channelUrl) }
        GroupChannel.getChannel(channelUrl) { channel, _ ->
            val context = context ?: return@getChannel
            if (channel != null) disposables.add(ChannelListFragment.openChannel(context, auth, ChannelListFragment.toInfo(channel), Bundle()))
        }
    }

    /** Checks that the dealer (sender) still has a chat account before opening the chat list. */
    fun verifySenderId(senderId: String) {
        disposables.add(
            auth.checkSenderId(senderId).observeOn(AndroidSchedulers.mainThread()).subscribe({ ok ->
                if (ok) startActivity(Intent().setClassName(requireContext(), "kr.co.calronex.cha.android.sendbird.channel.ChannelList"))
            }, {})
        )
    }

    private fun param(data: CommonBridgeData, i: Int): String = data.parameters.getOrNull(i) ?: ""

    /** A bridge message from the page; a command the screen does not know (null), or one README names as ignored, does nothing. */
    override fun setMessage(bridgeData: CommonBridgeData) {
        val command = bridgeData.commandName ?: return
        binding?.webViewMain?.post { runCommand(command, bridgeData) }
    }

    fun runCommand(command: Command, data: CommonBridgeData) {
        val context = context ?: return
        when (command) {
            Command.OPEN_MENU -> mainViewModel.setDrawerState(DrawerState.Open)
            Command.GO_TO_URL, Command.LOAD_NEW_URL, Command.CLOSE_URL -> mainViewModel.loadWebUrl(param(data, 0))
            Command.CLOSE_MAIN_WINDOW -> loadWebUrl(AppConfig.gBaseDomain)
            Command.OPEN_POPUP, Command.OPEN_NEW_WINDOW -> mainViewModel.openPopUpUrl(param(data, 0))
            Command.REQUEST_LOGIN, Command.CLOSE_LOGIN -> mainViewModel.moveMenu(MoveMenuState.Login)
            Command.OPEN_LOGIN_URL, Command.OPEN_LOGIN_NEW_URL -> openLogin(param(data, 0))
            Command.OPEN_LOGIN_CALLBACK -> openLogin("javascript:" + param(data, 0) + "()")
            Command.FORCE_OPEN_LOGIN -> openLogin(param(data, 0), "withoutForceUrlCheck")
            Command.LOGIN_LOGOUT -> logoutThen { openLogin(param(data, 0)) }
            Command.LOGIN_LOGOUT_CALLBACK -> logoutThen { openLogin("javascript:" + param(data, 0) + "()") }
            Command.FORCE_OPEN_LOGIN_PAGE -> logoutThen { openLogin(param(data, 0), "withoutForceUrlCheck") }
            Command.REQUEST_SOCIAL_LOGIN, Command.SOCIAL_LOGIN_CALLBACK -> openSnsLogin(param(data, 0), param(data, 1))
            Command.FORCE_URL_CHECK -> checkForceUrl(context)
            Command.OPEN_PASS_PIN -> LoginPinBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString("menuTitle", "핀설정")
                    putSerializable("login_request_pin_type", LoginMode.REGISTER_PIN)
                    putString("pin_bottom_sheet_result_key", "login_pin_request_key")
                }
            }.show(childFragmentManager, "PassPin")
            Command.OPEN_PASS_PATTERN -> startActivity(Intent(context, LoginPattern::class.java).putExtra("menuTitle", "패턴설정"))
            Command.OPEN_CONFIG -> mainViewModel.moveMenu(MoveMenuState.Setting)
            Command.SET_BACK_USE -> backUseYn = param(data, 0)
            Command.CANCEL_BACK -> backUseYn = "N"
            Command.GO_BACK, Command.REQUEST_BACK -> binding?.webViewMain?.let { if (it.canGoBack()) it.goBack() }
            Command.REQUEST_OPEN_KEYBOARD -> binding?.webViewMain?.let {
                it.requestFocus()
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
            }
            Command.OPEN_GIFT -> startActivity(Intent(context, PongiftActivity::class.java))
            Command.OPEN_GIFT_GOODS -> startActivity(Intent(context, PongiftActivity::class.java)
                .putExtra(PongiftActivity.EXTRA_PRODUCT_ID, param(data, 0).toIntOrNull() ?: -1))
            Command.OPEN_PLAY_STORE -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
            Command.FIREBASE_LOG -> FirebaseAnalytics.getInstance(context).logEvent(param(data, 0), eventParams(param(data, 1)))
            Command.CALL_SELVEDEX -> AdBrixRm.event(param(data, 0))
            Command.CALL_CUSTOM_SELVEDEX -> AdBrixRm.event(param(data, 0), JSONObject(param(data, 1).ifEmpty { "{}" }))
            Command.SET_SCREEN_PORTRAIT -> requireActivity().requestedOrientation =
                if (param(data, 0) == "Y") ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            Command.SET_STORAGE -> SharedStorage.setStKeyValue(context, param(data, 0), param(data, 1))
            Command.GET_STORAGE -> loadWebUrl("javascript:${param(data, 1)}('${SharedStorage.getStKeyValue(context, param(data, 0))}')")
            Command.COPY_TEXT, Command.COPY_URL -> {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("text", param(data, 0)))
            }
            Command.RELOAD, Command.CLOSE_REFRESH -> reload()
            Command.OPEN_CALL -> startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + param(data, 0))))
            Command.PRESENT_DATE_PICKER -> {
                val picker = DatePickerBottomSheet()
                picker.setDatePickerListener(DatePickCallback(param(data, 0), this))
                picker.show(parentFragmentManager, "DatePicker")
            }
            Command.SET_TIME -> {
                val picker = TimePickerBottomSheet()
                picker.setTimePickerListener(TimePickCallback(param(data, 0), this))
                picker.show(parentFragmentManager, "TimePicker")
            }
            Command.REQUEST_UPLOAD_PHOTO -> {
                upLoadPhoto = UpLoadPhoto(param(data, 0), param(data, 1), param(data, 2), param(data, 3), param(data, 4))
                val dialogRef = AtomicReference<PhotoPopupDialogFragment?>()
                val dialog = PhotoPopupDialogFragment()
                dialog.arguments = Bundle().apply { putString("cameraType", param(data, 1)) }
                dialogRef.set(dialog)
                dialog.setOnItemClickLister(PhotoPopupClickListener(dialogRef, this))
                dialog.show(parentFragmentManager, "PhotoPopup")
            }
            Command.OPEN_CHATTING_LIST -> ChatDialogCallback("", this).invoke(session.loginYN == "Y")
            Command.OPEN_CHATTING -> ChatDialogCallback(param(data, 0), this).invoke(session.loginYN == "Y")
            Command.LOG_OUT -> {
                val url = param(data, 0).ifEmpty { AppConfig.gBaseDomain }
                disposables.add(
                    auth.logout().observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { r ->
                            if (r.first) AppConfig.setLogout(requireContext())
                            LoadUrlSuccessHandler(this, url).invoke(Pair(r.first, r.second ?: ResultDTO("", "", com.google.gson.JsonObject())))
                        },
                        LoadUrlFailureHandler(this, url)
                    )
                )
            }
            Command.SHOW_OR_HIDE_BOTTOM_NAV -> mainViewModel.setBottomNavVisibility(param(data, 0) == "Y", param(data, 1) == "Y")
            Command.SHOW_PUSH_AGREE_TOAST -> Toast.makeText(context, param(data, 0), Toast.LENGTH_SHORT).show()
            Command.OPEN_MAIN_BANNER -> mainViewModel.getMainBanner()
            Command.OPEN_OUT_LINK, Command.OPEN_SCHEME -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(param(data, 0))))
            Command.CALL_CERT -> startActivity(Intent(context, CertificateListActivity::class.java))
            Command.REQUEST_CERT_CODE -> startActivity(Intent(context, CertImportActivity::class.java))
            Command.SIGN_CERT -> startActivity(Intent(context, CertificateListActivity::class.java)
                .putExtra("IS_CERT_SIGN_SCREEN", true).putExtra("NONCE", param(data, 0)).putExtra("URL", param(data, 1)))
            else -> {}
        }
    }
}
