/*
 * A three-argument callback that does nothing; each property read returns a new lambda.
 */
package kr.co.calronex.cha.android

internal val LaunchActivity.Companion.NoOpTriConsumer: (t: Unit, u: Unit, v: Unit) -> Unit
    get() {
        return { _, _, _ -> }
    }
