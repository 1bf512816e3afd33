/*
 * Handler on the given looper that, for a positive arg1, stores the login id on the member-login
 * fragment and opens Mydata member authentication.
 */
package app.login

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.session.AppConfig

// Handler for open member auth
class OpenMemberAuthHandler(
    private val fragment: LoginMemberFragment2,
    private val loginId: String,
    looper: Looper
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        if (msg.arg1 > 0) {
            // Set first so the id is already on the fragment when createOpenMemberAuth runs; arg1
            // of zero or below skips both.
            fragment.curLoginId = loginId

            fragment.createOpenMemberAuth(AppConfig.sMydataMemberAuth)
        }
    }
}
