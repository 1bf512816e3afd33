// Stand-in for the chat SDK's text message (the chat SDK cannot be had here).
package com.sendbird.android;

public class UserMessage extends BaseMessage {
    UserMessage(String channelUrl, long messageId, String requestId, long createdAt, User sender,
                String message, String customType, String data) {
        super(channelUrl, messageId, requestId, createdAt, sender, message, customType, data, 0, SendingStatus.SUCCEEDED);
    }
}
