/*
 * Takes a success flag and ResultDTO pair, then calls the hosting MainActivity's autoLoginToken
 * with the stored id, token and device id, whatever the pair holds; other activity types are
 * skipped.
 */
package app.main

import kr.co.calronex.cha.android.MainActivity
import kr.co.calronex.cha.android.crypto.ResultDTO

class AutoLoginSuccessHandler(
    private val mainWebFragment: MainWebFragment,
    private val loginId: String,
    private val token: String,
    private val deviceId: String
) : (Pair<Boolean, ResultDTO>) -> Unit {
    override fun invoke(result: Pair<Boolean, ResultDTO>) {
        val (isSuccess, errorDTO) = result
        (mainWebFragment.requireActivity() as? MainActivity)?.autoLoginToken(loginId, token, deviceId)
    }
}
