/*
 * Watches the main model's jaltaTixResult flow. A passed result finishes launch initialization. A
 * failed result calls mustStop with that result's code and error message.
 */
package kr.co.calronex.cha.android

import android.annotation.SuppressLint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

@SuppressLint("CheckResult")
private suspend fun LaunchActivity.IronResultCollector() {
    this.mainModel.jaltaTixResult
        .filterNotNull()
        .collectLatest {
            if (it.isPassed)
                this@IronResultCollector.initFinished()
            else
                this@IronResultCollector.mustStop(it.code, it.errorMsg)
        }
}
