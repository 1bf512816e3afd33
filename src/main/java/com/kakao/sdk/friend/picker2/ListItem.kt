/*
 * Sealed root of the picker list rows. HeaderItem compares by its title. EmptyItem and SpacerItem
 * are singleton objects. FriendItem and PickerItem extend it with selectable rows.
 */
package com.kakao.sdk.friend.picker2

internal sealed class ListItem {

    /**
     * 구분자.
     */
    internal class HeaderItem(val title: String) : ListItem() {
        /**
         * Equality and hash both come from title alone, so two headers with the same text are
         * interchangeable.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HeaderItem) return false
            return title == other.title
        }

        override fun hashCode(): Int {
            return title.hashCode()
        }

        override fun toString(): String {
            return "Header(title=$title)"
        }
    }

    /**
     * 빈 아이템
     */
    internal object EmptyItem : ListItem()

    internal object SpacerItem : ListItem()
}
