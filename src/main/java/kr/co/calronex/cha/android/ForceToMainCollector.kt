/*
 * Each non-null value from the view model's forceToMain flow sends the launch activity to the main
 * screen, whatever the value is.
 */
package kr.co.calronex.cha.android

import android.annotation.SuppressLint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

@SuppressLint("CheckResult")
private suspend fun LaunchActivity.ForceToMainCollector() {
    this.viewModel.forceToMain
        .filterNotNull()
        .collectLatest {
            this@ForceToMainCollector.navigateToMain()
        }
}
