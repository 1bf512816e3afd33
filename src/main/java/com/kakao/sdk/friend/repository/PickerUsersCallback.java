/*
 * Forwards a user-list response, cast to PickerUsers, together with any error to the wrapped
 * callback unchanged; a null result stays null because casting null never throws.
 */
package com.kakao.sdk.friend.repository;

import bc.p_2;

import com.kakao.sdk.friend.network.model.PickerUsers;
import com.kakao.sdk.network.ApiCallback;

public final class PickerUsersCallback extends ApiCallback {
    public final p_2 callback;

    @Override
    public void onComplete(Object result, Throwable error) {
        PickerUsers users = (PickerUsers) result;
        this.callback.invoke(users, error);
    }

    public PickerUsersCallback(p_2 callback) {
        super(false);
        this.callback = callback;
    }

}
