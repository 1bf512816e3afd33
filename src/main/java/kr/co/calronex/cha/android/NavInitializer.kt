/*
 * Passes the activity to the launch view model's initCheck, and the invocation returns when that
 * call does.
 */
package kr.co.calronex.cha.android

import kotlinx.coroutines.CoroutineScope

internal class NavInitializer(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.launchViewModel.initCheck(activity)
    }
}
