/*
 * Handler bound to the given looper that exits the app through the pattern-login fragment's
 * activity for every message received.
 */
package app.login

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.session.AppConfig

class ExitAppHandler(
    private val fragment: LoginPatternFragment,
    looper: Looper
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        AppConfig.ExitApp(fragment.requireActivity())
    }
}
