/*
 * Handles each non-null URL the view model emits after a PIN error. It hides progress, keeps the
 * URL on the fragment and opens it with the "CloseResult" tag.
 */
package app.login

import kotlinx.coroutines.CoroutineScope
import login.LoginPinBottomSheetFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class PinErrorOpenUrlCollector(
    private val fragment: LoginPinBottomSheetFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.pinErrorOpenUrl
            .filterNotNull()
            .collectLatest { url ->
                fragment.setProgressVisible(false)
                // Set before openUrl runs, so forceUrl already holds this URL during that call.
                fragment.forceUrl = url
                fragment.openUrl(url, "CloseResult")
                fragment.viewModel.clearResult()
            }
    }
}
