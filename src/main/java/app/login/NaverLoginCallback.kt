/*
 * Forwards a successful Naver login token to the member-login fragment, finishing directly or
 * running snsLogin according to its menuTitle argument.
 */
package app.login

import app.session.AppConfig
import sns.SnsLoginCallback

class NaverLoginCallback(
    private val fragment: LoginMemberFragment2
) : SnsLoginCallback {
    override fun onSuccess(token: String) {
        if (fragment.arguments?.getString("menuTitle") == "SNSLOGIN_DIRECT")
            fragment.finishSnsLogin(AppConfig.sNaver, token)
        else {
            fragment.snsLogin(AppConfig.sNaver, token)
        }
    }

    override fun onFailure(message: String) {
    }

    override fun cancel() {
    }
}
