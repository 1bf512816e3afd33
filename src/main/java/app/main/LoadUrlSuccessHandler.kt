/*
 * Loads the stored URL in the fragment once the result pair arrives, whatever its success flag or
 * ResultDTO.
 */
package app.main

import kr.co.calronex.cha.android.crypto.ResultDTO

class LoadUrlSuccessHandler(
    private val mainWebFragment: MainWebFragment,
    private val url: String
) : (Pair<Boolean, ResultDTO>) -> Unit {
    override fun invoke(result: Pair<Boolean, ResultDTO>) {
        val (isSuccess, errorDTO) = result
        mainWebFragment.loadWebUrl(url)
    }
}
