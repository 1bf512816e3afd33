/*
 * Passes each non-null menu state from the main view model's moveMenu flow to the fragment's menu
 * handler for as long as the calling coroutine runs.
 */
package app.main

import app.access.MoveMenuState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class MoveMenuCollector(
    private val fragment: MainWebFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // With collectLatest, a handler still suspended when a newer menu arrives is cancelled.
        fragment.mainViewModel.moveMenu.filterNotNull()
            .collectLatest { menu: MoveMenuState ->
                fragment.onMenuSelected(menu)
            }
    }
}
