/*
 * Sealed outcome: a failure with an integer code, a success with a count, an empty result, or
 * idle.
 */
package com.kakao.sdk.friend.state

internal sealed class ResultState {
    class Failure(val code: Int) : ResultState()
    class Success(val count: Int) : ResultState()
    object Empty : ResultState()
    object Idle : ResultState()
}
