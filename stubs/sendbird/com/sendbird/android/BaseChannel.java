// Stand-in for the chat SDK's channel base class (the chat SDK cannot be had here).
package com.sendbird.android;

import java.io.Serializable;
import java.util.List;

public abstract class BaseChannel implements Serializable {
    public enum MessageTypeFilter {
        ALL(""), USER("MESG"), FILE("FILE"), ADMIN("ADMM");

        private final String value;

        MessageTypeFilter(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }

        static MessageTypeFilter of(BaseMessage message) {
            if (message instanceof UserMessage) return USER;
            if (message instanceof FileMessage) return FILE;
            return ADMIN;
        }
    }

    public interface SendUserMessageHandler {
        void onSent(UserMessage message, SendBirdException e);
    }

    public interface GetMessagesHandler {
        void onResult(List<BaseMessage> messages, SendBirdException e);
    }

    private final String url;
    private final String name;
    private final String coverUrl;
    private final String data;
    private final String customType;
    private final long createdAt;

    BaseChannel(String url, String name, String coverUrl, String data, String customType, long createdAt) {
        this.url = url;
        this.name = name;
        this.coverUrl = coverUrl;
        this.data = data;
        this.customType = customType;
        this.createdAt = createdAt;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getData() {
        return data;
    }

    public String getCustomType() {
        return customType;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    /** Sends a text message as the connected user; the handler runs on the main thread. */
    public UserMessage sendUserMessage(String text, SendUserMessageHandler handler) {
        User me = SendBird.getCurrentUser();
        if (me == null) {
            SendBird.post(() -> handler.onSent(null, new SendBirdException("Connection must be made before you send message.", 800101)));
            return null;
        }
        try {
            UserMessage message = ChatServer.get().postMessage(url, me.getUserId(), text, "", "");
            SendBird.post(() -> handler.onSent(message, null));
            return message;
        } catch (SendBirdException e) {
            SendBird.post(() -> handler.onSent(null, e));
            return null;
        }
    }

    /** Loads messages around a timestamp from the service; the handler runs on the main thread. */
    public void getMessagesByTimestamp(long ts, MessageListParams params, GetMessagesHandler handler) {
        try {
            List<BaseMessage> messages = ChatServer.get().messages(url, SendBird.requireUserId(), ts, params);
            SendBird.post(() -> handler.onResult(messages, null));
        } catch (SendBirdException e) {
            SendBird.post(() -> handler.onResult(null, e));
        }
    }

    public byte[] serialize() {
        return Serialized.toBytes(this);
    }

    public static BaseChannel buildFromSerializedData(byte[] data) {
        Object value = Serialized.fromBytes(data);
        return value instanceof BaseChannel ? (BaseChannel) value : null;
    }
}
