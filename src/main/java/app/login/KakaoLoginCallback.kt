/*
 * Passes a successful Kakao login token to the member-login fragment, choosing the direct or
 * normal SNS login path; failures and cancellations lead to nothing.
 */
package app.login

import app.session.AppConfig
import sns.SnsLoginCallback

// 카카오 로그인 콜백 구현
class KakaoLoginCallback(
    private val fragment: LoginMemberFragment2
) : SnsLoginCallback {
    override fun onSuccess(token: String) {
        // Only a menuTitle argument equal to SNSLOGIN_DIRECT finishes at once; absent arguments or
        // keys fall through to snsLogin.
        if (fragment.arguments?.getString("menuTitle") == "SNSLOGIN_DIRECT")
            fragment.finishSnsLogin(AppConfig.sKakao, token)
        else {
            fragment.snsLogin(AppConfig.sKakao, token)
        }
    }

    override fun onFailure(message: String) {
    }

    override fun cancel() {
    }
}
