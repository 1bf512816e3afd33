/*
 * Turns server commands into changes to the local channel model, and into deferred callbacks for
 * registered listeners. processResponse queues one task per command on the executor. The task's
 * call() refreshes unread totals, turns an EROR command into an exception and resolves the target
 * channel. It then routes to processRequestedMessage2 for replies to this client's own requests,
 * or to processMessage2 for pushed events. Each handler changes the channel and writes it to
 * ChannelDatabase and ChannelCache at once, then returns a Runnable that deliver runs later to
 * notify the handlers held in the two shared maps.
 */
package com.sendbird.android;

import android.text.TextUtils;

import com.sendbird.android.shadow.com.google.gson.JsonArray;
import com.sendbird.android.shadow.com.google.gson.JsonElement;
import com.sendbird.android.shadow.com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One shared instance is reached through getInstance(). The handler maps, the unread counter and
 * the executor are shared by every command it processes.
 */
class MessageEventManager {
    /**
     * Wraps the executor returned by ExecutorFactory.newSingleThreadExecutor(). Every
     * processResponse call adds its parse-and-mutate work here through addTask instead of doing it
     * on the caller's thread.
     */
    final private SerialExecutor executor;

    /**
     * Listeners keyed by a string the caller chooses; adding under an existing key replaces the
     * earlier listener. A ConcurrentHashMap lets listeners be added or removed while a delivered
     * Runnable is iterating values().
     */
    final private Map<String, SendBirdCore.ChannelHandler> channelHandlers;
    /**
     * Read only by processRequestedMessage2, which reports the server's reply to this client's own
     * send (onSent) or edit (onUpdated).
     */
    final private Map<String, MessageHandler> messageHandlers;

    /**
     * Holds the unread totals parsed from any command carrying "unread_cnt". Global handlers read
     * it when updateUnreadCount reports a change, and resetUnreadCount clears it.
     */
    final private UnreadCount.UnreadCountManager unreadCountManager;

    /**
     * Private so that the static InstanceHolder field is the only place an instance is created.
     */
    private MessageEventManager() {
        executor = new SerialExecutor(ExecutorFactory.newSingleThreadExecutor());
        channelHandlers = new ConcurrentHashMap<>();
        messageHandlers = new ConcurrentHashMap<>();
        unreadCountManager = new UnreadCount.UnreadCountManager();
    }


    /**
     * Handles commands flagged isRequested, which are replies to this client's own requests. It
     * returns null when the message cannot be parsed or the command type is not MESG, FILE, MEDI
     * or FEDI. It also returns null when the channel is null or of an unhandled type: MESG/FILE
     * only act on a GroupChannel, and MEDI/FEDI act on a group or open channel.
     */
    private Runnable processRequestedMessage2(final Command msgCommand, final BaseChannel channel) {
        SendBirdLog.Logger.d("processRequestedMessage() => " + msgCommand.getRequestId() + ":" + msgCommand.getCommandType() + ":" + msgCommand.getPayload());
        CommandType cmdType = msgCommand.getCommandType();
        Runnable runnable = null;
        if (msgCommand.isRequested()) {
            switch (cmdType) {
                case MESG:
                case FILE: {
                    // buildFromCommand yields null for a payload it cannot turn into a message;
                    // the caller then gets no Runnable and no listener is told.
                    final BaseMessage msg = BaseMessage.buildFromCommand(msgCommand);
                    if (msg == null) {
                        SendBirdLog.Logger.d("requested MESG/FILE parsed to null");
                        return null;
                    }
                    // The server has echoed the message back, so the local copy is marked as
                    // delivered before any listener sees it.
                    msg.setSendStatus(BaseMessage.SendStatus.SUCCEEDED);
                    final MessageSender sender = msg.sender;
                    User currentUser = SendBirdCore.getCurrentUser();
                    // When the echoed sender is the current user, the sender data is copied into
                    // the current user, so profile fields returned by the server reach the local
                    // user.
                    if (sender != null && currentUser != null && sender.getUserId().equals(currentUser.getUserId())) {
                        currentUser.updateFrom(sender);
                    }

                    if (channel instanceof GroupChannel) {
                        final GroupChannel groupChannel = (GroupChannel) channel;
                        // The channel is written to the database only when addMessage returns
                        // true; the message is still cached and reported when it returns false.
                        if (groupChannel.addMessage(msg)) {
                            ChannelDatabase.getInstance().upsertChannel(groupChannel);
                        }

                        // Only channels that report isCacheable keep a copy of the message in
                        // ChannelCache.
                        if (groupChannel.isCacheable()) {
                            ChannelCache.getInstance().cacheMessage(msg);
                        }
                        // Message handlers hear onSent before channel handlers hear
                        // onChannelChanged. onChannelChanged fires even when addMessage returned
                        // false and nothing was persisted.
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                for (MessageHandler messageHandler : messageHandlers.values()) {
                                    messageHandler.onSent(groupChannel, msg);
                                }

                                for (SendBirdCore.ChannelHandler channelHandler : channelHandlers.values()) {
                                    channelHandler.onChannelChanged(groupChannel);
                                }
                            }
                        };
                    }
                    break;
                }
                case MEDI:
                case FEDI: {
                    final BaseMessage msg = BaseMessage.buildFromCommand(msgCommand);
                    if (msg == null) {
                        SendBirdLog.Logger.d("updated MEDI/FEDI parsed to null");
                        return null;
                    }
                    msg.setSendStatus(BaseMessage.SendStatus.SUCCEEDED);

                    // A mutable holder is used because the anonymous Runnable below can only
                    // capture effectively final locals, and the flag is set after the Runnable's
                    // captured state is chosen.
                    final AtomicBoolean channelChanged = new AtomicBoolean();

                    if (channel instanceof GroupChannel) {
                        final GroupChannel groupChannel = (GroupChannel) channel;
                        if (groupChannel.isCacheable()) {
                            ChannelCache.getInstance().cacheMessage(msg);
                        }

                        // The last message is replaced only when the edit has the same id and a
                        // strictly newer updatedAt. Example: last message id 42 with updatedAt
                        // 1000, and an edit of 42 with updatedAt 1200, replaces it. An edit with
                        // updatedAt 1000, or any other id, leaves it alone.
                        if (groupChannel.getLastMessage() != null && groupChannel.getLastMessage().getMessageId() == msg.getMessageId() &&
                                groupChannel.getLastMessage().getUpdatedAt() < msg.getUpdatedAt()) {
                            groupChannel.setLastMessage(msg);
                            ChannelDatabase.getInstance().upsertChannel(groupChannel);
                            channelChanged.set(true);
                        }

                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                for (MessageHandler messageHandler : messageHandlers.values()) {
                                    messageHandler.onUpdated(groupChannel, msg);
                                }

                                // Every handler is still visited, but onChannelChanged is called
                                // only when the last message was actually replaced above.
                                for (SendBirdCore.ChannelHandler channelHandler : channelHandlers.values()) {
                                    if (channelChanged.get()) {
                                        channelHandler.onChannelChanged(groupChannel);
                                    }
                                }
                            }
                        };
                    } else if (channel instanceof OpenChannel) {
                        // Open channels get no database write or cache update here. Both callbacks
                        // fire unconditionally, including onChannelChanged.
                        final OpenChannel openChannel = (OpenChannel) channel;
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                for (MessageHandler messageHandler : messageHandlers.values()) {
                                    messageHandler.onUpdated(openChannel, msg);
                                }

                                for (SendBirdCore.ChannelHandler channelHandler : channelHandlers.values()) {
                                    channelHandler.onChannelChanged(openChannel);
                                }
                            }
                        };
                    }
                }
            } // ends switch
        } // ends if
        return runnable;
    }

    /**
     * Runs for every command before its type is checked, including EROR. Global handlers are
     * notified only when the payload has "unread_cnt" and update() returns true for it.
     */
    private void updateUnreadCount(Command command) {
        JsonElement jsonElement = command.getJsonElement();

        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (jsonObject == null) {
            return;
        }
        if (jsonObject.has("unread_cnt") && unreadCountManager.update(jsonObject)) {
            SendBirdCore.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // The global handler values are copied into a new list first, so a handler
                    // that registers or unregisters while being called does not disturb this loop.
                    for (SendBirdCore.GlobalHandler globalHandler : new ArrayList<>(SendBirdCore.getStore().globalHandlers.values())) {
                        globalHandler.onTotalUnreadMessageCountChanged(MessageEventManager.this.unreadCountManager.getTotalCount(), MessageEventManager.this.unreadCountManager.getCustomTypeMap());
                    }
                }
            });
        }
    }

    /**
     * Caches the thread info event when the channel is cacheable and reports it to channel
     * handlers. A null channel yields no Runnable and nothing is cached.
     */
    private Runnable handleThreadInfo(Command command, final BaseChannel channel) {
        if (channel == null) {
            return null;
        }

        JsonObject data = command.getJsonElement().getAsJsonObject();

        final ThreadInfoUpdateEvent threadInfoUpdateEvent = new ThreadInfoUpdateEvent(data);
        if (channel.isCacheable()) {
            ChannelCache.getInstance().cacheThreadInfo(threadInfoUpdateEvent);
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                    handler.onThreadInfoUpdated(channel, threadInfoUpdateEvent);
                }
            }
        };

        return runnable;
    }

    /**
     * Handles pushed edits (AEDI, FEDI, MEDI). For group channels it works in this order: detect a
     * new mention of the current user, decide whether the edit becomes the last message, persist,
     * cache, then build the callbacks. It returns null when the message cannot be parsed or the
     * channel is null.
     */
    private Runnable handleMessageUpdate(Command command, final BaseChannel channel, final boolean hasChannelCached) {
        final BaseMessage msg = BaseMessage.buildFromCommand(command);

        if (msg == null || channel == null) {
            SendBirdLog.Logger.d("-- return msg is null");
            return null;
        }

        if (channel instanceof GroupChannel) {
            final GroupChannel groupChannel = (GroupChannel) channel;

            // Both flags are captured by the Runnable. mentionChanged also forces the last-message
            // update below, while mentionReceived only triggers onMentionReceived.
            final AtomicBoolean mentionChanged = new AtomicBoolean();
            final AtomicBoolean mentionReceived = new AtomicBoolean();
            // if msg createdAt is newer than channel's createdAtThreshold, then process mentions
            User currentUser = SendBirdCore.getCurrentUser();
            // Mentions are evaluated only for messages created after the channel's
            // createdAtThreshold; older edits never count as a new mention. Without a current
            // user, this step is skipped.
            if (currentUser != null && msg.getCreatedAt() > groupChannel.getCreatedAtThreshold()) {
                JsonElement mediData = command.getJsonElement();
                JsonObject mediDataObj = mediData.getAsJsonObject();
                // "old_values" carries the pre-edit mention fields. Without it there is nothing to
                // compare against, so no mention is detected.
                if (mediDataObj.has("old_values")) {
                    // get old values
                    Mention.MentionType oldMentionType = msg.getMentionType();
                    List<String> oldMentionedUserIds = msg.getMentionedUserIds();
                    List<String> mentionedUserIds = null;

                    JsonObject oldValueObj = mediDataObj.get("old_values").getAsJsonObject();
                    if (oldValueObj.has("mention_type")) {
                        String oldMentionTypeStr = oldValueObj.get("mention_type").getAsString();
                        // Any value other than "channel" maps to USERS. For example, "users" or an
                        // unknown string both give USERS, and only "channel" gives CHANNEL.
                        if (oldMentionTypeStr.equals("users") || !oldMentionTypeStr.equals("channel")) {
                            oldMentionType = Mention.MentionType.USERS;
                        } else {
                            oldMentionType = Mention.MentionType.CHANNEL;
                        }
                    }
                    // When the key is present, the old list is replaced even if the array yields
                    // null. A null list is then treated as not containing the current user.
                    if (oldValueObj.has("mentioned_user_ids")) {
                        JsonArray mentionedUserIdsArray = oldValueObj.get("mentioned_user_ids").getAsJsonArray();
                        if (mentionedUserIdsArray != null) {
                            mentionedUserIds = new ArrayList<>();
                            for (int i = 0; i < mentionedUserIdsArray.size(); i++) {
                                mentionedUserIds.add(mentionedUserIdsArray.get(i).getAsString());
                            }
                        }
                        oldMentionedUserIds = mentionedUserIds;
                    }

                    boolean mentionedUserIdsContainsUser = oldMentionedUserIds != null && (oldMentionedUserIds.contains(SendBirdCore.getCurrentUser().getUserId()));
                    // The current user counts as newly mentioned only when the old mention type
                    // was USERS, the old list lacked them, and the edited message isMentioned.
                    // Example: old ids [a, b], current user c, and the edit now mentions c, so it
                    // counts. If the old type was CHANNEL, it never counts.
                    if (oldMentionType == Mention.MentionType.USERS && !mentionedUserIdsContainsUser) {
                        // i.e. myself is newly mentioned !
                        if (msg.isMentioned()) {
                            // The unread mention count is bumped only for a channel already in the
                            // database when the command arrived, and only for non-silent messages.
                            // The mention flags, and so the callbacks, are set either way.
                            if (hasChannelCached && !msg.isSilent()) {
                                groupChannel.setUnreadMentionCount(groupChannel.getUnreadMentionCount() + 1);
                            }

                            mentionChanged.set(true);
                            mentionReceived.set(true);
                        }
                    }
                }
            }

            final AtomicBoolean channelChanged = new AtomicBoolean();
            // Only non-silent messages, or the current user's own messages, can become the last
            // message. A detected mention forces it; otherwise a later createdAt wins. On equal
            // createdAt, it needs the same id and a newer updatedAt. Example: last message created
            // 500 and updated 600; an edit of the same id created 500 and updated 700 replaces it.
            if (!msg.isSilent() || BaseMessage.belongsTo(msg, SendBirdCore.getCurrentUser())) {
                BaseMessage lastMsg = groupChannel.getLastMessage();
                if (mentionChanged.get()) {
                    channelChanged.set(true);
                } else if (lastMsg == null || lastMsg.getCreatedAt() < msg.getCreatedAt()) {
                    channelChanged.set(true);
                } else if (lastMsg.getCreatedAt() == msg.getCreatedAt()) {
                    channelChanged.set(lastMsg.getMessageId() == msg.getMessageId() && lastMsg.getUpdatedAt() < msg.getUpdatedAt());
                }
            }

            // The edited message becomes the last message and the channel is persisted only when
            // the checks above decided so. The message itself is cached separately below.
            if (channelChanged.get()) {
                groupChannel.setLastMessage(msg);
                ChannelDatabase.getInstance().upsertChannel(groupChannel);
            }
            if (groupChannel.isCacheable()) {
                ChannelCache.getInstance().cacheMessage(msg);
            }

            // For each handler the order is onMessageUpdated, then onChannelChanged if the last
            // message moved, then onMentionReceived if a new mention was found.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    for (SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                        handler.onMessageUpdated(groupChannel, msg);

                        if (channelChanged.get()) {
                            handler.onChannelChanged(groupChannel);
                        }

                        if (mentionReceived.get()) {
                            handler.onMentionReceived(groupChannel, msg);
                        }
                    }
                }
            };
            return runnable;
        } else {
            // Any non-group channel, open channels included, only gets onMessageUpdated. There is
            // no persistence, caching or mention handling.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    for (SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                        handler.onMessageUpdated(channel, msg);
                    }
                }
            };
            return runnable;
        }
    }

    /**
     * Block and unblock events update stored group channel members and return null, so no listener
     * is called for them. Only FRIEND_DISCOVERED produces a Runnable; other categories return
     * null.
     */
    private Runnable handleUserEvent(Command command) {
        final UserEvent userEvent = new UserEvent(command.getJsonElement());
        User currentUser = SendBirdCore.getCurrentUser();
        switch (userEvent.getCategory()) {
            case USER_BLOCK: {
                User blocker = null;
                User blockee = null;
                // Both "blocker" and "blockee" must be present, or the event is ignored.
                if (userEvent.getData() != null && userEvent.getData().getAsJsonObject().has("blocker") && userEvent.getData().getAsJsonObject().has("blockee")) {
                    blocker = new User(userEvent.getData().getAsJsonObject().get("blocker"));
                    blockee = new User(userEvent.getData().getAsJsonObject().get("blockee"));
                }

                if (blocker != null && blockee != null) {
                    boolean processed = false;
                    // Scans every group channel held by ChannelDatabase, because a block affects
                    // the same user in every channel both users share.
                    List<GroupChannel> channels = ChannelDatabase.getInstance().getGroupChannels();
                    List<BaseChannel> channelsToChange = new ArrayList<>();
                    // When the current user is the blocker, the blockee's member entry is flagged
                    // blockedByMe in each channel that contains them.
                    if (currentUser != null && currentUser.getUserId().equals(blocker.getUserId())) {
                        for (GroupChannel channel : channels) {
                            Member member = channel.members.get(blockee.getUserId());
                            if (member != null) {
                                member.setBlockedByMe(true);
                                channelsToChange.add(channel);
                                processed = true;
                            }
                        }
                    }
                    // This check is independent of the one above. When the current user is the
                    // blockee, the blocker's entry is flagged blockedByOther. A channel matched by
                    // both checks appears twice in channelsToChange.
                    if (currentUser != null && currentUser.getUserId().equals(blockee.getUserId())) {
                        for (GroupChannel channel : channels) {
                            Member member = channel.members.get(blocker.getUserId());
                            if (member != null) {
                                member.setBlockedByOther(true);
                                channelsToChange.add(channel);
                                processed = true;
                            }
                        }
                    }
                    // The changed channels are written in one batch, and only when at least one
                    // member entry was touched.
                    if (processed) {
                        ChannelDatabase.getInstance().upsertChannels(channelsToChange);
                    }
                }
                break;
            }
            // Mirrors USER_BLOCK but clears the same two flags to false.
            case USER_UNBLOCK: {
                User blocker = null;
                User blockee = null;
                if (userEvent.getData() != null && userEvent.getData().getAsJsonObject().has("blocker") && userEvent.getData().getAsJsonObject().has("blockee")) {
                    blocker = new User(userEvent.getData().getAsJsonObject().get("blocker"));
                    blockee = new User(userEvent.getData().getAsJsonObject().get("blockee"));
                }

                if (blocker != null && blockee != null) {
                    boolean processed = false;
                    List<GroupChannel> channels = ChannelDatabase.getInstance().getGroupChannels();
                    List<BaseChannel> channelsToChange = new ArrayList<>();
                    if (currentUser != null && currentUser.getUserId().equals(blocker.getUserId())) {
                        for (GroupChannel channel : channels) {
                            Member member = channel.members.get(blockee.getUserId());
                            if (member != null) {
                                member.setBlockedByMe(false);
                                channelsToChange.add(channel);
                                processed = true;
                            }
                        }
                    }
                    if (currentUser != null && currentUser.getUserId().equals(blockee.getUserId())) {
                        for (GroupChannel channel : channels) {
                            Member member = channel.members.get(blocker.getUserId());
                            if (member != null) {
                                member.setBlockedByOther(false);
                                channelsToChange.add(channel);
                                processed = true;
                            }
                        }
                    }
                    if (processed) {
                        ChannelDatabase.getInstance().upsertChannels(channelsToChange);
                    }
                }
                break;
            }
            case FRIEND_DISCOVERED:
                // Each entry of "friend_discoveries" becomes a User, and every global handler
                // receives the whole list at once.
                if (userEvent.getData() != null && userEvent.getData().getAsJsonObject().has("friend_discoveries")) {
                    JsonArray friendDiscoveryArray = userEvent.getData().getAsJsonObject().get("friend_discoveries").getAsJsonArray();
                    final ArrayList<User> friends = new ArrayList<>();
                    for (int i = 0; i < friendDiscoveryArray.size(); i++) {
                        friends.add(new User (friendDiscoveryArray.get(i)));
                    }
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            for(SendBirdCore.GlobalHandler globalHandler: new ArrayList<>(SendBirdCore.getStore().globalHandlers.values())) {
                                globalHandler.onFriendsDiscovered(friends);
                            }
                        }
                    };
                    return runnable;
                }
                // A friend event without "friend_discoveries" falls through to the null return.
                break;
        }
        return null;
    }

    /**
     * Returns the instance created when InstanceHolder is first loaded; the class-initialisation
     * rules of the language ensure it is built once.
     */
    public static MessageEventManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Replaces the channel's whole operator list with the users in "operators", stamped with the
     * event time. A missing "operators" key yields null with no change and no callback. A channel
     * for which isGroupChannel() is false is cast to OpenChannel.
     */
    private Runnable handleChannelOperatorsChange(ChannelEvent evt, final BaseChannel channel) {
        SendBirdLog.Logger.d(">> handleChannelOperatorsChange");
        JsonObject jsonData = evt.getData().getAsJsonObject();
        JsonArray operators = null;
        if (jsonData.has("operators")) {
            operators = jsonData.get("operators").getAsJsonArray();
        }

        if (operators == null) {
            return null;
        }

        List<User> userList = new ArrayList<>();

        for (int i = 0; i < operators.size(); i++) {
            JsonElement user = operators.get(i);
            userList.add(new User(user));
        }

        if (evt.isGroupChannel()) {
            GroupChannel groupChannel = (GroupChannel) channel;
            User currentUser = SendBirdCore.getCurrentUser();
            if (currentUser != null) {
                // The current user's role is OPERATOR when userList.contains (using User.equals)
                // finds them, and NONE otherwise. The role is left alone when there is no current
                // user.
                groupChannel.setMyRole(userList.contains(currentUser) ? Member.Role.OPERATOR : Member.Role.NONE);
            }
            groupChannel.setOperators(userList, evt.getTs());
        } else {
            OpenChannel openChannel = (OpenChannel) channel;
            openChannel.setOperators(userList, evt.getTs());
        }
        // Persisted before the Runnable is built, so onOperatorUpdated listeners see the stored
        // operator list.
        ChannelDatabase.getInstance().upsertChannel(channel);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                    handler.onOperatorUpdated(channel);
                }
            }
        };
        return runnable;
    }

    /**
     * Handles SYEV events for a resolved channel. Each case casts the channel to the type its
     * category implies, changes it, usually persists it, and returns a Runnable. Categories not
     * listed here, and a null command or channel, return null.
     */
    private Runnable handleChannelEvent(Command command, final BaseChannel channel) {
        if (channel == null || command == null) {
            return null;
        }

        JsonElement chgData = command.getJsonElement();

        Runnable runnable = null;
        final ChannelEvent evt = new ChannelEvent(chgData);

        User currentUser = SendBirdCore.getCurrentUser();
        switch (evt.getCategory()) {
            case CHANNEL_INVITE: {
                final GroupChannel groupChannel = (GroupChannel) channel;
                // Super channels apply the membership change through applyMemberChange instead of
                // adding members to the member map. The invitees are still listed for the callback
                // below.
                if (groupChannel.isSuper()) {
                    groupChannel.applyMemberChange(evt.getData(), evt.getTs());
                }
                JsonObject data = evt.getData().getAsJsonObject();
                final User inviter = new User(data.get("inviter"));
                JsonArray invitees = data.get("invitees").getAsJsonArray();

                final List<Member> invitedUsers = new ArrayList<>();
                for (JsonElement invitee : invitees) {
                    JsonObject inviteeObject = invitee.getAsJsonObject();
                    String inviteeId = inviteeObject.get("user_id").getAsString();
                    Member member = groupChannel.members.get(inviteeId);

                    // When the current user is invited, the channel is unhidden, and its state
                    // becomes INVITED unless the user has already JOINED. invitedAt is taken from
                    // the payload when present.
                    if (currentUser != null && currentUser.getUserId().equals(inviteeId)) {
                        groupChannel.setHiddenState(GroupChannel.HiddenState.UNHIDDEN);
                        if (groupChannel.getMyMemberState() != Member.MemberState.JOINED) {
                            groupChannel.setMyMemberState(Member.MemberState.INVITED);
                        }
                        if (evt.getData().getAsJsonObject().has("invited_at")) {
                            groupChannel.setInvitedAt(evt.getData().getAsJsonObject().get("invited_at").getAsLong());
                        }
                    }

                    // An invitee not yet in the member map is built from its JSON with "state"
                    // forced to "invited". It is added to the map only for non-super channels. An
                    // existing member is reported as the stored object, not rebuilt.
                    if (member == null) {
                        inviteeObject.addProperty("state", "invited");
                        Member newInvitee = new Member(inviteeObject);
                        if (!groupChannel.isSuper()) {
                            groupChannel.addMember(newInvitee, evt.getTs());
                        }
                        invitedUsers.add(newInvitee);
                    } else {
                        invitedUsers.add(member);
                    }
                }
                ChannelDatabase.getInstance().upsertChannel(groupChannel);

                runnable = new Runnable() {
                    @Override
                    public void run() {
                        for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                            handler.onUserReceivedInvitation(groupChannel, inviter, invitedUsers);
                        }
                    }
                };
                break;
            }
            case CHANNEL_DECLINE_INVITE: {
                final GroupChannel groupChannel = (GroupChannel) channel;
                JsonObject data = evt.getData().getAsJsonObject();
                final User inviter = new User(data.get("inviter"));
                JsonElement invitee = data.get("invitee");
                final Member inviteeInfo = new Member(invitee);

                // Super channels apply the change to their member data, while other channels drop
                // the invitee from the member map.
                if (groupChannel.isSuper()) {
                    groupChannel.applyMemberChange(evt.getData(), evt.getTs());
                } else {
                    groupChannel.removeMember(inviteeInfo);
                }

                // When the current user declines, the membership state and invitedAt are reset. A
                // non-public channel is then removed from both the database and the cache, because
                // the user no longer belongs to it. A public channel is kept and persisted.
                if (currentUser != null && currentUser.getUserId().equals(inviteeInfo.getUserId())) {
                    groupChannel.setMyMemberState(Member.MemberState.NONE);
                    groupChannel.setInvitedAt(0);
                    if (!groupChannel.isPublic()) {
                        ChannelDatabase.getInstance().removeChannel(groupChannel.getUrl());
                        ChannelCache.getInstance().removeChannel(groupChannel.getUrl());
                    } else {
                        ChannelDatabase.getInstance().upsertChannel(groupChannel);
                    }
                } else {
                    ChannelDatabase.getInstance().upsertChannel(groupChannel);
                }

                runnable = new Runnable() {
                    @Override
                    public void run() {
                        for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                            handler.onUserDeclinedInvitation(groupChannel, inviter, inviteeInfo);
                        }
                    }
                };
                break;
            }
            case CHANNEL_JOIN: {
                final GroupChannel groupChannel = (GroupChannel) channel;
                final List<Member> users = new ArrayList<>();
                // The payload lists joined users either as a "users" array or as a single user
                // object, and both are turned into Member objects.
                if (evt.getData().getAsJsonObject().has("users")) {
                    JsonArray array = evt.getData().getAsJsonObject().get("users").getAsJsonArray();
                    for (int i = 0; i < array.size(); i++) {
                        users.add(new Member(array.get(i)));
                    }
                } else {
                    users.add(new Member(evt.getData()));
                }

                for (int i = 0; i < users.size(); i++) {
                    Member member = users.get(i);
                    // Non-super channels add each member and call refreshMembers; super channels
                    // go through applyMemberChange with the event payload instead.
                    if (groupChannel.isSuper()) {
                        groupChannel.applyMemberChange(evt.getData(), evt.getTs());
                    } else {
                        groupChannel.addMember(member, evt.getTs());
                        groupChannel.refreshMembers();
                    }

                    // A join by the current user sets the channel's state to JOINED.
                    if (currentUser != null && currentUser.getUserId().equals(member.getUserId())) {
                        groupChannel.setMyMemberState(Member.MemberState.JOINED);
                    }

                }

                ChannelDatabase.getInstance().upsertChannel(groupChannel);

                // Each joined user is reported to every handler. Broadcast channels also get
                // onChannelMemberCountChanged once per user per handler. Example: 3 users and 2
                // handlers give 6 onUserJoined calls and 6 count callbacks.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < users.size(); i++) {
                            Member member = users.get(i);
                            for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                                handler.onUserJoined(groupChannel, member);

                                if (groupChannel.isBroadcast()) {
                                    handler.onChannelMemberCountChanged(Collections.singletonList(groupChannel));
                                }
                            }
                        }
                    }
                };
                break;
            }
            case CHANNEL_LEAVE: {    // Someone left
                final GroupChannel groupChannel = (GroupChannel) channel;
                final Member member = new Member(evt.getData());
                if(groupChannel.isSuper()) {
                    groupChannel.applyMemberChange(evt.getData(), evt.getTs());
                } else {
                    groupChannel.removeMember(member);
                    groupChannel.refreshMembers();
                }

                boolean markForRemoval = false;
                // When the current user leaves, membership state, unread counts, invitedAt and
                // lastReadAt are all reset. A non-public channel is removed from storage, and
                // markForRemoval stops the upsert below from storing it again.
                if (currentUser != null && currentUser.getUserId().equals(member.getUserId())) {
                    groupChannel.setMyMemberState(Member.MemberState.NONE);
                    groupChannel.setUnreadMessageCount(0);
                    groupChannel.setUnreadMentionCount(0);
                    groupChannel.setInvitedAt(0);
                    groupChannel.setLastReadAt(0);
                    if (!groupChannel.isPublic()) {
                        markForRemoval = true;
                        ChannelDatabase.getInstance().removeChannel(groupChannel.getUrl());
                        ChannelCache.getInstance().removeChannel(evt.getChannelUrl());
                    }
                }
                // A leaving member can no longer be typing. The returned flag decides whether
                // onTypingStatusUpdated fires.
                final boolean typingStatusChanged = groupChannel.setTypingStatus(member, false);
                if (!markForRemoval) {
                    ChannelDatabase.getInstance().upsertChannel(groupChannel);
                }
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                            handler.onUserLeft(groupChannel, member);
                            if (groupChannel.isBroadcast()) {
                                handler.onChannelMemberCountChanged(Collections.singletonList(groupChannel));
                            }
                            if (typingStatusChanged) {
                                handler.onTypingStatusUpdated(groupChannel);
                            }
                        }
                    }
                };

                break;
            }
            case TYPING_END:
            case TYPING_START: {
                final GroupChannel groupChannel = (GroupChannel) channel;
                final User user = new User(evt.getData());
                // The category picks the state: TYPING_START sets typing and TYPING_END clears it.
                // Typing state is not persisted.
                groupChannel.setTypingStatus(user, evt.getCategory() == EventCategory.TYPING_START);

                runnable = new Runnable() {
                    @Override
                    public void run() {
                        for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                            handler.onTypingStatusUpdated(groupChannel);
                        }
                    }
                };

                break;
            }
            case CHANNEL_ENTER:
            case CHANNEL_EXIT: {
                final OpenChannel openChannel = (OpenChannel) channel;
                JsonObject data = evt.getData().getAsJsonObject();
                // The participant count is updated only when the payload carries it. Both enter
                // and exit also report onChannelParticipantCountChanged with the open channel.
                if (data.has("participant_count")) {
                    openChannel.setParticipantCount(data.get("participant_count").getAsInt());
                }
                final User user = new User(evt.getData());
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                            if (evt.getCategory() == EventCategory.CHANNEL_ENTER) {
                                handler.onUserEntered(openChannel, user);
                                handler.onChannelParticipantCountChanged(Collections.singletonList(openChannel));
                            } else {
                                handler.onUserExited(openChannel, user);
                                handler.onChannelParticipantCountChanged(Collections.singletonList(openChannel));
                            }
                        }
                    }
                };

                break;
            }
            case USER_CHANNEL_MUTE:
            case USER_CHANNEL_UNMUTE:
                final User user = new User(evt.getData());
                // Only group channels record the mute on the channel and persist it. Other
                // channels only get the callback.
                if (channel instanceof GroupChannel) {
                    ((GroupChannel) channel).setMuted(user.getUserId(), evt.getCategory() == EventCategory.USER_CHANNEL_MUTE);
                    ChannelDatabase.getInstance().upsertChannel(channel);
                }

                runnable = new Runnable() {
                    @Override
                    public void run() {
                        for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                            if (evt.getCategory() == EventCategory.USER_CHANNEL_MUTE) {
                                handler.onUserMuted(channel, user);
                            } else {
                                handler.onUserUnmuted(channel, user);
                            }
                        }
                    }
                };
                break;

            case USER_CHANNEL_BAN:
            case USER_CHANNEL_UNBAN: {
                final User bannedOrUnbannedUser = new User(evt.getData());
                // Only a ban changes local state; an unban just reports onUserUnbanned.
                if (evt.getCategory() == EventCategory.USER_CHANNEL_BAN) {
                    if (channel instanceof GroupChannel) {
                        final GroupChannel groupChannel = (GroupChannel) channel;
                        if(groupChannel.isSuper()) {
                            groupChannel.applyMemberChange(evt.getData(), evt.getTs());
                        } else {
                            groupChannel.removeMember(bannedOrUnbannedUser);
                            groupChannel.refreshMembers();
                        }

                        // When the current user is the one banned, the same reset as a leave is
                        // applied. A non-public channel is removed from storage, and a public
                        // channel is persisted.
                        if (SendBirdCore.getCurrentUser() != null && SendBirdCore.getCurrentUser().getUserId().equals(bannedOrUnbannedUser.getUserId())) {
                            groupChannel.setMyMemberState(Member.MemberState.NONE);
                            groupChannel.setUnreadMessageCount(0);
                            groupChannel.setUnreadMentionCount(0);
                            groupChannel.setInvitedAt(0);
                            groupChannel.setLastReadAt(0);
                            if (!groupChannel.isPublic()) {
                                ChannelDatabase.getInstance().removeChannel(groupChannel.getUrl());
                                ChannelCache.getInstance().removeChannel(evt.getChannelUrl());
                            } else {
                                ChannelDatabase.getInstance().upsertChannel(channel);
                            }
                        } else {
                            ChannelDatabase.getInstance().upsertChannel(channel);
                        }
                    } else if (currentUser != null && currentUser.getUserId().equals(bannedOrUnbannedUser.getUserId())) { // open channel with currentUser == bannedUser
                        OpenChannel.removeCache(evt.getChannelUrl());
                    }
                }
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {

                            if (evt.getCategory() == EventCategory.USER_CHANNEL_BAN) {
                                handler.onUserBanned(channel, bannedOrUnbannedUser);
                            } else {
                                handler.onUserUnbanned(channel, bannedOrUnbannedUser);
                            }
                        }
                    }
                };
                break;
            }

            case CHANNEL_FREEZE:
            case CHANNEL_UNFREEZE: {
                JsonObject data = evt.getData().getAsJsonObject();
                // The frozen state comes from the "freeze" field, while the category only picks
                // which callback fires. A payload without "freeze" leaves the state unchanged but
                // still notifies.
                if (data.has("freeze")) {
                    channel.setFrozen(data.get("freeze").getAsBoolean());
                    ChannelDatabase.getInstance().upsertChannel(channel);
                }
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                            if (evt.getCategory() == EventCategory.CHANNEL_FREEZE) {
                                handler.onChannelFrozen(channel);
                            } else {
                                handler.onChannelUnfrozen(channel);
                            }
                        }
                    }
                };

                break;
            }

            case CHANNEL_PROP_CHANGED: {
                if (channel instanceof GroupChannel) {
                    GroupChannel groupChannel = (GroupChannel) channel;
                    // When isCacheValid() is false, the unread mention count is reset to zero and
                    // persisted. onChannelChanged fires in every case.
                    if (!groupChannel.isCacheValid()) {
                        groupChannel.setUnreadMentionCount(0);
                        ChannelDatabase.getInstance().upsertChannel(channel);
                    }
                }
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                            handler.onChannelChanged(channel);
                        }
                    }
                };

                break;
            }
            case CHANNEL_META_DATA_CHANGED:
            case CHANNEL_META_COUNTERS_CHANGED: {
                runnable = handleMetaData(channel, evt);
                break;
            }
            case CHANNEL_HIDDEN: {
                if (channel instanceof GroupChannel) {
                    GroupChannel groupChannel = (GroupChannel) channel;

                    JsonObject data = evt.getData().getAsJsonObject();
                    // Only when "hide_previous_messages" is true are the unread counts zeroed and
                    // the event JSON kept through setHideMessagesData.
                    if (data.has("hide_previous_messages") && data.get("hide_previous_messages").getAsBoolean()) {
                        groupChannel.setUnreadMessageCount(0);
                        groupChannel.setUnreadMentionCount(0);
                        groupChannel.setHideMessagesData(evt.toJsonObject());
                    }
                    // A missing "allow_auto_unhide" defaults to HIDDEN_ALLOW_AUTO_UNHIDE; false
                    // gives HIDDEN_PREVENT_AUTO_UNHIDE. A non-group channel yields a null
                    // Runnable.
                    if (data.has("allow_auto_unhide")) {
                        if (data.get("allow_auto_unhide").getAsBoolean()) {
                            groupChannel.setHiddenState(GroupChannel.HiddenState.HIDDEN_ALLOW_AUTO_UNHIDE);
                        } else {
                            groupChannel.setHiddenState(GroupChannel.HiddenState.HIDDEN_PREVENT_AUTO_UNHIDE);
                        }
                    } else {
                        groupChannel.setHiddenState(GroupChannel.HiddenState.HIDDEN_ALLOW_AUTO_UNHIDE);
                    }
                    ChannelDatabase.getInstance().upsertChannel(groupChannel);

                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                                handler.onChannelHidden(groupChannel);
                            }
                        }
                    };
                }

                break;
            }
            case CHANNEL_UNHIDDEN: {
                if (channel instanceof GroupChannel) {
                    GroupChannel groupChannel = (GroupChannel) channel;
                    // Unhiding only changes the hidden state and reports it through
                    // onChannelChanged.
                    groupChannel.setHiddenState(GroupChannel.HiddenState.UNHIDDEN);
                    ChannelDatabase.getInstance().upsertChannel(groupChannel);

                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                                handler.onChannelChanged(groupChannel);
                            }
                        }
                    };
                }

                break;
            }
            case CHANNEL_OPERATOR_CHANGED: {
                runnable = handleChannelOperatorsChange(evt, channel);
            }

        }
        return runnable;
    }


    /**
     * Reached from processMessage2 when an SYEV command has no resolved channel. Only
     * CHANNEL_DELETED acts; any other category returns null.
     */
    private Runnable handleChannelDeleted(Command command) {
        Runnable runnable = null;
        if (command == null) {
            return null;
        }

        JsonElement cmdData = command.getJsonElement();
        final ChannelEvent evt = new ChannelEvent(cmdData);

        if (evt.getCategory() == EventCategory.CHANNEL_DELETED) {

            // The database entry is removed for every channel type. Open channels also leave the
            // OpenChannel cache, and group channels also leave ChannelCache.
            if (evt.isOpenChannel()) {
                OpenChannel.removeCache(evt.getChannelUrl());
            }
            ChannelDatabase.getInstance().removeChannel(evt.getChannelUrl());
            if (evt.isGroupChannel()) {
                ChannelCache.getInstance().removeChannel(evt.getChannelUrl());
            }

            runnable = new Runnable() {
                @Override
                public void run() {
                    for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                        // Listeners receive only the URL and type, since the channel object may no
                        // longer exist. The type is OPEN for open channels and GROUP otherwise.
                        handler.onChannelDeleted(evt.getChannelUrl(), evt.isOpenChannel() ? BaseChannel.ChannelType.OPEN : BaseChannel.ChannelType.GROUP);
                    }
                }
            };
        }
        return runnable;
    }


    /**
     * CHANNEL_META_DATA_CHANGED applies "created", "updated" and "deleted" string values to the
     * channel, stamped with the event time. CHANNEL_META_COUNTERS_CHANGED parses integer counters
     * and only reports them to listeners. The channel is persisted when isDataChanged is set.
     */
    private Runnable handleMetaData(final BaseChannel channel, ChannelEvent evt) {
        Runnable runnable = null;
        try {
            final JsonObject data = evt.getData().getAsJsonObject();

            boolean isDataChanged = false;

            if (evt.getCategory() == EventCategory.CHANNEL_META_DATA_CHANGED) {
                final Map<String, String> created = new HashMap<>();
                if (data.has("created")) {
                    // For metadata, the key's mere presence sets isDataChanged, so {"created":{}}
                    // still persists the channel. The counters branch sets it only when a
                    // primitive entry exists.
                    isDataChanged = true;
                    JsonObject createdObject = data.getAsJsonObject("created");
                    for (Map.Entry<String, JsonElement> entry : createdObject.entrySet()) {
                        // Nested objects and arrays are skipped silently; only primitive values
                        // are kept, as their string form.
                        if (entry.getValue().isJsonPrimitive()) {
                            created.put(entry.getKey(), entry.getValue().getAsString());
                        }
                    }
                    channel.addMetaData(created, evt.getTs());
                }

                final Map<String, String> updated = new HashMap<>();
                if (data.has("updated")) {
                    isDataChanged = true;
                    JsonObject updatedObject = data.getAsJsonObject("updated");
                    for (Map.Entry<String, JsonElement> entry : updatedObject.entrySet()) {
                        if (entry.getValue().isJsonPrimitive()) {
                            updated.put(entry.getKey(), entry.getValue().getAsString());
                        }
                    }
                    channel.addMetaData(updated, evt.getTs());
                }

                final List<String> deleted = new ArrayList<>();
                if (data.has("deleted")) {
                    isDataChanged = true;
                    JsonArray deletedArray = data.getAsJsonArray("deleted");
                    for (int i = 0; i < deletedArray.size(); i++) {
                        if (deletedArray.get(i).isJsonPrimitive()) {
                            deleted.add(deletedArray.get(i).getAsString());
                        }
                    }
                    channel.deleteMetaData(deleted, evt.getTs());
                }
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Each callback fires whenever its key is present in the payload, even
                        // when the map or list it passes ended up empty.
                        if (data.has("created")) {
                            for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                                handler.onMetaDataCreated(channel, created);
                            }
                        }
                        if (data.has("updated")) {
                            for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                                handler.onMetaDataUpdated(channel, updated);
                            }
                        }
                        if (data.has("deleted")) {
                            for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                                handler.onMetaDataDeleted(channel, deleted);
                            }
                        }
                    }
                };
            } else {    // EventCategory.CHANNEL_META_COUNTERS_CHANGED
                final Map<String, Integer> created = new HashMap<>();
                if (data.has("created")) {
                    JsonObject createdObject = data.getAsJsonObject("created");
                    for (Map.Entry<String, JsonElement> entry : createdObject.entrySet()) {
                        if (entry.getValue().isJsonPrimitive()) {
                            // Example: {"updated":{"likes":3,"meta":{}}} keeps likes=3, skips the
                            // nested object, and sets isDataChanged.
                            isDataChanged = true;
                            created.put(entry.getKey(), entry.getValue().getAsInt());
                        }
                    }
                }

                final Map<String, Integer> updated = new HashMap<>();
                if (data.has("updated")) {
                    JsonObject updatedObject = data.getAsJsonObject("updated");
                    for (Map.Entry<String, JsonElement> entry : updatedObject.entrySet()) {
                        if (entry.getValue().isJsonPrimitive()) {
                            isDataChanged = true;
                            updated.put(entry.getKey(), entry.getValue().getAsInt());
                        }
                    }
                }

                final List<String> deleted = new ArrayList<>();
                if (data.has("deleted")) {
                    JsonArray deletedArray = data.getAsJsonArray("deleted");
                    for (int i = 0; i < deletedArray.size(); i++) {
                        if (deletedArray.get(i).isJsonPrimitive()) {
                            isDataChanged = true;
                            deleted.add(deletedArray.get(i).getAsString());
                        }
                    }
                }
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (data.has("created")) {
                            for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                                handler.onMetaCountersCreated(channel, created);
                            }
                        }
                        if (data.has("updated")) {
                            for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                                handler.onMetaCountersUpdated(channel, updated);
                            }
                        }
                        if (data.has("deleted")) {
                            for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                                handler.onMetaCountersDeleted(channel, deleted);
                            }
                        }
                    }
                };
            }

            SendBirdLog.Logger.d("++ channel data changed=%s", isDataChanged);
            if (isDataChanged) {
                ChannelDatabase.getInstance().upsertChannel(channel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return runnable;
    }


    /**
     * Removes the deleted message id from ChannelCache and reports it. The channel's last message
     * and database entry are left untouched. A null channel yields null.
     */
    private Runnable handleMessageDeleted(Command command, final BaseChannel channel) {
        if (channel == null) {
            return null;
        }
        JsonObject data = command.getJsonElement().getAsJsonObject();
        final long messageId = data.get("msg_id").getAsLong();

        ChannelCache.getInstance().removeMessage(messageId);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                    handler.onMessageDeleted(channel, messageId);
                }
            }
        };

        return runnable;
    }


    /**
     * The "updated" object maps user ids to delivery timestamps. The receipts are applied to the
     * channel only when it was already in the database. The channel is persisted whenever the set
     * is non-empty.
     */
    private Runnable handleDeliveryReceipt(Command command, final BaseChannel channel, final boolean hasChannelCached) {
        Runnable runnable = null;
        if (channel == null) {
            return null;
        }
        JsonObject data = command.getJsonElement().getAsJsonObject();
        final GroupChannel groupChannel = (GroupChannel) channel;

        SendBirdLog.Logger.d("++ hasChannelCached : " + hasChannelCached);
        SendBirdLog.Logger.d("++ channel : " + groupChannel);

        if (data.has("updated")) {
            JsonObject receipts = data.get("updated").getAsJsonObject();
            Set<Map.Entry<String, JsonElement>> updatedReceiptSet = receipts.entrySet();

            // update channel delivery receipt
            if (hasChannelCached) {
                for (Map.Entry<String, JsonElement> entry : updatedReceiptSet) {
                    groupChannel.updateDeliveryReceipt(entry.getKey(), entry.getValue().getAsLong());
                }
            }

            if (!updatedReceiptSet.isEmpty()) {
                ChannelDatabase.getInstance().upsertChannel(groupChannel);
            }

            User currentUser = SendBirdCore.getCurrentUser();
            if (currentUser != null) {
                boolean isMyReceipt = receipts.has(currentUser.getUserId());
                int receiptSize = updatedReceiptSet.size();
                // callback if it's not only my receipt, or receipt contains other's receipt
                if (!isMyReceipt || receiptSize > 1) {
                    SendBirdLog.Logger.d("++ isMyReceipt : " + isMyReceipt + ", receipt size : " + receiptSize);
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                                handler.onDeliveryReceiptUpdated(groupChannel);
                            }
                        }
                    };
                }
            }
        }

        return runnable;
    }

    /**
     * Routes pushed (non-requested) commands to their handler by type. When shouldProcessMessage()
     * is false, every command is dropped with null.
     */
    private Runnable processMessage2(Command command, BaseChannel channel, boolean hasChannelCached) {
        Runnable runnable = null;

        SendBirdLog.Logger.d("processMessage() => " + command.getRequestId() + ":" + command.getCommandType() + ":" + command.getPayload());

        if (!SendBirdCore.shouldProcessMessage()) {
            SendBirdLog.Logger.d("[ignored] messageReceived() => " + command.getRequestId() + ":" + command.getCommandType() + ":" + command.getPayload());
            return null;
        }

        switch (command.getCommandType()) {
            case ADMM:
            case BRDM:
            case MESG:
            case FILE: {
                runnable = handleMessage(command, channel, hasChannelCached);
                break;
            }
            case AEDI:
            case FEDI:
            case MEDI: {
                runnable = handleMessageUpdate(command, channel, hasChannelCached);
                break;
            }
            case MRCT: {
                runnable = handleReaction(command, channel);
                break;
            }
            case READ: {
                runnable = handleReadReceipt(command, channel, hasChannelCached);
                break;
            }
            case DLVR: {
                runnable = handleDeliveryReceipt(command, channel, hasChannelCached);
                break;
            }
            case DELM: {
                runnable = handleMessageDeleted(command, channel);
                break;
            }
            case MTHD: {
                runnable = handleThreadInfo(command, channel);
                break;
            }
            // An SYEV with no resolved channel is treated as a possible channel deletion;
            // otherwise it is a channel event.
            case SYEV: {
                if (channel == null) {
                    runnable = handleChannelDeleted(command);
                } else {
                    runnable = handleChannelEvent(command, channel);
                }
                break;
            }
            case USEV: {
                runnable = handleUserEvent(command);
                break;
            }
            case MCNT: {
                runnable = handleMemberCount(command);
                break;
            }
            case PEDI: {
                runnable = handlePollUpdate(command);
                break;
            }
            case VOTE: {
                runnable = handlePollVote(command);
                break;
            }
            // Acts immediately and produces no Runnable, so nothing reaches the channel handlers.
            case EXPR: {
                handleExpiringConnection(command);
                break;
            }
            // These types are accepted and produce nothing, which also keeps them out of the
            // "Discard" log below.
            case LEAV:
            case JOIN:
            case MTIO:
            case TPST:
            case TPEN: {
                break;
            }
            default:
                SendBirdLog.Logger.d("Discard a command: " + command.getCommandType());
                break;
        }

        return runnable;
    }

    /**
     * Reports that the connection will expire. The error code is the payload's "reason" when
     * present, or the fixed 400309 otherwise. A failure from notifyExpiring is logged and not
     * rethrown.
     */
    private void handleExpiringConnection(Command command) {
        JsonObject data = command.getJsonElement().getAsJsonObject();
        SendBirdLog.Logger.d("EXPR, has expires_in : %s, reason : %s", data.get("expires_in"), data.get("reason"));
        int errorCode = data.has("reason") ? data.get("reason").getAsInt() : 400309;
        try {
            ConnectionManager.notifyExpiring(new SendBirdException("The connection will expire soon.", errorCode), System.currentTimeMillis());
        } catch (SendBirdException e) {
            SendBirdLog.Logger.d(e);
        }
    }

    /**
     * Handles newly received messages. The message's own isGroupChannel() decides the path, so the
     * channel is cast to GroupChannel on that branch. A null message or channel yields null.
     */
    private Runnable handleMessage(Command command, final BaseChannel channel, final boolean hasChannelCached) {
        final BaseMessage msg = BaseMessage.buildFromCommand(command);
        if (msg == null || channel == null) {
            SendBirdLog.Logger.d("-- return msg is null");
            return null;
        }

        Runnable runnable;
        SendBirdLog.Logger.d("__ cacheExisted = %s", hasChannelCached);
        if (msg.isGroupChannel()) {
            User currentUser = SendBirdCore.getCurrentUser();
            // A message sent by the current user also refreshes the current user from the
            // message's sender data.
            if (BaseMessage.belongsTo(msg, currentUser)) {
                currentUser.updateFrom(msg.sender);
            }

            GroupChannel groupChannel = (GroupChannel) channel;

            // withoutCache is the inverse of hasChannelCached: a channel that was not in the
            // database is handled without trusting its stored last message or counts.
            runnable = processIncomingMessage2(groupChannel, msg, !hasChannelCached);
            // non-broadcast super channels skip the ack while the connection flag is set
            if (!groupChannel.isSuper() || groupChannel.isBroadcast() || !ConnectionState.getInstance().isSuperGroupMackDisabled()) {
                // The MACK is sent after the local state has been changed, and before any listener
                // runs.
                Command.sendMACK(msg);
            }
        } else { // Open channel
            runnable = new Runnable() {
                @Override
                public void run() {
                    for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                        // Participation is checked per handler on each delivery. onMentionReceived
                        // fires for a mention even when the current user is not participating.
                        if (OpenChannel.isParticipating(channel.getUrl()))
                            handler.onMessageReceived(channel, msg);

                        if (msg.isMentioned()) {
                            handler.onMentionReceived(channel, msg);
                        }
                    }
                }
            };
        }
        return runnable;
    }


    /**
     * Decides whether an incoming message changes the channel, updates its last message and unread
     * counts, persists, caches, and builds the callbacks. The flag channelChanged drives both the
     * database write and onChannelChanged.
     */
    private Runnable processIncomingMessage2(final GroupChannel channel,
                                             final BaseMessage msg,
                                             boolean withoutCache) {
        SendBirdLog.Logger.d(">> processIncomingMessage() msg=[%s], withoutCache=%s", msg, withoutCache);
        final AtomicBoolean channelChanged = new AtomicBoolean();
        if (withoutCache) { // local cache is not available
            // Without a stored copy, a non-silent message or the user's own message marks the
            // channel changed. Only ephemeral channels also add the message and bump counts here.
            channelChanged.set(!msg.isSilent() || BaseMessage.belongsTo(msg, SendBirdCore.getCurrentUser()));

            // process for ephemeral channel handling
            if (channel.isEphemeral() && channelChanged.get()) {
                channel.addMessage(msg);
                // Messages from others raise the unread count, and any mention raises the mention
                // count, even when the user sent it.
                if (!BaseMessage.belongsTo(msg, SendBirdCore.getCurrentUser())) {
                    channel.setUnreadMessageCount(channel.getUnreadMessageCount() + 1);
                }
                if (msg.isMentioned()) {
                    channel.setUnreadMentionCount(channel.getUnreadMentionCount() + 1);
                }
            }
        } else { // i.e. local cache is available
            // With a stored copy, any incoming message unhides the channel, even when the message
            // is silent.
            channel.setHiddenState(GroupChannel.HiddenState.UNHIDDEN);
            // It also needs the channel to be synced, to have no last message, or to receive a
            // newer createdAt. Example: syncComplete false, last message created at 900, incoming
            // created at 800, so nothing changes.
            channelChanged.set((!msg.isSilent() || BaseMessage.belongsTo(msg, SendBirdCore.getCurrentUser())) &&
                    (channel.syncComplete || channel.getLastMessage() == null || channel.getLastMessage().getCreatedAt() < msg.getCreatedAt()));
            SendBirdLog.Logger.d("__ msg.isSilent=%s, belongsTo=%s, msg.createdAt=%s, channel.getLastMessage=%s",
                    msg.isSilent(), BaseMessage.belongsTo(msg, SendBirdCore.getCurrentUser()), msg.getCreatedAt(), channel.getLastMessage());

            if (channelChanged.get()) { // i.e. local cache is avail && this msg is fresh ...
                channel.addMessage(msg);
                if (!BaseMessage.belongsTo(msg, SendBirdCore.getCurrentUser())) {
                    channel.setUnreadMessageCount(channel.getUnreadMessageCount() + 1);
                }
                if (msg.isMentioned()) {
                    channel.setUnreadMentionCount(channel.getUnreadMentionCount() + 1);
                }

                // After the first accepted message, syncComplete stays true, so later messages
                // skip the createdAt comparison.
                if (!channel.syncComplete) channel.syncComplete = true;
            }
        }

        if (msg.needsAddMessage()) {
            // The argument is evaluated first, so addMessage always runs when needsAddMessage is
            // true. Its result only sets the flag if the flag was still false.
            channelChanged.compareAndSet(false, channel.addMessage(msg));
        }

        final MessageSender sender = msg.sender;
        // The sender's member entry is refreshed from the sender data carried in the message.
        if (sender != null && channel.members.containsKey(sender.getUserId())) {
            Member member = channel.members.get(sender.getUserId());
            if (member != null) {
                member.updateUser(sender);
            }
        }

        // Every message is registered with MessageSyncHelper, whether or not the channel changed.
        MessageSyncHelper.register(msg);
        if (channelChanged.get()) {
            ChannelDatabase.getInstance().upsertChannel(channel);
        }
        if (channel.isCacheable()) {
            ChannelCache.getInstance().cacheMessage(msg);
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Per handler, onMessageReceived always fires. onChannelChanged follows only when
                // the flag is set, and onMentionReceived only when the message mentions the
                // current user.
                for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                    handler.onMessageReceived(channel, msg);
                    SendBirdLog.Logger.d("__ callChannelChanged = %s", channelChanged.get());
                    if (channelChanged.get()) {
                        handler.onChannelChanged(channel);
                    }

                    if (msg.isMentioned()) {
                        handler.onMentionReceived(channel, msg);
                    }
                }
            }
        };
        return runnable;
    }

    /**
     * Parses member-count updates leniently: non-object entries and entries without a primitive
     * "channel_url" are skipped. Only channels already in the database are touched. A non-object
     * payload returns null.
     */
    private Runnable handleMemberCount(Command command) {
        if (!command.getJsonElement().isJsonObject()) return null;
        final List<BaseChannel> groupChannels = new ArrayList<>();
        JsonObject data = command.getJsonElement().getAsJsonObject();
        if (data.has("group_channels") && data.get("group_channels").isJsonArray()) {
            JsonArray array = data.get("group_channels").getAsJsonArray();
            for (JsonElement element : array) {
                if (!element.isJsonObject()) continue;
                JsonObject object = element.getAsJsonObject();
                if (!object.has("channel_url") || !object.get("channel_url").isJsonPrimitive()) continue;
                String channelUrl = object.get("channel_url").getAsString();
                GroupChannel cachedChannel = (GroupChannel) ChannelDatabase.getInstance().getChannel(channelUrl);
                if (cachedChannel != null) {
                    // A group channel is reported only when applyMemberChange accepts the change
                    // and the channel is a broadcast channel.
                    if (cachedChannel.applyMemberChange(object, object.get("ts").getAsLong())) {
                        if (cachedChannel.isBroadcast()) {
                            groupChannels.add(cachedChannel);
                        }
                    }
                }
            }
        }

        final List<BaseChannel> openChannels = new ArrayList<>();
        if (data.has("open_channels") && data.get("open_channels").isJsonArray()) {
            JsonArray array = data.get("open_channels").getAsJsonArray();
            for (JsonElement element : array) {
                if (!element.isJsonObject()) continue;
                JsonObject object = element.getAsJsonObject();
                if (!object.has("channel_url") || !object.get("channel_url").isJsonPrimitive()) continue;
                String channelUrl = object.get("channel_url").getAsString();
                OpenChannel cachedChannel = (OpenChannel) ChannelDatabase.getInstance().getChannel(channelUrl);
                if (cachedChannel != null) {
                    // An open channel is updated only when both "participant_count" and "ts" are
                    // primitives; the count is set but the channel is not persisted here.
                    if (object.has("participant_count") && object.get("participant_count").isJsonPrimitive() && object.has("ts") && object.get("ts").isJsonPrimitive()) {
                        cachedChannel.setParticipantCount(object.get("participant_count").getAsInt());
                        openChannels.add(cachedChannel);
                    }
                }
            }
        }
        // A Runnable is returned even when both lists are empty, and then it calls nothing.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (!groupChannels.isEmpty()) {
                    for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                        handler.onChannelMemberCountChanged(groupChannels);
                    }
                }

                if (!openChannels.isEmpty()) {
                    for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                        handler.onChannelParticipantCountChanged(openChannels);
                    }
                }
            }
        };
        return runnable;
    }

    /**
     * Caches the reaction when the channel is cacheable and reports it to every channel handler; a
     * null channel yields null.
     */
    private Runnable handleReaction(Command command, final BaseChannel channel) {
        if (channel == null) {
            return null;
        }
        final ReactionEvent reactionEvent = new ReactionEvent(command.getJsonElement());
        if (channel.isCacheable()) {
            ChannelCache.getInstance().cacheReaction(reactionEvent);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                    handler.onReactionUpdated(channel, reactionEvent);
                }
            }
        };
        return runnable;
    }

    /**
     * Applies a read receipt and decides which callbacks fire. onReadReceiptUpdated fires only for
     * other users' receipts. onChannelChanged fires when the current user's own receipt cleared,
     * or already matched, the unread counts.
     */
    private Runnable handleReadReceipt(Command command, final BaseChannel channel, boolean hasChannelCached) {
        if (channel == null) {
            return null;
        }
        final ReadReceiptEvent readReceiptEvent = new ReadReceiptEvent(command.getJsonElement());
        final GroupChannel groupChannel = (GroupChannel) channel;
        boolean channelChanged = false;
        boolean isMyReceipt = false;

        // Only a channel already in the database gets the reader's timestamp recorded.
        if (hasChannelCached) {
            groupChannel.updateReadReceipt(readReceiptEvent.getReader().getUserId(), readReceiptEvent.getTimestamp());
            isMyReceipt = SendBirdCore.getCurrentUser() != null && readReceiptEvent.getReader().getUserId().equals(SendBirdCore.getCurrentUser().getUserId());
            // The current user's own receipt with unread 3 and mentions 1 zeroes both. The check
            // on the next line is then satisfied, so the channel is persisted and reported as
            // changed.
            if (isMyReceipt && (groupChannel.getUnreadMessageCount() > 0 || groupChannel.getUnreadMentionCount() > 0)) {
                groupChannel.setUnreadMessageCount(0);
                groupChannel.setUnreadMentionCount(0);

                channelChanged = groupChannel.getUnreadMessageCount() == 0 || groupChannel.getUnreadMentionCount() == 0;
            }
        } else {
            // For a channel not in the database, nothing is modified. An own receipt still counts
            // as a change when either count is already zero.
            isMyReceipt = SendBirdCore.getCurrentUser() != null && readReceiptEvent.getReader().getUserId().equals(SendBirdCore.getCurrentUser().getUserId());
            channelChanged = isMyReceipt && (groupChannel.getUnreadMessageCount() == 0 || groupChannel.getUnreadMentionCount() == 0);
        }

        if (channelChanged) {
            ChannelDatabase.getInstance().upsertChannel(groupChannel);
        }

        final boolean isMyReceiptFinal = isMyReceipt;
        final boolean changedChannel = channelChanged;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                    if (!isMyReceiptFinal) {
                        handler.onReadReceiptUpdated(groupChannel);
                    }

                    if(changedChannel) {
                        handler.onChannelChanged(groupChannel);
                    }
                }
            }
        };
        return runnable;
    }

    /**
     * Queues the command on the executor and returns its Future. call() computes the Runnable, and
     * the task's result path hands it to deliver together with any exception thrown by call().
     */
    Future processResponse(final Command command, final ChangeLogs.ObjectResultCallback callback) {
        SendBirdLog.Logger.d(">> EventController::processResponse[%s]", command.getCommandType());
        return executor.addTask(new ApiTask() {
            @Override
            void onResultForUiThread(Object result, SendBirdException e) {
                deliver((Runnable) result, e);
            }

            // The optional callback always receives the Runnable and the error first. The Runnable
            // then runs only when there was no error and it is non-null.
            void deliver(Runnable runnable, SendBirdException e1) {
                if (e1 != null) {
                    SendBirdLog.Logger.d("Discard a command: " + command.getCommandType());
                }

                if (callback != null) {
                    callback.onResult(runnable, e1);
                }
                if (e1 == null && runnable != null) {
                    SendBirdLog.Logger.w("++ delivery[%s] runnable=%s", command.getCommandType(), runnable);
                    runnable.run();
                }
            }

            @Override
            public Runnable call() throws Exception {
                updateUnreadCount(command);

                CommandType cmdType = command.getCommandType();
                // An EROR command becomes a SendBirdException carrying the server's code and
                // message. It is delivered as the error, so no Runnable runs.
                if (cmdType == CommandType.EROR) {
                    JsonObject obj = command.getJsonElement().getAsJsonObject();

                    int code = obj.get("code").getAsInt();
                    String message = obj.get("message").getAsString();

                    throw new SendBirdException(message, code);
                }

                String channelUrl = command.getChannelUrl();
                // Checked before the channel lookup, so it reflects only what the database held
                // when processing began.
                boolean hasChannelCached = ChannelDatabase.getInstance().hasChannel(command.getChannelUrl());
                SendBirdLog.Logger.d("++ process actual response[%s], cacheExisted=%s", cmdType, hasChannelCached);
                BaseChannel channel = null;
                // A command with an empty URL, or one flagged skipsChannelLookup, keeps a null
                // channel. A lookup failure is logged and rethrown so deliver receives it as the
                // error.
                if(!TextUtils.isEmpty(channelUrl) && !command.skipsChannelLookup()) {
                    try {
                        channel = BaseChannel.fromCommand(command);
                        SendBirdLog.Logger.d("++ getChannelBlocking result = %s", channel);
                    } catch (Exception e) {
                        SendBirdLog.Logger.d("-- getChannelBlocking failed[%s]: %s", cmdType, e.getMessage());
                        throw e;
                    }
                }

                Runnable runnable;
                if (command.isRequested()) {
                    runnable = processRequestedMessage2(command, channel);
                } else {
                    runnable = processMessage2(command, channel, hasChannelCached);
                }

                SendBirdLog.Logger.w("++ result[%s] runnable=%s", cmdType, runnable);

                return runnable;
            }
        });
    }

    /**
     * Builds a poll vote event from an object payload and reports it to every channel handler; a
     * non-object payload returns null.
     */
    final Runnable handlePollVote(Command command) {
        if (!command.getJsonElement().isJsonObject()) return null;
        final PollVoteEvent event = PollVoteEvent.create$sendbird_release(command.getJsonElement().getAsJsonObject());

        return new Runnable() {
            @Override
            public void run() {
                for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                    handler.onPollVoted(event);
                }
            }
        };
    }

    /**
     * Removes every channel handler; message handlers are kept.
     */
    void clearChannelHandlers() {
        this.channelHandlers.clear();
    }

    /**
     * A null or empty key returns null without touching the map; otherwise it returns the removed
     * handler, or null if none was stored.
     */
    SendBirdCore.ChannelHandler removeChannelHandler(String key) {
        if (key == null || key.length() == 0) return null;
        return (SendBirdCore.ChannelHandler) channelHandlers.remove(key);
    }

    MessageHandler removeMessageHandler(String key) {
        if (key == null || key.length() == 0) return null;
        return (MessageHandler) messageHandlers.remove(key);
    }

    /**
     * Null or empty keys and null handlers are ignored, since ConcurrentHashMap rejects null keys
     * and values.
     */
    void addChannelHandler(String key, SendBirdCore.ChannelHandler handler) {
        if (key == null || key.length() == 0 || handler == null) return;
        channelHandlers.put(key, handler);
    }

    void addMessageHandler(String key, MessageHandler handler) {
        if (key == null || key.length() == 0 || handler == null) return;
        messageHandlers.put(key, handler);
    }

    /**
     * Clears the unread totals through the manager's init().
     */
    void resetUnreadCount() {
        unreadCountManager.init();
    }

    UnreadCount.UnreadCountManager getUnreadCountManager() {
        return this.unreadCountManager;
    }

    /**
     * Calls handlers directly on the caller's thread, outside the executor queue used by
     * processResponse.
     */
    void notifyChannelChanged(BaseChannel channel) {
        for (SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
            handler.onChannelChanged(channel);
        }
    }

    void notifyTypingStatus(GroupChannel channel) {
        for (SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
            handler.onTypingStatusUpdated(channel);
        }
    }

    /**
     * Holds the single instance. It is created when this holder class is first used, which happens
     * on the first getInstance call.
     */
    private abstract static class InstanceHolder {
        private static final MessageEventManager INSTANCE = new MessageEventManager();
    }

    /**
     * Reads the nested "poll" object and reports the update to every channel handler; a non-object
     * payload returns null.
     */
    final Runnable handlePollUpdate(Command command) {
        if (!command.getJsonElement().isJsonObject()) return null;
        final PollUpdateEvent event = PollUpdateEvent.create$sendbird_release(command.getJsonElement().getAsJsonObject().getAsJsonObject("poll"));

        return new Runnable() {
            @Override
            public void run() {
                for (final SendBirdCore.ChannelHandler handler : channelHandlers.values()) {
                    handler.onPollUpdated(event);
                }
            }
        };
    }
}
