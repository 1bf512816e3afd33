/*
 * Stores each non-null token from the view model's newToken flow into the session's restToken,
 * replacing the previous token.
 */
package kr.co.calronex.cha.android

import android.annotation.SuppressLint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull

@SuppressLint("CheckResult")
private suspend fun LaunchActivity.NewTokenCollector() {
    this.viewModel.newToken
        .filterNotNull()
        .collect {
            this.session.restToken = it
        }
}
