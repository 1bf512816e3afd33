/*
 * Shows each non-null main popup from the view model. After a popup has been shown, it begins
 * showing the main banners as they arrive.
 */
package app.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class PopupCollector(
    private val fragment: MainWebFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The banner collection runs inside the popup handler. Because of collectLatest, a new
        // popup cancels that collection, shows the new popup, and then starts a fresh banner
        // collection.
        fragment.mainViewModel.mainPopupList.filterNotNull()
            .collectLatest { popup ->
                fragment.showMainPopup(popup)

                // Banners are collected only once a popup has been received
                fragment.mainViewModel.mainBannerList.filterNotNull()
                    .collectLatest { banner ->
                        fragment.showMainBanner(banner)
                    }
            }
    }
}
