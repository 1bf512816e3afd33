// Stand-in for the chat SDK's message query parameters (the chat SDK cannot be had here).
package com.sendbird.android;

import java.util.Collection;
import java.util.List;

public class MessageListParams {
    private int previousResultSize = 20;
    private int nextResultSize = 0;
    private boolean inclusive;
    private boolean reverse;
    private Collection<String> customTypes;
    private List<String> senderUserIds;
    private BaseChannel.MessageTypeFilter messageType = BaseChannel.MessageTypeFilter.ALL;
    private boolean includeReplies = true;

    public int getPreviousResultSize() {
        return previousResultSize;
    }

    public void setPreviousResultSize(int previousResultSize) {
        this.previousResultSize = previousResultSize;
    }

    public int getNextResultSize() {
        return nextResultSize;
    }

    public void setNextResultSize(int nextResultSize) {
        this.nextResultSize = nextResultSize;
    }

    public boolean isInclusive() {
        return inclusive;
    }

    public void setInclusive(boolean inclusive) {
        this.inclusive = inclusive;
    }

    public boolean shouldReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public Collection<String> getCustomTypes() {
        return customTypes;
    }

    public void setCustomTypes(Collection<String> customTypes) {
        this.customTypes = customTypes;
    }

    public List<String> getSenderUserIds() {
        return senderUserIds;
    }

    public void setSenderUserIds(List<String> senderUserIds) {
        this.senderUserIds = senderUserIds;
    }

    public BaseChannel.MessageTypeFilter getMessageType() {
        return messageType;
    }

    public void setMessageTypeFilter(BaseChannel.MessageTypeFilter messageType) {
        this.messageType = messageType;
    }

    public boolean shouldIncludeReplies() {
        return includeReplies;
    }

    public void setIncludeReplies(boolean includeReplies) {
        this.includeReplies = includeReplies;
    }

    /** Whether a message passes these filters (used by the service stand-in). */
    boolean accepts(BaseMessage message) {
        if (customTypes != null && !customTypes.isEmpty() && !customTypes.contains(message.getCustomType())) {
            return false;
        }
        if (senderUserIds != null && (message.getSender() == null || !senderUserIds.contains(message.getSender().getUserId()))) {
            return false;
        }
        if (messageType != BaseChannel.MessageTypeFilter.ALL && messageType != BaseChannel.MessageTypeFilter.of(message)) {
            return false;
        }
        return includeReplies || message.getParentMessageId() <= 0;
    }
}
