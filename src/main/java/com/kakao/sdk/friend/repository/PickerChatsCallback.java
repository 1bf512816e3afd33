/*
 * Forwards a chat-list response, cast to PickerChats, together with any error to the wrapped
 * callback unchanged; a null result stays null because casting null never throws.
 */
package com.kakao.sdk.friend.repository;

import bc.p_2;

import com.kakao.sdk.friend.network.model.PickerChats;
import com.kakao.sdk.network.ApiCallback;

public final class PickerChatsCallback extends ApiCallback {
    public final p_2 callback;

    @Override
    public void onComplete(Object result, Throwable error) {
        PickerChats chats = (PickerChats) result;
        this.callback.invoke(chats, error);
    }

    public PickerChatsCallback(p_2 callback) {
        super(false);
        this.callback = callback;
    }

}
