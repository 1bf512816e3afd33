package app.chat;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sendbird.android.BaseMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.UserMessage;

import java.util.List;

import app.cache.ChatDatabase;
import app.cache.GroupChannelDao;
import app.cache.MessageDao;
import fragments.ChannelFragment;

/**
 * The chat screen's channel fragment. It shows the channel's cached messages at once, then the
 * service's, and keeps the local cache (channel and messages) up to date with what is loaded, sent
 * and received. A channel the service no longer has for this user is dropped from the cache with
 * its messages.
 */
public class CustomChannelFragment extends ChannelFragment {
    private static final int ERR_CHANNEL_NOT_FOUND = 400201;
    private static final int ERR_NOT_A_MEMBER = 900020;

    private GroupChannelDao channelDao;
    private MessageDao messageDao;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ChatDatabase database = new ChatDatabase(context);
        channelDao = database.groupChannelDao();
        messageDao = database.messageDao();
    }

    @Override
    protected void onBeforeLoad(String channelUrl) {
        GroupChannel cached = channelDao.get(channelUrl);
        if (cached != null) {
            showMessages(messageDao.loadMessages(Long.MAX_VALUE, cached, getMessageListParams()));
        }
    }

    @Override
    protected void onMessagesLoaded(GroupChannel channel, List<BaseMessage> messages) {
        channelDao.upsert(channel);
        // Messages before the channel's offset (history cleared) are not kept
        if (channel.getMessageOffsetTimestamp() > 0) {
            messageDao.deleteAllBefore(channel.getUrl(), channel.getMessageOffsetTimestamp());
        }
        messageDao.upsertAll(messages);
    }

    @Override
    protected void onChannelLoadFailed(String channelUrl, SendBirdException e) {
        if (e.getCode() != ERR_CHANNEL_NOT_FOUND && e.getCode() != ERR_NOT_A_MEMBER) return;
        channelDao.delete(channelUrl);
        messageDao.deleteAll(channelUrl);
    }

    @Override
    protected void onMessageSent(GroupChannel channel, UserMessage message) {
        saveMessage(channel, message);
    }

    @Override
    protected void onMessageReceived(GroupChannel channel, BaseMessage message) {
        saveMessage(channel, message);
    }

    private void saveMessage(GroupChannel channel, BaseMessage message) {
        messageDao.upsert(message);
        // The channel's last message and unread count changed with it
        GroupChannel.getChannel(channel.getUrl(), (updated, e) -> {
            if (e == null) channelDao.upsert(updated);
        });
    }
}
