/*
 * Collects each non-null error from the view model and logs its stack trace. It then exits the app
 * through runOnUiThread, so the exit runs on the main thread.
 */
package kr.co.calronex.cha.android

import android.annotation.SuppressLint
import app.session.AppConfig
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import app.gallery.logD as debugLog

@SuppressLint("CheckResult")
private suspend fun LaunchActivity.ErrorCollector() {
    this.viewModel.error
        .filterNotNull()
        .collect {
            "throwable :${it.stackTraceToString()}".debugLog()

            runOnUiThread { AppConfig.ExitApp(this) }
        }
}
