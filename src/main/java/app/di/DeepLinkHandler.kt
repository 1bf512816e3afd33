/*
 * Reads a dynamic-link target URL out of a Bundle of extras, clears it from the Bundle so it is
 * handled once, and passes the URL to an optional callback with its s and t query pairs removed.
 * Only extras whose from value, after CommonUtils2.getNullCheck, equals "dynamicLink" are
 * processed. URLs that start with AppConfig.gBaseDomain reach the callback only when they have a
 * path that does not start with /dl.
 */
package app.di

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.session.AppConfig
import app.session.CommonUtils2

class DeepLinkHandler {

    companion object {
        private val tag = "FirebaseMsgService"

        /**
         * Shared instance; the class holds no fields, so calls through it share no state.
         */
        val instance = DeepLinkHandler()
    }

    private fun stripTrackingParams(targetUrl: String): String {
        val uri = Uri.parse(targetUrl)

        val t = uri.getQueryParameter("t")
        val s = uri.getQueryParameter("s")

        val targetUrl = targetUrl.replace("s=${s}", "").replace("t=${t}", "")

        return targetUrl
    }

    fun moveDeepLinkIfNeeded(context: Context, extras: Bundle?, callback: ((url: String) -> Unit)? = null) {
        extras?.let {
            val from = it.getString("from")

            if (CommonUtils2.getNullCheck(from) == "dynamicLink") {
                val urlString = it.getString("targetUrl")

                // Both keys are cleared after reading, so a later call with the same Bundle finds
                // no dynamic link and does nothing.
                it.putString("from", null)
                it.putString("targetUrl", null)

                if (from != null && urlString != null) {
                    if (urlString.startsWith(AppConfig.gBaseDomain)) {
                        val uri = Uri.parse(urlString)
                        val path = uri.path

                        path?.let { appPath ->
                            // links under /dl are not passed to the callback
                            if (!appPath.startsWith("/dl")) {
                                callback?.invoke(stripTrackingParams(urlString))
                            }
                        }
                    } else {
                        // URLs outside AppConfig.gBaseDomain skip the path check entirely.
                        callback?.invoke(stripTrackingParams(urlString))
                    }
                }
            }
        }
    }
}
