/*
 * Web content of WebCommon (written from its callers: WebCommon, the injectors and the date
 * callback): opens the "targetUrl" argument in its web view with the app's user agent and cookies,
 * answers the page's JS alert/confirm with the app's dialogs, and takes the page's "PBApp" bridge
 * messages ("jscall|@|DismissWindow" closes the screen, "jscall|@|StopBackButton|@|Y" holds the
 * back button, UploadPhoto and the logout commands as the main screen runs them; ResultCallback
 * takes the logout's answer).
 */
package kr.co.calronex.cha.android.common

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.auth3.AuthRepository
import app.di.BaseFragment
import app.dialog.PhotoPopupDialogFragment
import app.main.StringRes
import app.session.AppConfig
import app.session.CommonUtils2
import app.session.SessionStore
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicReference
import kr.co.calronex.cha.android.R
import kr.co.calronex.cha.android.crypto.ResultDTO
import kr.co.calronex.cha.android.databinding.CoWebcommonfragmentBinding
import kr.co.calronex.cha.android.ui.data.UpLoadPhoto
import kr.co.calronex.cha.android.ui.login.LoginMember

class WebCommonFragment : BaseFragment() {
    lateinit var auth: AuthRepository

    var binding: CoWebcommonfragmentBinding? = null
    lateinit var session: SessionStore
    private var backButtonStopped = false
    private val handler = Handler(Looper.getMainLooper())
    private val disposables = CompositeDisposable()

    /** The page's UploadPhoto parameters, kept until the photo screen answers. */
    private var upLoadPhoto: UpLoadPhoto? = null
    private var photoMenuTitle = ""
    private val photoRequestCode = 500  //카메라 브릿지
    val requestForceOpenLogin = 600

    val fragmentArguments: Bundle? get() = arguments
    val parentActivity: FragmentActivity? get() = activity
    val currentUrl: String get() = binding?.webViewWebCommonFragment?.url ?: ""

    /** A page path is taken on the base domain, as the main screen's loadWebUrl does. */
    fun loadWebUrl(url: String) {
        val full = if (url.startsWith("http") || url.startsWith("javascript:")) url
        else AppConfig.gBaseDomain.trimEnd('/') + "/" + url.trimStart('/')
        binding?.webViewWebCommonFragment?.loadUrl(full)
    }

    /** The login screen, which then returns here without the force-URL check (WebCommon hands on its result). */
    fun openLoginMemberWithoutForceCheck(requestCode: Int) {
        val intent = Intent(requireContext(), LoginMember::class.java)
            .putExtra("menuTitle", "일반회원 로그인").putExtra("resultGbn", "withoutForceUrlCheck")
        requireActivity().startActivityForResult(intent, requestCode)
    }

    fun checkCameraPermission() = requestPermissionIfNeeded(Manifest.permission.CAMERA, "카메라")

    fun checkAlbumPermission() = requestPermissionIfNeeded(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE, "앨범")

    /** The photo screen (camera or album) opens once its permission is granted, now or in the permission result. */
    private fun requestPermissionIfNeeded(permission: String, menuTitle: String) {
        photoMenuTitle = menuTitle
        if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(permission), photoRequestCode)
        } else {
            openPhotoScreen()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == photoRequestCode && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            openPhotoScreen()
        }
    }

    private fun openPhotoScreen() {
        val photo = upLoadPhoto ?: return
        requireActivity().startActivityForResult(photo.photoIntent(requireContext(), photoMenuTitle), photoRequestCode)
    }

    /** Results reach here through WebCommon.onActivityResult: the photo screen's files go to the page's function. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        val photo = upLoadPhoto
        if (requestCode == photoRequestCode && photo != null) {
            loadWebUrl(photo.pageCall(data))
        } else if (requestCode == requestForceOpenLogin) {
            binding?.webViewWebCommonFragment?.reload()
        }
    }

    fun stopBackButton(): Boolean = backButtonStopped

    fun canGoBack(): Boolean = binding?.webViewWebCommonFragment?.canGoBack() == true

    fun goBack() {
        binding?.webViewWebCommonFragment?.goBack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CoWebcommonfragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        binding?.webViewWebCommonFragment?.destroy()
        binding = null
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        session = SessionStore(requireContext().applicationContext)
        val webView = binding!!.webViewWebCommonFragment
        val settings = webView.settings
        settings.userAgentString = UserAgentHelper.getUserAgent(requireContext().applicationContext, settings.userAgentString)
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        webView.addJavascriptInterface(JsBridge(), "PBApp")
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(view: WebView, url: String?, message: String?, result: JsResult): Boolean {
                CommonUtils2.confrimMessageDialog(message, getString(StringRes.app_name), requireContext(),
                    getString(R.string.web_ok), JsConfirmHandler(result))
                return true
            }

            override fun onJsConfirm(view: WebView, url: String?, message: String?, result: JsResult): Boolean {
                CommonUtils2.showYesNoDialog(message, getString(StringRes.app_name), requireContext(),
                    getString(R.string.web_ok), getString(R.string.web_cancel), JsConfirmCancelHandler(result))
                return true
            }
        }
        arguments?.getString("targetUrl")?.let { webView.loadUrl(it) }
    }

    private inner class JsBridge {
        @JavascriptInterface
        fun setMessage(arg: String) {
            handler.post { dispatchMessage(arg) }
        }
    }

    private fun dispatchMessage(arg: String) {
        val tokens = arg.split("|@|")
        if (tokens.getOrNull(0) != "jscall") return
        when (tokens.getOrNull(1)) {
            "DismissWindow" -> activity?.finish()
            "StopBackButton" -> backButtonStopped = tokens.getOrNull(2) == "Y"
            "UploadPhoto" -> {
                upLoadPhoto = UpLoadPhoto(param(tokens, 0), param(tokens, 1), param(tokens, 2), param(tokens, 3), param(tokens, 4))
                val dialogRef = AtomicReference<PhotoPopupDialogFragment?>()
                val dialog = PhotoPopupDialogFragment()
                dialogRef.set(dialog)
                dialog.arguments = Bundle().apply { putString("cameraType", param(tokens, 1)) }
                dialog.setOnItemClickLister(PhotoPopupClickListener(dialogRef, this))
                dialog.show(parentFragmentManager, "PhotoPopup")
            }
            "LogOut" -> {
                arguments?.putString("logoutUrl", param(tokens, 0).ifEmpty { AppConfig.gBaseDomain })
                logout("")
            }
            "LogOutLoginForceUrl" -> logout("forceUrl")
            "LogoutLogin" -> logout("goToMain")
            "LogoutLoginCallBack" -> logout("callBack")
        }
    }

    private fun param(tokens: List<String>, i: Int): String = tokens.getOrNull(i + 2) ?: ""

    /** Logs out on the backend (ending the app's session), then ResultCallback runs the action ("" loads logoutUrl, "forceUrl", "goToMain", else closes). */
    fun logout(action: String) {
        disposables.add(
            auth.logout().observeOn(AndroidSchedulers.mainThread()).subscribe(
                { r ->
                    if (r.first) AppConfig.setLogout(requireContext())
                    ResultCallback(action, this).invoke(Pair(r.first, r.second ?: ResultDTO("", "", JsonObject())))
                }, {}
            )
        )
    }
}
