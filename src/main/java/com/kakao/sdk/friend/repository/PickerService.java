/*
 * Declares the picker data contract: synchronous getters for friends, chats, chat members, the
 * current user and a paging flag, plus request methods that each take a filter, scope group, id
 * list or chat id together with a callback object to receive the result.
 */
package com.kakao.sdk.friend.repository;

import bc.l_2;
import bc.p_2;

import com.kakao.sdk.friend.model.PickerChatFilter;
import com.kakao.sdk.friend.model.PickerFriendFilter;
import com.kakao.sdk.friend.network.model.Me;
import com.kakao.sdk.friend.network.model.PickerChat;
import com.kakao.sdk.friend.network.model.PickerChatMembers;
import com.kakao.sdk.friend.network.model.PickerFriend;
import com.kakao.sdk.friend.network.model.PickerScopeGroup;

import java.util.List;

public interface PickerService {
    List<PickerFriend> getPickerFriends();

    List<PickerChat> getPickerChats();

    PickerChatMembers getChatMembers();

    boolean hasNext();

    Me getMe();

    void requestPickerFriends(PickerFriendFilter filter, List<String> ids, l_2 callback);

    void requestPickerUsers(PickerScopeGroup scopeGroup, List<Long> ids, p_2 callback);

    void requestPickerChats(List<? extends PickerChatFilter> filters, l_2 callback);

    void requestChatMemberInfo(long chatId, l_2 callback);
}
