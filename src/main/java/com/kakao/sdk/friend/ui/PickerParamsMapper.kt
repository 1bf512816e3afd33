/*
 * Converts picker parameter objects. Each of the three internal parameter types becomes a
 * PickerOptions that holds its view appearance and orientation. The public friend request
 * parameters become InternalFriendsParams, with defaults for unset options and the title passed
 * through unchanged.
 */
package com.kakao.sdk.friend.ui

import android.os.Parcelable
import com.kakao.sdk.friend.internal.InternalChatParams
import com.kakao.sdk.friend.internal.InternalFriendsParams
import com.kakao.sdk.friend.internal.InternalTabParams
import com.kakao.sdk.friend.model.DefaultValues
import com.kakao.sdk.friend.model.OpenPickerFriendRequestParams
import com.kakao.sdk.friend.model.PickerOrientation
import com.kakao.sdk.friend.model.ViewAppearance
import com.kakao.sdk.friend.picker2.PickerOptions

internal object PickerParamsMapper {
    @JvmStatic
    fun Parcelable.toPickerConfig(): PickerOptions {
        val viewAppearance: ViewAppearance
        val orientation: PickerOrientation

        // Every branch reads the same two fields. Any other Parcelable throws
        // IllegalArgumentException with no message, so a new internal params type needs its own
        // branch here before it reaches the picker.
        when (this) {
            is InternalFriendsParams -> {
                viewAppearance = this.viewAppearance
                orientation = this.orientation
            }
            is InternalChatParams -> {
                viewAppearance = this.viewAppearance
                orientation = this.orientation
            }
            is InternalTabParams -> {
                viewAppearance = this.viewAppearance
                orientation = this.orientation
            }
            else -> throw IllegalArgumentException()
        }

        return PickerOptions(
            viewAppearance = viewAppearance,
            orientation = orientation
        )
    }

    fun OpenPickerFriendRequestParams.toInternalFriendsParams(): InternalFriendsParams {
        // Null options take defaults: appearance and orientation from DefaultValues, the search,
        // index, my profile, favorite and picked-friend flags true, and at most 30 and at least 1
        // pickable friends. Explicit values, including false, pass through unchanged.
        return InternalFriendsParams(
            title = this.title,
            viewAppearance = this.viewAppearance ?: DefaultValues.DEFAULT_PICKER_VIEW_APPEARANCE,
            orientation = this.orientation?: DefaultValues.DEFAULT_PICKER_ORIENTATION,
            enableSearch = this.enableSearch?: true,
            enableIndex = this.enableIndex?:true,
            showMyProfile = this.showMyProfile?:true,
            showFavorite = this.showFavorite?:true,
            showPickedFriend = this.showPickedFriend?:true,
            maxPickableCount = this.maxPickableCount?:30,
            minPickableCount = this.minPickableCount?:1
        )
    }
}
