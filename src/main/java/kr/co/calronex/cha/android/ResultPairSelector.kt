/*
 * Extracts the Boolean flag from a pair, discarding the ResultDTO, which may be null.
 */
package kr.co.calronex.cha.android

import kotlin.jvm.functions.Function1
import kr.co.calronex.cha.android.crypto.ResultDTO

internal object ResultPairSelector : Function1<Pair<Boolean, ResultDTO?>, Boolean> {
    override fun invoke(_p: Pair<Boolean, ResultDTO?>): Boolean {
        val (intentStart, _) = _p

        return intentStart
    }
}
