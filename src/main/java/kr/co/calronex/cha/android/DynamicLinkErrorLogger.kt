/*
 * Returns a callback that writes a dynamic link failure's text to the debug log.
 */
package kr.co.calronex.cha.android

import app.gallery.logD as debugLog

internal fun LaunchActivity.Companion.DynamicLinkErrorLogger(): (thr: Throwable) -> Unit
        = { t: Throwable -> "checkDynamicLinks Throwable :${t}".debugLog() }
