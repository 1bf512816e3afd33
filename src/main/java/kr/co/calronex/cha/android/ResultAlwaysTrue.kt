/*
 * Predicate over ResultDTO that accepts any result, ignoring its contents entirely.
 */
package kr.co.calronex.cha.android

import kotlin.jvm.functions.Function1
import kr.co.calronex.cha.android.crypto.ResultDTO

internal object ResultAlwaysTrue : Function1<ResultDTO, Boolean> {
    override fun invoke(_it: ResultDTO): Boolean {
        return true
    }
}
