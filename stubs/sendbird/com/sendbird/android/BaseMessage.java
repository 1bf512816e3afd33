// Stand-in for the chat SDK's message base class (the chat SDK cannot be had here).
package com.sendbird.android;

import java.io.Serializable;

public abstract class BaseMessage implements Serializable {
    public enum SendingStatus {
        NONE("none"), PENDING("pending"), FAILED("failed"), SUCCEEDED("succeeded"), CANCELED("canceled");

        private final String value;

        SendingStatus(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final String channelUrl;
    private final long messageId;
    private final String requestId;
    private final long createdAt;
    private long updatedAt;
    private final User sender;
    private final String message;
    private final String customType;
    private final String data;
    private final long parentMessageId;
    private SendingStatus sendingStatus;

    BaseMessage(String channelUrl, long messageId, String requestId, long createdAt, User sender,
                String message, String customType, String data, long parentMessageId, SendingStatus sendingStatus) {
        this.channelUrl = channelUrl;
        this.messageId = messageId;
        this.requestId = requestId;
        this.createdAt = createdAt;
        this.updatedAt = 0;
        this.sender = sender;
        this.message = message;
        this.customType = customType;
        this.data = data;
        this.parentMessageId = parentMessageId;
        this.sendingStatus = sendingStatus;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public long getMessageId() {
        return messageId;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public User getSender() {
        return sender;
    }

    public String getMessage() {
        return message;
    }

    public String getCustomType() {
        return customType;
    }

    public String getData() {
        return data;
    }

    public long getParentMessageId() {
        return parentMessageId;
    }

    public SendingStatus getSendingStatus() {
        return sendingStatus;
    }

    public byte[] serialize() {
        return Serialized.toBytes(this);
    }

    public static BaseMessage buildFromSerializedData(byte[] data) {
        Object value = Serialized.fromBytes(data);
        return value instanceof BaseMessage ? (BaseMessage) value : null;
    }
}
