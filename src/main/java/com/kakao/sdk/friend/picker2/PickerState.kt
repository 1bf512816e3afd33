/*
 * Shared holder for the picker's parameters, selection mode flags, result receiver and options,
 * reached through getInstance.
 */
package com.kakao.sdk.friend.picker2

import android.os.ResultReceiver
import com.kakao.sdk.friend.internal.InternalChatParams
import com.kakao.sdk.friend.internal.InternalFriendsParams
import com.kakao.sdk.friend.internal.InternalTabParams

internal class PickerState {
    var friendsParams: InternalFriendsParams? = null
    var chatParams: InternalChatParams? = null
    var pickerFriendsParams: InternalFriendsParams? = null
    var tabParams: InternalTabParams? = null
    var isMultiSelect: Boolean = false
    var isSelectable: Boolean = false
    var resultReceiver: ResultReceiver? = null
    var options: PickerOptions? = null

    companion object {
        private var instance: PickerState? = null
        /**
         * Creates the instance on the first call and returns that same object afterwards, so its
         * fields stay as last set until overwritten.
         */
        fun getInstance(): PickerState {
            if (instance == null) {
                instance = PickerState()
            }
            return instance!!
        }
    }
}
