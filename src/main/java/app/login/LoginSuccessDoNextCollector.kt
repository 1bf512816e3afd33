/*
 * Reacts to each non-null success action from the fragment's view model after a PIN login. It
 * hides progress and sets forceloginYN to "Y" or "N" in preferences. It then either reports the
 * result or starts the URL check. Finally it records PIN as the last login type and clears the
 * result.
 */
package app.login

import kotlinx.coroutines.CoroutineScope
import login.LoginPinBottomSheetFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class LoginSuccessDoNextCollector(
    private val fragment: LoginPinBottomSheetFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.loginSuccessDoNextAction
            .filterNotNull()
            .collectLatest {
                fragment.setProgressVisible(false)
                // Only this exact value skips the URL check; any other value, null included, goes
                // to requestCheckUrls.
                if (fragment.resultGbn == "withoutForceUrlCheck") {
                    fragment.preferences.forceloginYN = "Y"
                    fragment.notifyLoginResult()
                } else {
                    fragment.preferences.forceloginYN = "N"
                    fragment.requestCheckUrls()
                }
                // Written in both branches, after notifyLoginResult or requestCheckUrls has run.
                fragment.preferences.lastLoginType = "PIN"
                fragment.viewModel.clearResult()
            }
    }
}
