package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sendbird.android.BaseMessage;
import com.sendbird.android.ChatServer;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.MessageListParams;
import com.sendbird.android.SendBird;
import com.sendbird.uikit.activities.ChannelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cache.ChatDatabase;
import app.resources4.ViewIds;
import kr.co.calronex.cha.android.sendbird.CustomChannelActivity;
import kr.co.calronex.cha.android.sendbird.channel.ChannelList;

/**
 * The channel list (jobs 1 and 3: newest first with last message and unread count, the empty view, a message arriving while
 * it is open) and the channel screen (job 2: cached messages first, then the service's; a sent text lands in the list and the cache).
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelScreenTest {

    private String buyer;
    private String seller;
    private String url;

    @Before
    public void setUp() throws Exception {
        buyer = "screen-buyer-" + System.nanoTime();
        seller = "screen-seller-" + System.nanoTime();
        String token = ChatServer.get().issueSessionToken(buyer, "Buyer", "");
        ChatServer.get().issueSessionToken(seller, "Seller", "");
        url = ChatServer.get().createChannel(Arrays.asList(buyer, seller), true, "car", "", "", "");
        SendBird.connect(buyer, token, (user, e) -> { });
        idle();
    }

    /** The app's channel screen for the channel, as the channel list opens it. */
    private ActivityController<CustomChannelActivity> open() {
        return Robolectric.buildActivity(CustomChannelActivity.class,
                ChannelActivity.newIntent(RuntimeEnvironment.getApplication(), CustomChannelActivity.class, url));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> shown(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) texts.add(String.valueOf(list.getAdapter().getItem(i)));
        return texts;
    }

    @Test
    public void channelListShowsTheEmptyViewThenChannelsNewestFirstAsMessagesArriveAndATapOpensOne() throws Exception {
        ChannelList screen = Robolectric.buildActivity(ChannelList.class).setup().get();
        layout();
        assertEquals(View.VISIBLE, screen.findViewById(app.main.ViewIds.textView_ChannelListFragment_Noti).getVisibility());

        String dealer = "screen-dealer-" + System.nanoTime();
        ChatServer.get().issueSessionToken(dealer, "Dealer", "");
        String url2 = ChatServer.get().createChannel(Arrays.asList(buyer, dealer), true, "car2", "", "", "");
        ChatServer.get().postMessage(url, seller, "first", "", "");
        ChatServer.get().postMessage(url2, dealer, "second", "", "");
        ChatServer.get().postMessage(url2, dealer, "third", "", "");
        layout();
        assertEquals(View.GONE, screen.findViewById(app.main.ViewIds.textView_ChannelListFragment_Noti).getVisibility());
        assertEquals(Arrays.asList("Dealer third 2", "Seller first 1"), rows(screen));

        ChatServer.get().postMessage(url, seller, "fourth", "", "");
        layout();
        assertEquals(Arrays.asList("Seller fourth 2", "Dealer third 2"), rows(screen));

        // a tap (logged to analytics first) opens that channel
        RecyclerView list = screen.findViewById(app.main.ViewIds.recyclerView_ChannelListFragment);
        list.getChildAt(0).performClick();
        for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            layout();
            Thread.sleep(20);
        }
        android.content.Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomChannelActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(url, opened.getStringExtra(ChannelActivity.KEY_CHANNEL_URL));
    }

    @Test
    public void chatCallBroadcastOpensTheCallPopup() {
        RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent("kr.co.calronex.cha.android.sendbird.CALL")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        idle();
        assertEquals(kr.co.calronex.cha.android.ui.popup.PopupCall.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Each row of the list as "who last-message unread-count". */
    private static List<String> rows(ChannelList screen) {
        RecyclerView list = screen.findViewById(app.main.ViewIds.recyclerView_ChannelListFragment);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ChannelViewHolder row = (ChannelViewHolder) list.getChildViewHolder(list.getChildAt(i));
            rows.add(row.getTitle().getText().toString().replace("[구매상담] ", "") + " " + row.getLastMsg().getText() + " " + row.getMsgCount().getText());
        }
        return rows;
    }

    @Test
    public void showsCacheThenServiceAndSendsIntoListAndCache() throws Exception {
        ChatDatabase db = new ChatDatabase(RuntimeEnvironment.getApplication());
        ChatServer.get().postMessage(url, seller, "cached hello", "", "");
        List<GroupChannel> cachedChannel = new ArrayList<>();
        GroupChannel.getChannel(url, (channel, e) -> cachedChannel.add(channel));
        idle();
        List<BaseMessage> cachedMessages = new ArrayList<>();
        cachedChannel.get(0).getMessagesByTimestamp(Long.MAX_VALUE, new MessageListParams(), (list, e) -> cachedMessages.addAll(list));
        idle();
        db.groupChannelDao().upsert(cachedChannel.get(0));
        db.messageDao().upsertAll(cachedMessages);
        ChatServer.get().postMessage(url, seller, "still available?", "", "");

        List<List<String>> shownAtStart = new ArrayList<>();
        ActivityController<CustomChannelActivity> controller = open();
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle b) {
                shownAtStart.add(shown(v.findViewById(ViewIds.rvMessageList)));
            }
        }, false);
        controller.setup();
        ListView list = controller.get().findViewById(ViewIds.rvMessageList);
        assertEquals(Arrays.asList("cached hello"), shownAtStart.get(0));
        idle();
        assertEquals(Arrays.asList("cached hello", "still available?"), shown(list));

        EditText input = controller.get().findViewById(ViewIds.etInputText);
        input.setText("yes it is");
        controller.get().findViewById(ViewIds.ibtnSend).performClick();
        idle();

        assertEquals(Arrays.asList("cached hello", "still available?", "yes it is"), shown(list));
        GroupChannel saved = db.groupChannelDao().get(url);
        assertEquals("yes it is", saved.getLastMessage().getMessage());
        assertEquals(0, saved.getUnreadMessageCount());
        assertEquals(3, db.messageDao().loadMessages(Long.MAX_VALUE, saved, new MessageListParams()).size());
    }

    @Test
    public void addsAMessageArrivingWhileOpenToListAndCache() throws Exception {
        ActivityController<CustomChannelActivity> controller = open().setup();
        idle();

        ChatServer.get().postMessage(url, seller, "are you there?", "", "");
        idle();

        ListView list = controller.get().findViewById(ViewIds.rvMessageList);
        assertEquals(Arrays.asList("are you there?"), shown(list));
        GroupChannel saved = new ChatDatabase(RuntimeEnvironment.getApplication()).groupChannelDao().get(url);
        assertEquals("are you there?", saved.getLastMessage().getMessage());
        assertEquals(0, saved.getUnreadMessageCount());
    }

    @Test
    public void dropsACachedChannelTheUserNoLongerHas() {
        ChatDatabase db = new ChatDatabase(RuntimeEnvironment.getApplication());
        GroupChannel.getChannel(url, (channel, e) -> db.groupChannelDao().upsert(channel));
        idle();
        String other = "screen-other-" + System.nanoTime();
        SendBird.connect(other, ChatServer.get().issueSessionToken(other, "Other", ""), (user, e) -> { });
        idle();

        open().setup();
        idle();

        assertNull(db.groupChannelDao().get(url));
    }
}
