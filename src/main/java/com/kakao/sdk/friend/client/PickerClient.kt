package com.kakao.sdk.friend.client

import android.content.Context
import com.kakao.sdk.friend.PickerManager
import com.kakao.sdk.friend.model.Friends
import com.kakao.sdk.friend.model.OpenPickerFriendRequestParams
import com.kakao.sdk.friend.ui.PickerParamsMapper

/**
 * 카카오 친구피커 API를 호출하는 클라이언트 클래스입니다.
 */
class PickerClient {
    /**
     * 친구 한 명을 선택하는 Activity를 엽니다.
     * @param context context
     * @param params 친구피커 API 요청 파라미터
     * @param callback 콜백
     */
    fun selectFriend(context: Context, params: OpenPickerFriendRequestParams, callback: (Friends?, Throwable?) -> Unit) {
        PickerManager.startActivityForFriend(true, context = context, params = PickerParamsMapper.toInternalFriendsParams(params), callback = callback)
    }

    /**
     * FriendPickerUI를 팝업 형태로 엽니다.
     * @param context Context
     * @param params 친구피커 API 요청 파라미터
     * @param callback 콜백
     */
    fun selectFriendPopup(
        context: Context,
        params: OpenPickerFriendRequestParams,
        callback: (Friends?, Throwable?) -> Unit
    ) {
        PickerManager.startActivityForFriend(true, true, context, PickerParamsMapper.toInternalFriendsParams(params), callback)
    }

    /**
     * 친구를 선택하는 Activity를 엽니다.
     * @param context context
     * @param params 친구피커 API 요청 파라미터
     * @param callback 콜백
     */
    fun selectFriends(context: Context, params: OpenPickerFriendRequestParams, callback: (Friends?, Throwable?) -> Unit) {
        PickerManager.startActivityForFriend(context = context, params = PickerParamsMapper.toInternalFriendsParams(params), callback = callback)
    }

    /**
     * FriendPickerUI를 팝업 형태로 엽니다.
     * @param context Context
     * @param params 친구피커 API 요청 파라미터
     * @param callback 콜백
     */
    fun selectFriendsPopup(
        context: Context,
        params: OpenPickerFriendRequestParams,
        callback: (Friends?, Throwable?) -> Unit
    ) {
        PickerManager.startActivityForFriend(isPopup = true, context = context, params = PickerParamsMapper.toInternalFriendsParams(params), callback = callback)
    }

    companion object {
        @JvmStatic
        val instance by lazy { PickerClient() }
    }
}
