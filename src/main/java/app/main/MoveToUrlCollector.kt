/*
 * Loads each non-null URL from the view model's moveToUrl flow into the fragment's web view, then
 * asks the view model to clear it.
 */
package app.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class MoveToUrlCollector(
    private val fragment: MainWebFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.mainViewModel.moveToUrl.filterNotNull()
            .collectLatest { url ->
                fragment.loadWebUrl(url)

                // Clearing runs only after loadWebUrl returns, so the reset follows the load
                // request.
                fragment.mainViewModel.clearUrl()
            }
    }
}
