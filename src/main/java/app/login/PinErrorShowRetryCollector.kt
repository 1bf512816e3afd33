/*
 * Shows a mismatch message with the round count when the view model signals a wrong PIN, then
 * resets entry and reopens the keypad.
 */
package app.login

import android.view.View
import kotlinx.coroutines.CoroutineScope
import login.LoginPinBottomSheetFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class PinErrorShowRetryCollector(
    private val fragment: LoginPinBottomSheetFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.pinErrorShowRetry
            .filterNotNull()
            .collectLatest { success ->
                if (success) {
                    fragment.setProgressVisible(false)
                    fragment.binding?.tvError?.text =
                        "번호가 일치하지 않습니다.(${fragment.pinRound.getAndIncrement()}/5)"
                    fragment.binding?.tvError?.visibility = View.VISIBLE
                    // The digit count is reset to 0 before the keypad is shown again.
                    fragment.pinCount.set(0)
                    fragment.showTransKeyPad()
                    fragment.viewModel.clearResult()
                }
            }
    }
}
