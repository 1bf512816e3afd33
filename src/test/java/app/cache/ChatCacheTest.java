package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;

import com.sendbird.android.BaseMessage;
import com.sendbird.android.ChatServer;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.GroupChannelListQuery;
import com.sendbird.android.MessageListParams;
import com.sendbird.android.SendBird;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The local chat cache: channels and messages saved, read back and pruned through SQLite. */
@RunWith(RobolectricTestRunner.class)
public class ChatCacheTest {
    private final List<GroupChannel> channels = new ArrayList<>();
    private final List<BaseMessage> messages = new ArrayList<>();
    private String older;
    private String newer;
    private String empty;

    @Before
    public void setUp() throws Exception {
        ChatServer server = ChatServer.get();
        String buyer = "cache-buyer-" + System.nanoTime();
        String seller = "cache-seller-" + System.nanoTime();
        String token = server.issueSessionToken(buyer, "Buyer", "");
        server.issueSessionToken(seller, "Seller", "");
        List<String> both = Arrays.asList(buyer, seller);
        older = server.createChannel(both, false, "older", "", "", "");
        newer = server.createChannel(both, false, "newer", "", "", "");
        empty = server.createChannel(both, false, "empty", "", "", "");
        server.postMessage(newer, seller, "first", "", "");
        server.postMessage(older, seller, "hello", "", "");
        server.postMessage(older, buyer, "hi", "", "");
        server.postMessage(newer, seller, "latest", "", "");

        SendBird.connect(buyer, token, (user, e) -> { });
        GroupChannelListQuery query = GroupChannel.createMyGroupChannelListQuery();
        query.setIncludeEmpty(true);
        query.next((list, e) -> channels.addAll(list));
        idle();
        channels.get(1).getMessagesByTimestamp(Long.MAX_VALUE, new MessageListParams(), (list, e) -> messages.addAll(list));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savesReadsBackAndPrunes() {
        ChatDatabase db = new ChatDatabase(RuntimeEnvironment.getApplication());
        GroupChannelDao channelDao = db.groupChannelDao();
        MessageDao messageDao = db.messageDao();

        channelDao.upsertAll(channels);
        GroupChannelListQuery query = GroupChannel.createMyGroupChannelListQuery();
        Pair<Integer, List<GroupChannel>> page = channelDao.fetchFromQuery(query, 0);
        assertEquals(2, page.second.size()); // the channel without messages is left out
        assertEquals(newer, page.second.get(0).getUrl());
        assertEquals(older, page.second.get(1).getUrl());
        assertEquals(2, channelDao.get(newer).getUnreadMessageCount());
        assertEquals("latest", ((BaseMessage) channelDao.get(newer).getLastMessage()).getMessage());

        messageDao.upsertAll(messages);
        GroupChannel olderChannel = channelDao.get(older);
        List<BaseMessage> read = messageDao.loadMessages(Long.MAX_VALUE, olderChannel, new MessageListParams());
        assertEquals(Arrays.asList("hello", "hi"), Arrays.asList(read.get(0).getMessage(), read.get(1).getMessage()));

        assertEquals(1, messageDao.deleteAllBefore(older, read.get(0).getCreatedAt()));
        assertEquals("hi", messageDao.getOldestMessage().getMessage());
        assertEquals(1, channelDao.deleteAll(Arrays.asList(older, "no-such-channel")));
        assertNull(channelDao.get(older));
    }

    @Test
    public void filtersByMemberStateAndMessageType() {
        ChatDatabase db = new ChatDatabase(RuntimeEnvironment.getApplication());
        db.groupChannelDao().upsertAll(channels);
        db.messageDao().upsertAll(messages);

        GroupChannelListQuery joined = GroupChannel.createMyGroupChannelListQuery();
        joined.setIncludeEmpty(true);
        joined.setMemberStateFilter(GroupChannelListQuery.MemberStateFilter.JOINED);
        assertEquals(3, db.groupChannelDao().fetchFromQuery(joined, 0).second.size());
        GroupChannelListQuery invited = GroupChannel.createMyGroupChannelListQuery();
        invited.setIncludeEmpty(true);
        invited.setMemberStateFilter(GroupChannelListQuery.MemberStateFilter.INVITED);
        assertEquals(0, db.groupChannelDao().fetchFromQuery(invited, 0).second.size());

        MessageListParams userOnly = new MessageListParams();
        userOnly.setMessageTypeFilter(com.sendbird.android.BaseChannel.MessageTypeFilter.USER);
        assertEquals(2, db.messageDao().loadMessages(Long.MAX_VALUE, db.groupChannelDao().get(older), userOnly).size());
        MessageListParams fileOnly = new MessageListParams();
        fileOnly.setMessageTypeFilter(com.sendbird.android.BaseChannel.MessageTypeFilter.FILE);
        assertEquals(0, db.messageDao().loadMessages(Long.MAX_VALUE, db.groupChannelDao().get(older), fileOnly).size());
    }
}
