/*
 * Keeps picker data in memory and fills it through asynchronous FriendApi and UserScopeApi calls,
 * with each load reporting only success or an error to its callback. Callers run a load and then
 * read the matching getter, which returns the stored state. Friends and chats are appended on
 * every successful load, while chat members and me are replaced. User scopes are not stored and go
 * straight to the callback.
 */
package com.kakao.sdk.friend.repository

import com.kakao.sdk.common.util.KakaoJson
import com.kakao.sdk.friend.api.FriendApi
import com.kakao.sdk.friend.api.UserScopeApi
import com.kakao.sdk.friend.model.PickerChatFilter
import com.kakao.sdk.friend.model.PickerFriendFilter
import com.kakao.sdk.friend.network.model.Me
import com.kakao.sdk.friend.network.model.PickerChat
import com.kakao.sdk.friend.network.model.PickerChatMembers
import com.kakao.sdk.friend.network.model.PickerFriend
import com.kakao.sdk.friend.network.model.PickerScopeGroup
import com.kakao.sdk.friend.network.model.PickerUserScope
import com.kakao.sdk.network.ApiCallback

/**
 * PickerSource interface의 구현체입니다.
 */
class PickerRepository(private val friendApi: FriendApi, private val scopesApi: UserScopeApi) : PickerSource {
    /**
     * The getters return these lists themselves rather than copies, so a later load changes what a
     * caller already holds.
     */
    private val friends: MutableList<PickerFriend> = mutableListOf()
    private val chats: MutableList<PickerChat> = mutableListOf()
    private var chatMembers: PickerChatMembers? = null
    private var me: Me? = null
    /**
     * Set from the most recent friends response, even when that response has no friend list.
     */
    @JvmField internal var hasNext = false

    override fun getFriends(): List<PickerFriend> {
        return friends
    }

    override fun getChats(): List<PickerChat> {
        return chats
    }

    override fun getChatMembers(): PickerChatMembers? {
        return chatMembers
    }

    override fun getMe(): Me? {
        return me
    }

    override fun isHasNext(): Boolean {
        return hasNext
    }

    override fun loadFriends(friendFilter: PickerFriendFilter, friendIds: List<String>?, callback: (Throwable?) -> Unit) {
        // Asks for up to 10000 friends in one request. Friend ids are sent as one comma-joined
        // string, e.g. ["a","b"] becomes "a,b", or as null when no ids are given.
        friendApi.getFriends(friendFilter, 10000, friendIds?.joinToString(",")).enqueue(
            FriendsApiCallback { users, error ->
                if (error != null) {
                    callback(error)
                    return@FriendsApiCallback
                }
                if (users != null) {
                    this.hasNext = users.hasNext
                    users.friendsPage.friends?.let {
                        // Appends rather than replaces, so calling loadFriends twice keeps both
                        // results; me is updated only when a friend list came back.
                        friends.addAll(it)
                        me = users.me
                    }
                }
                callback(null)
            })
    }

    override fun loadChats(chatFilters: List<PickerChatFilter>?, callback: (Throwable?) -> Unit) {
        // The filters are joined with commas using their toString, and up to 10000 chats are
        // requested.
        friendApi.getChats(chatFilters?.joinToString(","), 10000).enqueue(
            ChatsApiCallback { response, error ->
                if (error != null) {
                    callback(error)
                    return@ChatsApiCallback
                }
                if (response != null) {
                    // A response without a chat list still reports success but leaves chats
                    // unchanged.
                    response.chats?.let {
                        chats.addAll(it)
                    }
                }
                callback(null)
            })
    }

    override fun loadChatMembers(chatId: Long, callback: (Throwable?) -> Unit) {
        friendApi.getChatMembers(chatId).enqueue(
            ChatMembersApiCallback(this) { response, error ->
                if (error != null) {
                    callback(error)
                    return@ChatMembersApiCallback
                }
                if (response != null) {
                    // A null response keeps the previous members, so the getter may still return
                    // an earlier chat's members.
                    chatMembers = response
                }
                callback(null)
            })
    }

    override fun loadUserScopes(scopeGroup: PickerScopeGroup, targetIds: List<Long>, callback: (List<PickerUserScope>?, Throwable?) -> Unit) {
        // Target ids are sent as a JSON array string, e.g. listOf(1L, 2L) becomes "[1,2]"; the
        // result and error are passed on unchanged.
        scopesApi.getUserScopes(scopeGroup, KakaoJson.toJson(targetIds)).enqueue(object : ApiCallback<List<PickerUserScope>>(false) {
            override fun onComplete(result: List<PickerUserScope>?, error: Throwable?) {
                callback(result, error)
            }
        })
    }
}
