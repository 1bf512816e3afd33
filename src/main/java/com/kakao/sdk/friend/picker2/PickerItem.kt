/*
 * Picker rows other than friends: a select-all toggle, and chat rooms that can be selected. Each
 * type defines its own equality. The select-all row compares by its checked flag, while a chat
 * compares by id, so toggling isChecked does not change which chat an item matches.
 */
package com.kakao.sdk.friend.picker2

import com.kakao.sdk.friend.model.PickerChatRoomType
import com.kakao.sdk.friend.ui.Selectable

internal sealed class PickerItem : ListItem() {

    internal class SelectAllItem(var isChecked: Boolean = false) : PickerItem() {
        /**
         * Equal when both rows share the same checked state; hashCode returns 1 or 0 to match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SelectAllItem) return false
            return isChecked == other.isChecked
        }

        override fun hashCode(): Int {
            return if (isChecked) 1 else 0
        }

        override fun toString(): String {
            return "SelectAll(isChecked=$isChecked)"
        }
    }

    internal class ChatItem(
        val id: Long,
        val title: String?,
        val titleSource: String?,
        val imageUrl: String?,
        val memberCount: Int?,
        val displayMemberImages: List<String>?,
        var roomType: PickerChatRoomType?,
        var isChecked: Boolean,
    ) : PickerItem(), Selectable {

        /**
         * Null title shows as an empty string.
         */
        override fun displayName(): String {
            return title ?: ""
        }

        /**
         * ChatItems match on id alone, ignoring title, members, roomType and isChecked; any other
         * type falls back to identity.
         */
        override fun equals(other: Any?): Boolean {
            if (other is ChatItem) {
                return id == other.id
            }
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }

        override fun toString(): String {
            return "Chat(id=$id, title=$title, titleSource=$titleSource, imageUrl=$imageUrl, memberCount=$memberCount, displayMemberImages=$displayMemberImages, roomType=$roomType, isChecked=$isChecked)"
        }
    }
}
