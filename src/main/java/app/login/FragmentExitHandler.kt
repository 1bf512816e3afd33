/*
 * Handler on the supplied looper that ignores message contents and exits the app through the
 * member-login fragment's activity.
 */
package app.login

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.session.AppConfig

class FragmentExitHandler(
    private val fragment: LoginMemberFragment2,
    looper: Looper
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        AppConfig.ExitApp(fragment.requireActivity())
    }
}
