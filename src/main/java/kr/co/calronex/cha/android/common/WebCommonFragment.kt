/*
 * Web content of WebCommon (written from its callers: WebCommon, the injectors and the date
 * callback): opens the "targetUrl" argument in its web view with the app's user agent and cookies,
 * answers the page's JS alert/confirm with the app's dialogs, and takes the page's "PBApp" bridge
 * messages ("jscall|@|DismissWindow" closes the screen, "jscall|@|StopBackButton|@|Y" holds the
 * back button).
 */
package kr.co.calronex.cha.android.common

import android.annotation.SuppressLint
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
import app.auth3.AuthRepository
import app.di.BaseFragment
import app.main.StringRes
import app.session.CommonUtils2
import kr.co.calronex.cha.android.R
import kr.co.calronex.cha.android.databinding.CoWebcommonfragmentBinding

class WebCommonFragment : BaseFragment() {
    lateinit var auth: AuthRepository

    var binding: CoWebcommonfragmentBinding? = null
    private var backButtonStopped = false
    private val handler = Handler(Looper.getMainLooper())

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
        binding = null
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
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
        }
    }
}
