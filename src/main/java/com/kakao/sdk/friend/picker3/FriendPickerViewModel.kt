/*
 * Holds friend-picker state: list rows in chatItems (the first headerOffset of them are headers),
 * the selected users, and LiveData streams for count, one-shot UI events and errors. Configuration
 * is read once from the shared PickerState. removeUser and clearSelection keep the row check
 * flags, the selected count and the select-all row consistent before emitting a PickerAction.
 * fromPickerFriend turns network friends into rows carrying the disable options that apply to
 * them, and toSelectedUser turns a selected row into a result entry, masking the nickname unless
 * profile display or nickname consent allows it.
 */
package com.kakao.sdk.friend.picker3

import android.os.ResultReceiver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.kakao.sdk.friend.data.DataSource
import com.kakao.sdk.friend.model.DisableSelectReason
import com.kakao.sdk.friend.model.SelectedUser
import com.kakao.sdk.friend.network.model.PickerFriend
import com.kakao.sdk.friend.network.model.PickerUserScope
import com.kakao.sdk.friend.picker2.ChatItem
import com.kakao.sdk.friend.picker2.FriendItem
import com.kakao.sdk.friend.picker2.ListItem
import com.kakao.sdk.friend.picker2.PickerState
import com.kakao.sdk.friend.state.PickerAction
import com.kakao.sdk.friend.ui.SingleLiveEvent
import java.text.BreakIterator
import java.util.Locale

internal class FriendPickerViewModel(
    internal val dataSource: DataSource,
    val singleSelect: Boolean
)
    : ViewModel()
{

    val paramsStore = PickerState.getInstance()
    /**
     * Prefers the params set by ChatLoadCallback; throws if neither is present.
     */
    val friendsParams =
        paramsStore.pickerFriendsParams ?: paramsStore.friendsParams!!
    val resultReceiver = paramsStore.resultReceiver
    val chatItems = mutableListOf<ListItem>()
    val selectedUsers = mutableListOf<FriendItem.UserItem>()
    /**
     * Maps each custom option's message (null becomes empty) to its uuids; if two options share a
     * message, associate keeps the later one's list, and fromPickerFriend looks both up under that
     * key.
     */
    val customDisableUuids = friendsParams.disableSelectOptions
        .filter { it.reason == DisableSelectReason.CUSTOM }
        .associate { it.message.orEmpty() to it.uuids.orEmpty() }
    val isChatEnabled = paramsStore.isMultiSelect
    val isSearchAllowed = paramsStore.isSelectable
    val title = friendsParams.title
    val searchEnabled = friendsParams.enableSearch
    /**
     * Forced false whenever chat is enabled.
     */
    val showPickedFriend = !isChatEnabled && friendsParams.showPickedFriend
    val selectedFriendsLive = MutableLiveData<List<FriendItem.UserItem>>()
    val selectedCountLive = MutableLiveData<Int>()
    val uiEvent = SingleLiveEvent<PickerAction>()
    /**
     * Number of leading header rows that getVisibleFriends skips; removeUser lowers it when it
     * drops the picked-friend header.
     */
    var headerOffset: Int = 0
    val errorState = MutableLiveData<Any>()
    var searchQuery: String = ""
    var allSelected: Boolean = false
    var locale: Locale? = null
    var isSelectAll: Boolean = false

    fun fromPickerFriend(pickerFriend: PickerFriend): FriendItem.UserItem {
        return FriendItem.UserItem(
            id = pickerFriend.id,
            uuid = pickerFriend.uuid,
            profileImageUrl = pickerFriend.profileImageUrl,
            nickname = pickerFriend.nickname,
            disableSelectOptions = friendsParams.disableSelectOptions.filter { option ->
                when (option.reason) {
                    // An explicit false is required; a null messageAllowed does not disable the
                    // friend, and NOT_FRIEND treats a null isFriend the same way.
                    DisableSelectReason.MSG_BLOCKED -> pickerFriend.messageAllowed == false
                    DisableSelectReason.REGISTERED -> pickerFriend.registered
                    DisableSelectReason.UNREGISTERED -> pickerFriend.registered.not()
                    DisableSelectReason.NOT_FRIEND -> pickerFriend.isFriend == false
                    DisableSelectReason.CUSTOM -> (customDisableUuids[option.message.orEmpty()]
                        ?: emptyList()).contains(
                        pickerFriend.uuid
                    )
                    else -> false
                }
            }.takeIf { it.isNotEmpty() },
            favorite = pickerFriend.favorite,
            isPinned = pickerFriend.pinned
        )
    }

    fun toSelectedUser(user: FriendItem.UserItem, profileIncluded: Boolean, scopeMap: Map<Long, PickerUserScope>): SelectedUser {
        // The id is reported only when scopeMap has an entry for this user.
        val id = scopeMap[user.id]?.let { user.id }
        val optionalUserInfo = scopeMap[user.id]
        val optionalNick = optionalUserInfo?.nicknameAgreed == true
        val optionalProfile = optionalUserInfo?.profileImageAgreed == true
        val uuid = user.uuid
        // A null nickname is masked as an empty string, which maskNickname returns unchanged.
        val nickname = if (profileIncluded || optionalNick) {
            user.nickname
        } else {
            maskNickname(user.nickname.orEmpty())
        }
        // The URL survives only if profiles are included or the image was agreed to, and it is not
        // blank.
        val profileUrl = user.profileImageUrl
            .takeIf { profileIncluded || optionalProfile }
            ?.takeIf { it.isNotBlank() }
        val isFavorite = optionalUserInfo?.favoriteAgreed == true
        // Favorite is sent only when favoriteAgreed is true; otherwise the field is null rather
        // than false.
        return SelectedUser(id, uuid, nickname, profileUrl, isFavorite.takeIf{ it }?.let { user.favorite })
    }

    fun toFriendItem(user: FriendItem.UserItem, withSelectAll: Boolean): PickerAction.ToggleUser? {
        // Looks the user up by equality and returns the stored row; null if the user is not
        // listed.
        val firstIndex = chatItems.indexOf(user)
        return when (firstIndex) {
            -1 -> null
            else -> PickerAction.ToggleUser(
                user = chatItems[firstIndex] as FriendItem.UserItem,
                needSelectAll = chatItems[0] is ChatItem.SelectAllItem,
                needRemoveSelectedUserHeader = withSelectAll
            )
        }
    }

    fun getVisibleFriends(): List<FriendItem.UserItem> {
        // Throws if headerOffset exceeds the list size.
        return chatItems.subList(
            fromIndex = headerOffset,
            toIndex = chatItems.size
        ).filterIsInstance<FriendItem.UserItem>()
    }

    /**
     * True only with tab params and multi-select construction.
     */
    fun isSingleMode(): Boolean =
        paramsStore.tabParams != null && singleSelect.not()

    fun updateSelectAll() {
        val selectAllIndex = chatItems.indexOfFirst { it is ChatItem.SelectAllItem }
        // With no disable options every visible friend counts; otherwise only rows whose
        // disableSelectOptions is null. Example: 5 visible, 1 disabled, 4 selected gives 4 == 4,
        // so all selected.
        val selectableFriends =
            if (friendsParams.disableSelectOptions.isEmpty()) getVisibleFriends().size else getVisibleFriends().filter { it.disableSelectOptions == null }.size
        val newAllSelected = selectableFriends == selectedUsers.size
        // allSelected is left untouched when the list has no select-all row.
        if (selectAllIndex != -1) {
            (chatItems[selectAllIndex] as? ChatItem.SelectAllItem)?.isChecked = newAllSelected
            allSelected = newAllSelected
        }
    }

    fun removeUser(user: FriendItem.UserItem) {
        // Order matters: count and check flags are updated before select-all is recomputed, and
        // the header is removed before toFriendItem looks up the user's index.
        selectedUsers.remove(user)
        selectedCountLive.value = selectedUsers.size
        setUserSelected(user, isChecked = false)
        updateSelectAll()
        val needRemoveSelectedUserHeader =
            searchEnabled.not() && showPickedFriend && selectedUsers.isEmpty()
        // Drops row 0 and shifts headerOffset so visible friends still start after the remaining
        // headers; the flag travels in the emitted event.
        if (needRemoveSelectedUserHeader) {
            chatItems.removeAt(0)
            headerOffset -= 1
        }
        uiEvent.value = toFriendItem(user, needRemoveSelectedUserHeader)
    }

    fun setUserSelected(user: FriendItem.UserItem, isChecked: Boolean) {
        // Updates the first and last matching rows, so a user listed twice gets both copies
        // changed; any rows in between keep their old flag.
        val firstIndex = chatItems.indexOfFirst { it == user }
        if (firstIndex == -1) return
        val lastIndex = chatItems.indexOfLast { it == user }
        (chatItems[firstIndex] as? FriendItem.UserItem)?.isChecked = isChecked
        if (firstIndex != lastIndex) {
            (chatItems[lastIndex] as? FriendItem.UserItem)?.isChecked = isChecked
        }
    }

    fun clearSelection() {
        // Unchecks the user objects themselves instead of looking them up in chatItems.
        selectedUsers.forEach { it.isChecked = false }
        selectedUsers.clear()
        selectedCountLive.value = selectedUsers.size
        // With nothing selected, select-all becomes checked only if no selectable visible friend
        // exists.
        updateSelectAll()
        uiEvent.value = PickerAction.Cancel
    }

    // Keeps the first half of the characters and replaces the rest with '*';
    // a three-character name keeps its first and last character.
    private fun maskNickname(name: String): String {
        // Counts user-perceived characters, so a multi-unit emoji counts once.
        val count = name.graphemeCount()
        return when (count) {
            0, 1 -> name
            3 -> {
                val graphemes = name.graphemes()
                graphemes[0] + "*" + graphemes[2]
            }
            else -> {
                val graphemes = name.graphemes()
                val builder = StringBuilder()
                for (i in 0 until count) {
                    // Example: "abcd" has count 4, keeps 4/2 = 2 characters and gives "ab**";
                    // "abcde" keeps 5/2 = 2 and gives "ab***"; "ab" gives "a*".
                    builder.append(if (i < count / 2) graphemes[i] else "*")
                }
                builder.toString()
            }
        }
    }
}

private fun String.graphemeCount(): Int {
    // Counts boundaries after the start; an empty string gives 0.
    val iterator = BreakIterator.getCharacterInstance()
    iterator.setText(this)
    var count = 0
    while (iterator.next() != BreakIterator.DONE) {
        count++
    }
    return count
}

// Takes the first code point of each user-perceived character.
private fun String.graphemes(): MutableList<String> {
    val iterator = BreakIterator.getCharacterInstance()
    iterator.setText(this)
    // Needs a non-empty string; maskNickname calls this only when the count is at least 2.
    val result = mutableListOf(String(Character.toChars(codePointAt(iterator.current()))))
    // Stops at the final boundary, which equals length, so no code point is read past the end.
    while (iterator.next() != BreakIterator.DONE && iterator.current() < length) {
        result.add(String(Character.toChars(codePointAt(iterator.current()))))
    }
    return result
}
