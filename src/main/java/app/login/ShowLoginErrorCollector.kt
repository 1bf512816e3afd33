/*
 * Shows a connection error when the view model raises the login-error flag. It then zeroes
 * pinCount and reopens the keypad so the PIN can be entered again.
 */
package app.login

import kotlinx.coroutines.CoroutineScope
import login.LoginPinBottomSheetFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class ShowLoginErrorCollector(
    private val fragment: LoginPinBottomSheetFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.showLoginErrorDialog
            .filterNotNull()
            .collectLatest { value ->
                if (value) {
                    fragment.setProgressVisible(false)
                    fragment.showConnectionError()
                    fragment.pinCount.set(0)
                    fragment.showTransKeyPad()
                    // Cleared only after the dialog and keypad calls have run.
                    fragment.viewModel.clearResult()
                }
            }
    }
}
