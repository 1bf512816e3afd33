package kr.co.calronex.cha.android

internal fun LaunchActivity.Companion.DynamicLinkErrorLogger(): (thr: Throwable) -> Unit
        = { t: Throwable -> "checkDynamicLinks Throwable :${t}".debugLog() }
