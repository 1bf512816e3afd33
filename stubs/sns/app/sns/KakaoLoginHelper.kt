// Stand-in for the app's Kakao sign-in wrapper over the Kakao SDK (not obtainable): answers through
// sns.SnsSignIn as the caller chose (cancel, failure, or sign-in with the caller's token).
package app.sns

import android.app.Activity
import sns.SnsLoginCallback
import sns.SnsSignIn

object KakaoLoginHelper {
    @JvmStatic
    fun loginWithKakao(activity: Activity, callback: SnsLoginCallback) = SnsSignIn.deliver(callback)
}
