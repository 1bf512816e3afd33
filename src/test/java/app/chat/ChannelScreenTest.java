package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

import app.cache.ChatDatabase;
import app.login.LoginScreensTest;
import app.resources4.ViewIds;
import app.session.AppConfig;
import app.session.SessionStore;
import kr.co.calronex.cha.android.BackendStandIn;
import kr.co.calronex.cha.android.MainActivity;
import kr.co.calronex.cha.android.common.WebCommon;
import kr.co.calronex.cha.android.common.WebCommonFragment;
import kr.co.calronex.cha.android.sendbird.CustomChannelActivity;
import kr.co.calronex.cha.android.sendbird.channel.ChannelList;
import kr.co.calronex.cha.android.ui.login.LoginMember;
import kr.co.calronex.cha.android.ui.common.web.bridge.KBChaBridge;
import kr.co.calronex.cha.android.ui.data.web.CommonBridgeData;

/**
 * The channel list (jobs 1 and 3: newest first with last message and unread count, the empty view, a message arriving while
 * it is open) and the channel screen (job 2: cached messages first, then the service's; a sent text lands in the list and the cache);
 * the main screen's page commands OpenChattingList and OpenChatting for a member logged in without auto-login, against the
 * backend stand-in and the chat stand-in's check-in, and their log-in-first message after the page's logouts.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelScreenTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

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
        new SessionStore(RuntimeEnvironment.getApplication()).setMemberNo(buyer); // the logged-in member, connected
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

    private HttpServer chatService;

    @After
    public void stopChatService() {
        if (chatService != null) chatService.stop(0);
    }

    /**
     * testuser (member 100001 at the backend stand-in) logged in on the login screen without auto-login; at the chat service
     * (its check-in served) a new channel with dealer01 (200001) about car 5001 holds the dealer's text. Answers the main screen.
     */
    private MainActivity loggedInWithAChannel(String text) throws Exception {
        AppConfig.gBaseDomain = backend.getBaseUrl();
        LoginScreensTest.memberLoggedInWithoutAutoLogin();
        chatService = ChatServer.get().serveCheckIn(0);
        AppConfig.gSendbirdUrl = "http://127.0.0.1:" + chatService.getAddress().getPort() + "/";
        ChatServer.get().issueSessionToken("100001", "홍길동", "");
        ChatServer.get().issueSessionToken("200001", "김딜러", "");
        url = ChatServer.get().createChannel(Arrays.asList("100001", "200001"), false, "아반떼", "", "{\"car_seq\":\"5001\"}", "");
        ChatServer.get().postMessage(url, "200001", text, "", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("menuTitle", "start")).setup().get();
        idle();
        return main;
    }

    private static void page(MainActivity main, KBChaBridge.Command command, String... data) {
        main.getWebFragment().runCommand(command, new CommonBridgeData(command, new ArrayList<>(Arrays.asList(data))));
        idle();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T found = value.get();
        for (int i = 0; i < 400 && found == null; i++) {
            Thread.sleep(25);
            layout();
            found = value.get();
        }
        return found;
    }

    /** The intent from which the screen's class was started (the ones before it passed over), once there. */
    private static Intent started(android.app.Activity from, Class<?> screen) throws InterruptedException {
        Intent found = await(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) return i;
            }
            return null;
        });
        assertNotNull(screen.getSimpleName() + " not started", found);
        return found;
    }

    /** The header of the channel screen: seller, car, price. */
    private static List<String> header(CustomChannelActivity chat) {
        return Arrays.asList(((TextView) chat.findViewById(ViewIds.textView_Chatting_Title)).getText().toString(),
                ((TextView) chat.findViewById(ViewIds.textView_Chatting_CarDetail)).getText().toString(),
                ((TextView) chat.findViewById(ViewIds.textView_Chatting_Price)).getText().toString());
    }

    /**
     * OpenChattingList: the list checks in at the chat service as the member (another user was connected) and lists its
     * channels; a row opens the channel with the car and the dealer from the backend stand-in in its header. The page's
     * OpenChatting of another seller's channel then shows that channel's own car and seller.
     */
    @Test
    public void openChattingListChecksInListsTheMembersChannelsAndARowOrThePageShowsItsOwnCarAndDealer() throws Exception {
        String text = "아직 판매중인가요 " + System.nanoTime();
        MainActivity main = loggedInWithAChannel(text);
        page(main, KBChaBridge.Command.OPEN_CHATTING_LIST);
        ChannelList screen = Robolectric.buildActivity(ChannelList.class, started(main, ChannelList.class)).setup().get();
        RecyclerView list = screen.findViewById(app.main.ViewIds.recyclerView_ChannelListFragment);
        View row = await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text.equals(((ChannelViewHolder) list.getChildViewHolder(list.getChildAt(i))).getLastMsg().getText().toString())) return list.getChildAt(i);
            }
            return null;
        });
        assertEquals("100001", SendBird.getCurrentUser().getUserId());

        row.performClick();
        CustomChannelActivity chat = Robolectric.buildActivity(CustomChannelActivity.class, started(screen, CustomChannelActivity.class)).setup().get();
        assertEquals(Arrays.asList("서울 샘플상사 김딜러", "[12가3456]현대 아반떼 아반떼 CN7 모던", "1,850만원"), header(chat));

        ChatServer.get().issueSessionToken("200002", "박딜러", "");
        String k5 = ChatServer.get().createChannel(Arrays.asList("100001", "200002"), false, "K5", "", "{\"car_seq\":\"5002\"}", "");
        page(main, KBChaBridge.Command.OPEN_CHATTING, k5);
        Intent opened = started(main, CustomChannelActivity.class);
        assertEquals(k5, opened.getStringExtra(ChannelActivity.KEY_CHANNEL_URL));
        chat = Robolectric.buildActivity(CustomChannelActivity.class, opened).setup().get();
        assertEquals(Arrays.asList("부산 한빛모터스 박딜러", "[34나5678]기아 K5 K5 DL3 노블레스", "2,100만원"), header(chat));
    }

    /** OpenChatting with a channel's URL checks in at the chat service as the member and opens that channel with its messages. */
    @Test
    public void openChattingOpensTheChannelWithItsMessages() throws Exception {
        MainActivity main = loggedInWithAChannel("안녕하세요");
        page(main, KBChaBridge.Command.OPEN_CHATTING, url);
        CustomChannelActivity chat = Robolectric.buildActivity(CustomChannelActivity.class, started(main, CustomChannelActivity.class)).setup().get();
        idle();
        assertEquals(Arrays.asList("안녕하세요"), shown(chat.findViewById(ViewIds.rvMessageList)));
    }

    /**
     * The page's logouts end the app's session: after the main screen's LogOut, a Logout* command whose login screen is
     * cancelled and WebCommon's LogOut (each through the page's bridge), OpenChattingList and OpenChatting ask for a login first.
     */
    @Test
    public void thePagesLogoutsEndTheSessionSoChatAsksForALoginFirst() throws Exception {
        MainActivity main = loggedInWithAChannel("안녕하세요");
        SessionStore session = new SessionStore(main);
        KBChaBridge mainBridge = (KBChaBridge) shadowOf(main.getWebFragment().getBinding().webViewMain)
                .getJavascriptInterface(KBChaBridge.KB_CHA_MAIN_BRIDGE_NAME);
        List<Callable<Object>> logouts = Arrays.asList(
                () -> { mainBridge.setMessage("jscall|@|LogOut"); return null; },
                () -> {
                    mainBridge.setMessage("jscall|@|LogoutLogin|@|/my");
                    ShadowActivity.IntentForResult login = await(() -> shadowOf(main).getNextStartedActivityForResult());
                    assertEquals(LoginMember.class.getName(), login.intent.getComponent().getClassName());
                    shadowOf(main).receiveResult(login.intent, android.app.Activity.RESULT_CANCELED, null);
                    return null;
                },
                () -> {
                    WebCommon screen = Robolectric.buildActivity(WebCommon.class, new Intent(main, WebCommon.class)
                            .putExtra("targetUrl", AppConfig.gBaseDomain)).setup().get();
                    Object bridge = shadowOf(((WebCommonFragment) screen.getSupportFragmentManager()
                            .findFragmentById(app.main.ViewIds.container)).getBinding().webViewWebCommonFragment).getJavascriptInterface("PBApp");
                    java.lang.reflect.Method setMessage = bridge.getClass().getDeclaredMethod("setMessage", String.class);
                    setMessage.setAccessible(true);
                    return setMessage.invoke(bridge, "jscall|@|LogOut");
                });
        for (Callable<Object> logout : logouts) {
            if (!"Y".equals(session.getLoginYN())) LoginScreensTest.memberLoggedInWithoutAutoLogin();
            assertEquals("Y", session.getLoginYN());
            logout.call();
            assertEquals("N", await(() -> "N".equals(session.getLoginYN()) ? "N" : null));
            page(main, KBChaBridge.Command.OPEN_CHATTING_LIST);
            AlertDialog listAsked = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(main.getString(app.main.StringRes.chat_msg), shadowOf(listAsked).getMessage().toString());
            page(main, KBChaBridge.Command.OPEN_CHATTING, url);
            assertNotSame(listAsked, ShadowAlertDialog.getLatestAlertDialog());
            assertEquals(main.getString(app.main.StringRes.chat_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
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
