/*
 * On a message whose arg1 is positive, stores the captured saved id on the first-login fragment,
 * then opens Mydata member authentication; otherwise nothing happens.
 */
package app.login

import android.os.Handler
import android.os.Message
import app.session.AppConfig

class MemberAuthResultHandler(
    private val fragment: LoginMemberFirstFragment,
    private val savedId: String
) : Handler() {
    override fun handleMessage(msg: Message) {
        if (msg.arg1 > 0) {
            fragment.savedId = savedId

            fragment.createOpenMemberAuth(AppConfig.sMydataMemberAuth)
        }
    }
}
