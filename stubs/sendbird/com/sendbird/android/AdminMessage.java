// Stand-in for the chat SDK's admin (notice) message (the chat SDK cannot be had here).
package com.sendbird.android;

public class AdminMessage extends BaseMessage {
    AdminMessage(String channelUrl, long messageId, long createdAt, String message) {
        super(channelUrl, messageId, "", createdAt, null, message, "", "", 0, SendingStatus.SUCCEEDED);
    }
}
