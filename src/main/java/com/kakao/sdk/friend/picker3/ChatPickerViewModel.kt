/*
 * Holds chat-picker state: the list rows, loaded chats, the currently selected chat, and LiveData
 * streams for selection count, chat open/close actions, one-shot UI events and errors. All
 * configuration is copied once from the shared PickerState singleton during construction, so that
 * singleton must already hold chat params when the view model is built.
 */
package com.kakao.sdk.friend.picker3

import android.os.ResultReceiver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.kakao.sdk.friend.data.DataSource
import com.kakao.sdk.friend.internal.InternalChatParams
import com.kakao.sdk.friend.model.PickerChatSelectionType
import com.kakao.sdk.friend.picker2.ChatItem
import com.kakao.sdk.friend.picker2.ListItem
import com.kakao.sdk.friend.picker2.PickerState
import com.kakao.sdk.friend.state.PickerAction
import com.kakao.sdk.friend.ui.SingleLiveEvent

internal class ChatPickerViewModel(
    val dataSource: DataSource
) : ViewModel() {
    val resultReceiver: ResultReceiver?
    val chatParams: InternalChatParams
    val chatItems: MutableList<ListItem> = mutableListOf()
    val chats: MutableList<ChatItem.Chat> = mutableListOf()
    val selectionCount = MutableLiveData<Int>()
    val hasMultiSelect: Boolean
    val isMemberSelection: Boolean
    val hasInitialChat: Boolean
    val title: String
    val searchEnabled: Boolean
    val selectedChatLiveData = MutableLiveData<PickerAction>()
    val uiEvent = SingleLiveEvent<PickerAction>()
    val errorState = MutableLiveData<Any>()
    var searchQuery: String = ""
    var selectedChat: ChatItem.Chat? = null

    init {
        val pickerParams = PickerState.getInstance()
        resultReceiver = pickerParams.resultReceiver
        // Throws if PickerState carries no chatParams.
        chatParams = pickerParams.chatParams!!
        hasMultiSelect = pickerParams.isSelectable
        isMemberSelection = chatParams.selectionType == PickerChatSelectionType.CHAT_MEMBER
        // True whenever tab params exist in PickerState, regardless of their contents.
        hasInitialChat = pickerParams.tabParams != null
        title = chatParams.title
        searchEnabled = chatParams.enableSearch
    }

    fun clearSelectedChat() {
        // Unchecks the row equal to the selected chat and posts CloseChat for it; the cast needs
        // that chat to still be in chatItems. With no selected chat nothing is posted.
        selectedChat?.let { chat ->
            (chatItems.find { it == chat } as ChatItem.Chat).isChecked = false
            selectedChatLiveData.value = PickerAction.CloseChat(chat)
        }
        selectedChat = null
    }
}
