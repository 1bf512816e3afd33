/*
 * Hands each non-null general menu list from the main view model to setupGeneralMenu. Plain
 * collect lets every call finish before the next value is taken.
 */
package kr.co.calronex.cha.android

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

internal class GeneralMenuLoader(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.mainViewModel.generalMenuList
            .filterNotNull()
            .collect { menu -> activity.setupGeneralMenu(menu) }
    }
}
