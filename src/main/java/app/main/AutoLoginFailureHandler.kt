/*
 * On any error, passes the stored login id, token and device id to the hosting MainActivity's
 * autoLoginToken; other activity types are skipped.
 */
package app.main

import kr.co.calronex.cha.android.MainActivity

class AutoLoginFailureHandler(
    private val mainWebFragment: MainWebFragment,
    private val loginId: String,
    private val token: String,
    private val deviceId: String
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        (mainWebFragment.requireActivity() as? MainActivity)?.autoLoginToken(loginId, token, deviceId)
    }
}
