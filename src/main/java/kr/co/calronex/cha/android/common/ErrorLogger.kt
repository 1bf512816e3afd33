/*
 * Usable as a (Throwable) -> Unit function; it reads the error's message and does nothing further.
 */
package kr.co.calronex.cha.android.common

internal object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        val message = e.message
    }
}
