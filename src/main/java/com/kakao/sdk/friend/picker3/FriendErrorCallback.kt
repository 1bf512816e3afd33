/*
 * Maps any failure passed to it onto FriendPickerViewModel's error state as ResultState.Empty,
 * discarding the error itself.
 */
package com.kakao.sdk.friend.picker3

import com.kakao.sdk.friend.state.ResultState

internal class FriendErrorCallback(
    val viewModel: FriendPickerViewModel
) : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        viewModel.errorState.value = ResultState.Empty
    }
}
