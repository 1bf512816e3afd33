/*
 * Opens each non-null URL from the view model's openPopupUrl flow as a popup through the fragment,
 * for as long as the calling coroutine runs.
 */
package app.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class OpenPopupUrlCollector(
    private val fragment: MainWebFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A newer URL cancels a handler that is still suspended.
        fragment.mainViewModel.openPopupUrl.filterNotNull()
            .collectLatest { url ->
                fragment.openPopupUrl(url)
            }
    }
}
