// Stand-in for the chat SDK's entry point (the chat SDK cannot be had here). Connects one user to the
// service stand-in (ChatServer) with a session token, registers its push token, and hands messages
// that arrive in the user's channels to the registered channel handlers on the main thread.
package com.sendbird.android;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SendBird {
    public interface ConnectHandler {
        void onConnected(User user, SendBirdException e);
    }

    public enum PushTokenRegistrationStatus {
        SUCCESS, PENDING, ERROR
    }

    public interface RegisterPushTokenWithStatusHandler {
        void onRegistered(PushTokenRegistrationStatus status, SendBirdException e);
    }

    public abstract static class ChannelHandler {
        public abstract void onMessageReceived(BaseChannel channel, BaseMessage message);

        public void onChannelChanged(BaseChannel channel) {
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, ChannelHandler> CHANNEL_HANDLERS = new LinkedHashMap<>();
    private static volatile User currentUser;

    private SendBird() {
    }

    static void post(Runnable task) {
        MAIN.post(task);
    }

    static String requireUserId() throws SendBirdException {
        User user = currentUser;
        if (user == null) throw new SendBirdException("Connection must be made.", 800101);
        return user.getUserId();
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    public static void connect(String userId, String accessToken, ConnectHandler handler) {
        try {
            User user = ChatServer.get().authenticate(userId, accessToken);
            currentUser = user;
            ChatServer.get().setDelivery(SendBird::deliver);
            post(() -> handler.onConnected(user, null));
        } catch (SendBirdException e) {
            post(() -> handler.onConnected(null, e));
        }
    }

    public static void registerPushTokenForCurrentUser(String token, RegisterPushTokenWithStatusHandler handler) {
        User user = currentUser;
        if (user == null) {
            // As the SDK does: the token is kept until a user connects.
            post(() -> handler.onRegistered(PushTokenRegistrationStatus.PENDING, null));
            return;
        }
        try {
            ChatServer.get().registerPushToken(user.getUserId(), token);
            post(() -> handler.onRegistered(PushTokenRegistrationStatus.SUCCESS, null));
        } catch (SendBirdException e) {
            post(() -> handler.onRegistered(PushTokenRegistrationStatus.ERROR, e));
        }
    }

    /** Records delivery of the message named by a push payload ("sendbird" JSON) for the connected user. */
    public static void markAsDelivered(Map<String, String> data) {
        User user = currentUser;
        String payload = data == null ? null : data.get("sendbird");
        if (user == null || payload == null) return;
        try {
            JSONObject json = new JSONObject(payload);
            String channelUrl = json.getJSONObject("channel").getString("channel_url");
            ChatServer.get().markAsDelivered(channelUrl, json.optLong("message_id"), user.getUserId());
        } catch (JSONException | SendBirdException ignored) {
            // A payload that names no channel of this user is not acknowledged.
        }
    }

    public static void addChannelHandler(String identifier, ChannelHandler handler) {
        synchronized (CHANNEL_HANDLERS) {
            CHANNEL_HANDLERS.put(identifier, handler);
        }
    }

    public static ChannelHandler removeChannelHandler(String identifier) {
        synchronized (CHANNEL_HANDLERS) {
            return CHANNEL_HANDLERS.remove(identifier);
        }
    }

    private static void deliver(String channelUrl, BaseMessage message) {
        User user = currentUser;
        if (user == null || !ChatServer.get().isMember(channelUrl, user.getUserId())) return;
        if (message.getSender() != null && user.getUserId().equals(message.getSender().getUserId())) return;
        post(() -> {
            GroupChannel channel;
            try {
                channel = ChatServer.get().snapshot(channelUrl, user.getUserId());
            } catch (SendBirdException e) {
                return;
            }
            ChannelHandler[] handlers;
            synchronized (CHANNEL_HANDLERS) {
                handlers = CHANNEL_HANDLERS.values().toArray(new ChannelHandler[0]);
            }
            for (ChannelHandler handler : handlers) {
                handler.onMessageReceived(channel, message);
                handler.onChannelChanged(channel);
            }
        });
    }
}
