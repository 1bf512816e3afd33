/*
 * Sealed set of picker events; the singleton objects carry no data, while the classes carry the
 * chat, user, user list or status that the event refers to.
 */
package com.kakao.sdk.friend.state

import com.kakao.sdk.friend.picker2.FriendItem
import com.kakao.sdk.friend.picker2.PickerItem

internal sealed class PickerAction {
    object Cancel : PickerAction()
    object Confirm : PickerAction()

    class OpenChat(val chat: PickerItem.ChatItem) : PickerAction()
    class CloseChat(val chat: PickerItem.ChatItem) : PickerAction()

    class ToggleUser(val user: FriendItem.UserItem, val selected: Boolean, val enabled: Boolean) : PickerAction()
    /**
     * Carries the whole replacement list rather than a single added or removed user.
     */
    class UpdatePickedUsers(val newPickedUsers: List<FriendItem.UserItem>) : PickerAction()

    class UpdateStatus(val status: PickerStatus) : PickerAction()

    object Dismiss : PickerAction()
}
