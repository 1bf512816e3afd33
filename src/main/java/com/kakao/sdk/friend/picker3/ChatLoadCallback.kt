/*
 * Handles the end of a chat load for ChatPickerViewModel: an error only sets the view model's
 * error state to ResultState.Empty, while success stores friend parameters derived from the chat
 * params in the shared PickerState and then emits PickerAction.Confirm.
 */
package com.kakao.sdk.friend.picker3

import com.kakao.sdk.friend.internal.InternalFriendsParams
import com.kakao.sdk.friend.picker2.PickerState
import com.kakao.sdk.friend.state.PickerAction
import com.kakao.sdk.friend.state.ResultState

internal class ChatLoadCallback(
    val viewModel: ChatPickerViewModel
) : Function1<Throwable?, Unit> {

    override fun invoke(error: Throwable?) {
        if (error != null) {
            viewModel.errorState.value = ResultState.Empty
        } else {
            val picker = PickerState.getInstance()
            // Stored as pickerFriendsParams, which FriendPickerViewModel reads ahead of
            // friendsParams when it is constructed, so this must happen before that view model is
            // created.
            picker.pickerFriendsParams = InternalFriendsParams(
                enableSearch = viewModel.searchEnabled,
                singleSelect = false, hasMyProfile = false, showMyProfile = false,
                disableSelectOptions = viewModel.chatParams.disableSelectOptions,
                displayAllProfile = viewModel.chatParams.displayAllProfile,
                maxPickableCount = viewModel.chatParams.maxPickableCount,
                minPickableCount = viewModel.chatParams.minPickableCount
            )
            viewModel.uiEvent.value = PickerAction.Confirm
        }
    }
}
