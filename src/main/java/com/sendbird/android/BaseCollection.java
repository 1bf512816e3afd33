/*
 * Serves as the base for collections that follow an Android lifecycle owner and turn SendBird
 * connection, channel and message callbacks into a small set of protected notify hooks. Handlers
 * are registered on resume and removed on pause or destroy. Each is keyed by an id fixed at
 * construction, so the same key can unregister it later. Subclasses override the notify hooks to
 * update their data and implement onReconnected, onPaused and onResumed, while dispose marks the
 * collection inactive and drops the handlers. Events whose channel is not a GroupChannel are
 * ignored throughout.
 */
package com.sendbird.android;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import app.chat2.TraceSource;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

abstract class BaseCollection implements LifecycleObserver {
    private static final AtomicLong ID_SEQUENCE = new AtomicLong();

    /**
     * Each id gets this instance's construction time in milliseconds and a per-instance sequence
     * number as a suffix. The same strings must be passed to the remove calls in
     * unregisterHandlers, which is why the ids are final and never rebuilt.
     */
    private final String idSuffix = System.currentTimeMillis() + "_" + ID_SEQUENCE.incrementAndGet();
    private final String connectionHandlerId = "COLLECTION_CONNECTION_HANDLER_ID" + idSuffix;
    private final String channelHandlerId = "COLLECTION_CHANNEL_HANDLER_ID" + idSuffix;
    private final String lifecycleHandlerId = "COLLECTION_MESSAGE_LIFECYCLE_HANDLER_ID" + idSuffix;

    /**
     * Starts true and is cleared only by dispose; nothing here sets it back, so subclasses can
     * check isActive to stop work after disposal.
     */
    private boolean active = true;

    /**
     * Handlers are removed before onPaused runs, so the subclass pauses after its callbacks have
     * been unregistered.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPauseEvent() {
        unregisterHandlers();
        onPaused();
    }

    /**
     * Handlers are registered before onResumed, so events can already reach the notify hooks while
     * the subclass resumes.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResumeEvent() {
        registerHandlers();
        onResumed();
    }

    /**
     * Destroy goes through dispose, so unlike a pause it also makes the collection inactive.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroyEvent() {
        dispose();
    }

    protected boolean isActive() {
        return active;
    }

    /**
     * The notify hooks are empty here; a subclass overrides only the ones it needs. Each hook
     * receives a TraceSource naming the callback that triggered it.
     */
    protected void notifyMessageAdded(TraceSource traceSource, GroupChannel channel, BaseMessage message) {}

    protected void notifyMessageUpdated(TraceSource traceSource, GroupChannel channel, BaseMessage message) {}

    protected void notifyMessageDeleted(TraceSource traceSource, GroupChannel channel, long messageId) {}

    protected void notifyChannelEvent(TraceSource traceSource, GroupChannel channel) {}

    protected void notifyChannelRemoved(TraceSource traceSource, GroupChannel channel) {}

    protected void notifyMemberCountChanged(TraceSource traceSource, List<GroupChannel> channels) {}

    /**
     * Called from the connection handler only when a reconnect succeeds; reconnect start and
     * failure are ignored.
     */
    protected abstract void onReconnected();

    protected abstract void onPaused();

    protected abstract void onResumed();

    /**
     * Can also be called directly by code holding the collection, not only from the ON_DESTROY
     * event.
     */
    public void dispose() {
        active = false;
        unregisterHandlers();
    }

    void registerHandlers() {
        // Registering under the fixed connectionHandlerId lets unregisterHandlers remove exactly
        // this handler.
        SendBird.addConnectionHandler(connectionHandlerId, new SendBird.ConnectionHandler() {
            @Override
            public void onReconnectStarted() {

            }

            @Override
            public void onReconnectSucceeded() {
                onReconnected();
            }

            @Override
            public void onReconnectFailed() {

            }
        });

        // The callback given to h under lifecycleHandlerId forwards updated and sent messages of
        // group channels as update and add events. unregisterHandlers passes the same id to J.
        m0_2.getInstance().h(lifecycleHandlerId, new j1_2() {
            @Override
            public void onUpdated(BaseChannel channel, BaseMessage message) {
                if (channel instanceof GroupChannel) {
                    notifyMessageUpdated(TraceSource.EVENT_MESSAGE_UPDATED, (GroupChannel) channel, message);
                }
            }

            @Override
            public void onSent(BaseChannel channel, BaseMessage message) {
                if (channel instanceof GroupChannel) {
                    notifyMessageAdded(TraceSource.EVENT_MESSAGE_SENT, (GroupChannel) channel, message);
                }
            }
        });
        // Callbacks that receive a BaseChannel check for GroupChannel with instanceof and cast it.
        // Those whose signature already takes a GroupChannel forward without a check.
        SendBird.addChannelHandler(channelHandlerId, new SendBird.ChannelHandler() {
            @Override
            public void onMessageReceived(BaseChannel channel, BaseMessage message) {
                if (channel instanceof GroupChannel) {
                    notifyMessageAdded(TraceSource.EVENT_MESSAGE_RECEIVED, (GroupChannel) channel, message);
                }
            }

            @Override
            public void onMentionReceived(BaseChannel channel, BaseMessage message) {
                if (channel instanceof GroupChannel) {
                    notifyChannelEvent(TraceSource.EVENT_MENTION, (GroupChannel) channel);
                }
            }

            @Override
            public void onMessageDeleted(BaseChannel channel, long messageId) {
                if (channel instanceof GroupChannel) {
                    notifyMessageDeleted(TraceSource.EVENT_MESSAGE_DELETED, (GroupChannel) channel, messageId);
                }
            }

            @Override
            public void onMessageUpdated(BaseChannel channel, BaseMessage message) {
                if (channel instanceof GroupChannel) {
                    notifyMessageUpdated(TraceSource.EVENT_MESSAGE_UPDATED, (GroupChannel) channel, message);
                }
            }

            @Override
            public void onReadReceiptUpdated(GroupChannel channel) {
                notifyChannelEvent(TraceSource.EVENT_READ_RECEIPT_UPDATED, channel);
            }

            @Override
            public void onTypingStatusUpdated(GroupChannel channel) {
                notifyChannelEvent(TraceSource.EVENT_TYPING_STATUS_UPDATED, channel);
            }

            @Override
            public void onUserReceivedInvitation(GroupChannel channel, User inviter, List<User> invitees) {
                notifyChannelEvent(TraceSource.EVENT_USER_RECEIVED_INVITATION, channel);
            }

            @Override
            public void onUserDeclinedInvitation(GroupChannel channel, User invitee, User inviter) {
                // a private channel the current user is no longer a member of is removed
                if (channel.getMyMemberState() == Member.MemberState.NONE && channel.isPublic() == false) {
                    notifyChannelRemoved(TraceSource.EVENT_USER_DECLINED_INVITATION, channel);
                } else {
                    notifyChannelEvent(TraceSource.EVENT_USER_DECLINED_INVITATION, channel);
                }
            }

            @Override
            public void onUserLeft(GroupChannel channel, User user) {
                // Same removal rule as a declined invitation: if the current user's member state
                // is NONE in a non-public channel, the collection is told to drop the channel.
                // Otherwise it is reported as an ordinary channel event.
                if (channel.getMyMemberState() == Member.MemberState.NONE && channel.isPublic() == false) {
                    notifyChannelRemoved(TraceSource.EVENT_USER_LEFT, channel);
                } else {
                    notifyChannelEvent(TraceSource.EVENT_USER_LEFT, channel);
                }
            }

            @Override
            public void onUserJoined(GroupChannel channel, User user) {
                notifyChannelEvent(TraceSource.EVENT_USER_JOINED, channel);
            }

            @Override
            public void onChannelChanged(BaseChannel channel) {
                if (channel instanceof GroupChannel) {
                    notifyChannelEvent(TraceSource.EVENT_CHANNEL_CHANGED, (GroupChannel) channel);
                }
            }

            @Override
            public void onChannelDeleted(String channelUrl, BaseChannel.ChannelType channelType) {
                if (channelType == BaseChannel.ChannelType.GROUP) {
                    // The delete callback carries only a URL, so the channel is fetched from
                    // ChannelCollection's cache. A channel not found in that cache produces no
                    // notification.
                    GroupChannel channel = (GroupChannel) ChannelCollection.getChannelFromCache(channelUrl);
                    if (channel != null) {
                        notifyChannelRemoved(TraceSource.EVENT_CHANNEL_DELETED, channel);
                    }
                }
            }

            @Override
            public void onChannelHidden(GroupChannel channel) {
                // Hiding is reported as a channel event, not as a removal.
                notifyChannelEvent(TraceSource.EVENT_CHANNEL_HIDDEN, channel);
            }

            @Override
            public void onUserMuted(BaseChannel channel, User user) {
                if (channel instanceof GroupChannel) {
                    notifyChannelEvent(TraceSource.EVENT_USER_MUTED, (GroupChannel) channel);
                }
            }

            @Override
            public void onUserUnmuted(BaseChannel channel, User user) {
                if (channel instanceof GroupChannel) {
                    notifyChannelEvent(TraceSource.EVENT_USER_UNMUTED, (GroupChannel) channel);
                }
            }

            @Override
            public void onUserBanned(BaseChannel channel, User user) {
                if (channel instanceof GroupChannel) {
                    GroupChannel ch = (GroupChannel) channel;
                    // Banning applies the same removal rule, but only after the GroupChannel
                    // check.
                    if (ch.getMyMemberState() == Member.MemberState.NONE && ch.isPublic() == false) {
                        notifyChannelRemoved(TraceSource.EVENT_USER_BANNED, ch);
                    } else {
                        notifyChannelEvent(TraceSource.EVENT_USER_BANNED, ch);
                    }
                }
            }

            @Override
            public void onUserUnbanned(BaseChannel channel, User user) {
                if (channel instanceof GroupChannel) {
                    notifyChannelEvent(TraceSource.EVENT_USER_UNBANNED, (GroupChannel) channel);
                }
            }

            @Override
            public void onChannelFrozen(BaseChannel channel) {
                if (channel instanceof GroupChannel) {
                    notifyChannelEvent(TraceSource.EVENT_CHANNEL_FROZEN, (GroupChannel) channel);
                }
            }

            @Override
            public void onChannelUnfrozen(BaseChannel channel) {
                if (channel instanceof GroupChannel) {
                    notifyChannelEvent(TraceSource.EVENT_CHANNEL_UNFROZEN, (GroupChannel) channel);
                }
            }

            @Override
            public void onChannelMemberCountChanged(List<GroupChannel> channels) {
                // Member count changes arrive as a list and are passed on in one call, with no
                // per-channel filtering.
                notifyMemberCountChanged(TraceSource.EVENT_CHANNEL_MEMBER_COUNT_CHANGED, channels);
            }

            @Override
            public void onOperatorUpdated(BaseChannel channel) {
                if (channel instanceof GroupChannel) {
                    notifyChannelEvent(TraceSource.EVENT_OPERATOR_UPDATED, (GroupChannel) channel);
                }
            }

            @Override
            public void onReactionUpdated(BaseChannel channel, ReactionEvent event) {
                if (channel instanceof GroupChannel) {
                    // The event carries only a message id. The cached message is changed in place
                    // by applyReactionEvent before the update hook sees it, and reactions on
                    // uncached messages are dropped.
                    BaseMessage message = MessageCollection.getMessageFromCache(event.getMessageId());
                    if (message != null) {
                        message.applyReactionEvent(event);
                        notifyMessageUpdated(TraceSource.EVENT_REACTION_UPDATED, (GroupChannel) channel, message);
                    }
                }
            }

            @Override
            public void onThreadInfoUpdated(BaseChannel channel, ThreadInfoUpdateEvent event) {
                if (channel instanceof GroupChannel) {
                    // Uses the event's target message id. The cached parent message absorbs the
                    // thread info in place before being reported, and messages not in the cache
                    // are skipped.
                    BaseMessage message = MessageCollection.getMessageFromCache(event.getTargetMessageId());
                    if (message != null) {
                        message.applyThreadInfoUpdateEvent(event);
                        notifyMessageUpdated(TraceSource.EVENT_THREAD_INFO_UPDATED, (GroupChannel) channel, message);
                    }
                }
            }

            @Override
            public void onDeliveryReceiptUpdated(GroupChannel channel) {
                notifyChannelEvent(TraceSource.EVENT_DELIVERY_RECEIPT_UPDATED, channel);
            }
        });
    }

    /**
     * Passes the same three ids used at registration. It is called on pause and from dispose.
     */
    void unregisterHandlers() {
        SendBird.removeConnectionHandler(connectionHandlerId);
        SendBird.removeChannelHandler(channelHandlerId);
        m0_2.getInstance().J(lifecycleHandlerId);
    }
}
