// Stand-in for the chat SDK's file message (the chat SDK cannot be had here).
package com.sendbird.android;

public class FileMessage extends BaseMessage {
    FileMessage(String channelUrl, long messageId, String requestId, long createdAt, User sender, String name) {
        super(channelUrl, messageId, requestId, createdAt, sender, name, "", "", 0, SendingStatus.SUCCEEDED);
    }
}
