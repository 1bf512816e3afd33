// Stand-in for the chat SDK's group channel (the chat SDK cannot be had here). An instance is a
// snapshot of the service's channel as seen by the connected user.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.List;

public class GroupChannel extends BaseChannel {
    public interface GroupChannelGetHandler {
        void onResult(GroupChannel channel, SendBirdException e);
    }

    public interface GroupChannelCreateHandler {
        void onResult(GroupChannel channel, SendBirdException e);
    }

    public interface GroupChannelMarkAsReadHandler {
        void onResult(SendBirdException e);
    }

    private final List<Member> members;
    private final BaseMessage lastMessage;
    private final int unreadMessageCount;
    private final Member.MemberState myMemberState;
    private final boolean frozen;
    private final boolean superChannel;
    private final boolean publicChannel;
    private final long messageOffsetTimestamp;

    GroupChannel(String url, String name, String coverUrl, String data, String customType, long createdAt,
                 List<Member> members, BaseMessage lastMessage, int unreadMessageCount, Member.MemberState myMemberState,
                 boolean frozen, boolean superChannel, boolean publicChannel, long messageOffsetTimestamp) {
        super(url, name, coverUrl, data, customType, createdAt);
        this.members = new ArrayList<>(members);
        this.lastMessage = lastMessage;
        this.unreadMessageCount = unreadMessageCount;
        this.myMemberState = myMemberState;
        this.frozen = frozen;
        this.superChannel = superChannel;
        this.publicChannel = publicChannel;
        this.messageOffsetTimestamp = messageOffsetTimestamp;
    }

    public List<Member> getMembers() {
        return members;
    }

    public int getMemberCount() {
        return members.size();
    }

    public BaseMessage getLastMessage() {
        return lastMessage;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public Member.MemberState getMyMemberState() {
        return myMemberState;
    }

    public boolean isFrozen() {
        return frozen;
    }

    public boolean isSuper() {
        return superChannel;
    }

    public boolean isPublic() {
        return publicChannel;
    }

    public long getMessageOffsetTimestamp() {
        return messageOffsetTimestamp;
    }

    /** Marks every message of this channel read for the connected user. */
    public void markAsRead(GroupChannelMarkAsReadHandler handler) {
        try {
            ChatServer.get().markAsRead(getUrl(), SendBird.requireUserId());
            if (handler != null) SendBird.post(() -> handler.onResult(null));
        } catch (SendBirdException e) {
            if (handler != null) SendBird.post(() -> handler.onResult(e));
        }
    }

    public static void getChannel(String channelUrl, GroupChannelGetHandler handler) {
        try {
            GroupChannel channel = ChatServer.get().snapshot(channelUrl, SendBird.requireUserId());
            SendBird.post(() -> handler.onResult(channel, null));
        } catch (SendBirdException e) {
            SendBird.post(() -> handler.onResult(null, e));
        }
    }

    public static void createChannelWithUserIds(List<String> userIds, boolean isDistinct, String name, String coverUrl,
                                                String data, String customType, GroupChannelCreateHandler handler) {
        try {
            String me = SendBird.requireUserId();
            List<String> all = new ArrayList<>(userIds);
            if (!all.contains(me)) all.add(me);
            String url = ChatServer.get().createChannel(all, isDistinct, name, coverUrl, data, customType);
            GroupChannel channel = ChatServer.get().snapshot(url, me);
            SendBird.post(() -> handler.onResult(channel, null));
        } catch (SendBirdException e) {
            SendBird.post(() -> handler.onResult(null, e));
        }
    }

    public static GroupChannelListQuery createMyGroupChannelListQuery() {
        return new GroupChannelListQuery();
    }
}
