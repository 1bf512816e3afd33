/*
 * Holds one friend-picker tab's state: fixed settings read once from the shared PickerState
 * singleton when the model is built, plus observable holders that start empty for the UI to fill
 * and watch. The title and the chat-member flag both come from the tab parameters, so a missing
 * tab configuration gives a null title and a false flag rather than a failure.
 */
package com.kakao.sdk.friend.picker3;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.kakao.sdk.friend.internal.InternalTabParams;
import com.kakao.sdk.friend.model.PickerChatSelectionType;
import com.kakao.sdk.friend.picker2.PickerState;

public final class FriendTabViewModel extends ViewModel {

    public final String title;

    public final MutableLiveData items;

    public final MutableLiveData selectedItems;

    public final MutableLiveData filteredItems;

    public final MutableLiveData message;

    public final boolean chatMemberSelection;

    public final boolean selectable;

    public final MutableLiveData searchStatus;

    public final MutableLiveData requestState;

    /**
     * Plain field, not a LiveData, so changing it notifies no observers.
     */
    public int selectedPosition;

    public FriendTabViewModel() {
        PickerState pickerState = PickerState.Companion.getInstance();
        InternalTabParams tabParams = pickerState.getTabParams();
        this.title = tabParams != null ? tabParams.getTitle() : null;
        this.selectable = pickerState.isSelectable();
        InternalTabParams tabParams2 = pickerState.getTabParams();
        InternalTabParams.InternalChatParams chatParams = tabParams2 != null ? tabParams2.getChatParams() : null;
        // True only when chat parameters exist and their selection type is CHAT_MEMBER; a null
        // anywhere along the chain compares null with the constant and gives false.
        this.chatMemberSelection = (chatParams != null ? chatParams.getSelectionType() : null) == PickerChatSelectionType.CHAT_MEMBER;
        this.items = new MutableLiveData();
        this.selectedItems = new MutableLiveData();
        this.filteredItems = new MutableLiveData();
        this.message = new MutableLiveData();
        // Unlike the no-argument holders above, these two start with an explicit null value, so
        // observers attached to them receive that null at once.
        this.searchStatus = new MutableLiveData(null);
        this.requestState = new MutableLiveData(null);
    }
}
