/*
 * Rewrites each outgoing OkHttp request. Scheme, host and port are replaced with those of
 * AppConfig.gBaseDomain whenever that string parses as a URL; path and query stay as they were.
 * The session's REST token, a JSON content type, the WebView cookies for the base domain and one
 * User-Agent are then set.
 */
package app.auth3

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebView
import app.session.AppConfig
import app.session.SessionStore
import javax.inject.Inject
import kr.co.calronex.cha.android.common.UserAgentHelper
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor @Inject constructor(
    private val appContext: Context
) : Interceptor {

    private val webView = WebView(appContext)
    private val session = SessionStore(appContext)
    private val userAgent = UserAgentHelper.getUserAgent(appContext, "")

    /**
     * Built once from the WebView's own agent string. If that lookup throws, every request falls
     * back to userAgent, which is built from an empty string.
     */
    private val userAgentResult = runCatching { UserAgentHelper.getUserAgent(appContext, webView.settings.userAgentString) }
        .onFailure { StringBuilder().append("userAgent ").append(it.stackTraceToString()) }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val cookie = runCatching { CookieManager.getInstance().getCookie(AppConfig.gBaseDomain) }
        // the base domain in force now (the server select or the server's domain data may have moved it since the client was built)
        val url = AppConfig.gBaseDomain.toHttpUrlOrNull()?.let { request.url.newBuilder().scheme(it.scheme).host(it.host).port(it.port).build() } ?: request.url

        // header() replaces any earlier value, so a missing token or a failed cookie read still
        // sends the header, just empty. Removing User-Agent before adding it leaves exactly one.
        val updated = request.newBuilder()
            .url(url)
            .header("token", session.restToken ?: "")
            .header("Content-Type", "application/json")
            .header("Cookie", cookie.getOrNull() ?: "")
            .removeHeader("User-Agent")
            .addHeader("User-Agent", userAgentResult.getOrElse { userAgent })
            .build()

        return chain.proceed(updated)
    }
}
