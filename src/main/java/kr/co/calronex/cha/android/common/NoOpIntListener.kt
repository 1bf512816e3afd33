/*
 * Default colour listener for NewScrollView that ignores the colour passed to it.
 */
package kr.co.calronex.cha.android.common

internal object NoOpIntListener : (Int) -> Unit {
    override fun invoke(p1: Int) { }
}
