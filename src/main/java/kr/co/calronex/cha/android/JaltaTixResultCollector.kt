/*
 * Collects the launch view model's result stream in a coroutine and sends failed results to the
 * activity's error handler.
 */
package kr.co.calronex.cha.android

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class JaltaTixResultCollector(val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Nulls are dropped, and collectLatest cancels unfinished handling whenever a newer result
        // arrives.
        activity.launchViewModel.jaltaTixResult.filterNotNull()
            .collectLatest { result ->
                "isPassed:" + result.isPassed
                if (!result.isPassed) {
                    activity.handleIronError(result.code, result.errorMsg)
                }
            }
    }
}
