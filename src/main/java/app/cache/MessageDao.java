/*
 * Contract for a local message cache: clearing, counting, lookups of one message or the oldest,
 * loading from a starting ID with list parameters, single and bulk writes, and deletion by
 * channel, by IDs, or before a given message.
 */
package app.cache;

import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.MessageListParams;

import java.util.List;

public interface MessageDao {
    int clear();

    int count();

    int deleteAll(List<String> channelUrls);

    int deleteAll(String channelUrl);

    BaseMessage get(long messageId);

    BaseMessage getOldestMessage();

    List<BaseMessage> loadMessages(long startingId, BaseChannel channel, MessageListParams params);

    boolean upsertAll(List<BaseMessage> messages);

    long update(BaseMessage message);

    long upsert(BaseMessage message);

    int delete(long messageId);

    int deleteAllBefore(String channelUrl, long messageId);

    int deleteAllByIds(List<Long> messageIds);
}
