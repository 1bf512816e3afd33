/*
 * Friend row in the picker list that can be selected, with its checked state held in the mutable
 * isChecked field.
 */
package com.kakao.sdk.friend.picker2

import com.kakao.sdk.friend.model.DisableSelectOption
import com.kakao.sdk.friend.ui.Selectable

internal sealed class FriendItem : ListItem() {
    internal class UserItem(
        val id: Long?,
        val uuid: String,
        val nickname: String?,
        val profileImageUrl: String?,
        val disableSelectOptions: List<DisableSelectOption>? = null,
        val favorite: Boolean? = null,
        var isChecked: Boolean = false,
        val appRegistered: Boolean? = true,
    ) : FriendItem(), Selectable {

        /**
         * Null nickname shows as an empty string.
         */
        override fun displayName(): String {
            return nickname ?: ""
        }

        /**
         * Two UserItems are equal when their uuid matches, whatever their nickname, check state or
         * other fields; comparison with any other type falls back to identity.
         */
        override fun equals(other: Any?): Boolean {
            if (other is UserItem) {
                return uuid == other.uuid
            }
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }

        override fun toString(): String {
            return "User(id=$id, uuid=$uuid, nickname=$nickname, profileImageUrl=$profileImageUrl, disableSelectOptions=$disableSelectOptions, favorite=$favorite, isChecked=$isChecked, appRegistered=$appRegistered)"
        }
    }
}
