/*
 * Builds the picker result once consent scopes are known: each selected user in the view model
 * becomes a SelectedUser, the list and total count are packed into a Bundle sent through the
 * result receiver with code -1, and Dismiss is emitted afterwards.
 */
package com.kakao.sdk.friend.picker3

import android.os.Bundle
import com.kakao.sdk.friend.model.SelectedUser
import com.kakao.sdk.friend.network.model.PickerUserScope
import com.kakao.sdk.friend.state.PickerAction

internal class SelectionResultCallback(
    val viewModel: FriendPickerViewModel
) : Function1<Map<Long, PickerUserScope>, Unit> {

    override fun invoke(scopeMap: Map<Long, PickerUserScope>) {
        val displayAllProfiles = viewModel.friendsParams.displayAllProfile
        val selectedUsers = mutableListOf<SelectedUser>().apply {
            viewModel.selectedUsers.forEach { user ->
                add(
                    viewModel.toSelectedUser(
                        user,
                        viewModel.dataSource.canDisplayAllProfile() && displayAllProfiles,
                        scopeMap
                    )
                )
            }
        }
        // With no receiver nothing is sent, but Dismiss is still emitted.
        viewModel.resultReceiver?.send(
            -1,
            Bundle().apply {
                putInt(
                    "key.selected.totalcount",
                    viewModel.selectedCountLive.value ?: 0
                )
                putParcelableArrayList(
                    "key.selected.friends",
                    ArrayList(selectedUsers)
                )
            }
        )
        viewModel.uiEvent.value = PickerAction.Dismiss
    }
}
