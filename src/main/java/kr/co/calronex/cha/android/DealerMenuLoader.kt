/*
 * Hands each non-null dealer menu list from the main view model to setupDealerMenu. Plain collect
 * lets every call finish before the next value is taken.
 */
package kr.co.calronex.cha.android

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

internal class DealerMenuLoader(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.mainViewModel.dealerMenuList
            .filterNotNull()
            .collect { menu -> activity.setupDealerMenu(menu) }
    }
}
