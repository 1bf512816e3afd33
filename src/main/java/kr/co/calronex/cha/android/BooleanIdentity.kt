/*
 * Singleton function that hands back its Boolean argument unchanged.
 */
package kr.co.calronex.cha.android

import kotlin.jvm.functions.Function1

internal object BooleanIdentity : Function1<Boolean, Boolean> {
    override fun invoke(_it: Boolean): Boolean {
        return _it
    }
}
