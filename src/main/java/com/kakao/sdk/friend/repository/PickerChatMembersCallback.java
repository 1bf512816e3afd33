/*
 * Adapts a chat-member-info response for its caller by writing the paging flag onto the shared
 * PickerRepository and passing on only the member list, with any error, to the wrapped callback.
 */
package com.kakao.sdk.friend.repository;

import bc.p_2;

import com.kakao.sdk.friend.network.model.PickerChatMemberInfo;
import com.kakao.sdk.network.ApiCallback;

public final class PickerChatMembersCallback extends ApiCallback {
    public final PickerRepository state;
    public final p_2 callback;

    @Override
    public void onComplete(Object result, Throwable error) {
        PickerChatMemberInfo info = (PickerChatMemberInfo) result;
        // A null result sets hasNext to false rather than leaving the previous page's value in
        // place.
        this.state.hasNext = info == null ? false : info.hasNext();
        this.callback.invoke(info == null ? null : info.getMembers(), error);
    }

    public PickerChatMembersCallback(PickerRepository state, p_2 callback) {
        super(false);
        this.state = state;
        this.callback = callback;
    }
}
