/*
 * Forwards each non-null menuView value to updateMyPageCounts. Through collectLatest, an update
 * still suspended when a newer value arrives is cancelled in favour of the new one.
 */
package kr.co.calronex.cha.android

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class MenuViewLoader(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.mainViewModel.menuView
            .filterNotNull()
            .collectLatest { mypage -> activity.updateMyPageCounts(mypage) }
    }
}
