// Stand-in for the app's Naver sign-in wrapper over the Naver SDK (not obtainable): answers through
// sns.SnsSignIn as the caller chose (cancel, failure, or sign-in with the caller's token).
package app.sns

import android.content.Context
import sns.SnsLoginCallback
import sns.SnsSignIn

object NaverLoginHelper {
    @JvmStatic
    fun loginWithNaver(context: Context, callback: SnsLoginCallback) = SnsSignIn.deliver(callback)
}
