/*
 * Lets ViewModelProvider build a ChatPickerViewModel around the given DataSource; any requested
 * class not assignable from ChatPickerViewModel throws IllegalArgumentException.
 */
package com.kakao.sdk.friend.picker3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.kakao.sdk.friend.data.DataSource

internal class ChatPickerViewModelFactory(
    private val dataSource: DataSource
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass.isAssignableFrom(ChatPickerViewModel::class.java)) {
            ChatPickerViewModel(dataSource) as T
        } else {
            throw IllegalArgumentException()
        }
}
