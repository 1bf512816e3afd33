package kr.co.calronex.cha.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import app.session.SessionStore;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import kr.co.calronex.cha.android.LaunchActivity;
import kr.co.calronex.cha.android.MainActivity;
import kr.co.calronex.cha.android.common.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs 1 and 2 of the push part, through the real messaging service: it opens LaunchActivity when the app
 * is not running, MainActivity when it is.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private MyFirebaseMessagingService service(String pushServiceYn, String chatYn) {
        SessionStore s = new SessionStore(app);
        s.setPushServiceYN(pushServiceYn);
        s.setPushChattingYn(chatYn);
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    private Notification only() {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        return shadowOf(nm).getAllNotifications().get(0);
    }

    @Test
    public void noticePushPostsOnTheNoticeChannelAndOpensTheAppWithTheUrl() {
        service("Y", "Y").onMessageReceived(new RemoteMessage.Builder("kbc@fcm")
                .addData("title", "신차 소식").addData("msg", "이번 주 특가").addData("kbtag", "https://m.example/event/1").build());
        Notification n = only();
        assertEquals("KBCHACHACHA", n.getChannelId());
        assertEquals("신차 소식", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("이번 주 특가", n.extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        // Robolectric's process lifecycle is not started, so the service treats the app as not running.
        assertEquals(LaunchActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://m.example/event/1", open.getStringExtra("targetUrl"));
        assertEquals("push", open.getStringExtra("from"));
    }

    @Test
    public void imagePushIsUpdatedWithTheDownloadedPicture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/car.png", ex -> {
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.start();
        try {
            service("Y", "Y").onMessageReceived(new RemoteMessage.Builder("kbc@fcm").addData("title", "사진 소식").addData("msg", "새 사진")
                    .addData("imageurl", "http://127.0.0.1:" + server.getAddress().getPort() + "/car.png").build());
            Notification n = null;
            for (int i = 0; i < 100 && (n == null || n.extras.get(Notification.EXTRA_PICTURE) == null); i++) {
                Thread.sleep(50);
                n = only();
            }
            assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
            assertEquals("사진 소식", n.extras.getString(Notification.EXTRA_TITLE));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void chatPushPostsOnTheChatChannelWithTheChannelToOpen() {
        String sendbird = "{\"message\":\"차 보러 가도 될까요?\",\"unread_message_count\":3,"
                + "\"channel\":{\"channel_url\":\"12345_abc\",\"channel_unread_message_count\":2},"
                + "\"sender\":{\"name\":\"김딜러\",\"id\":\"777\"}}";
        service("Y", "Y").onMessageReceived(new RemoteMessage.Builder("kbc@fcm").addData("sendbird", sendbird).build());
        Notification n = only();
        assertEquals(app.getPackageName() + "-" + app.getString(kr.co.calronex.cha.android.R.string.app_name), n.getChannelId());
        assertEquals("김딜러", n.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("12345", open.getStringExtra("carSeq"));
        assertEquals("12345_abc", open.getStringExtra("channelUrl"));
        assertEquals("openChat", open.getStringExtra("from"));
        assertEquals(3, new SessionStore(app).getPushBadgeCount());
    }

    @Test
    public void pushesAreDroppedWhenTheUserTurnedThemOff() {
        service("N", "Y").onMessageReceived(new RemoteMessage.Builder("kbc@fcm").addData("title", "t").addData("msg", "m").build());
        service("Y", "N").onMessageReceived(new RemoteMessage.Builder("kbc@fcm").addData("sendbird", "{}").build());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void newTokenIsStoredForTheNextBackendRegistration() {
        service("Y", "Y").onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", new SessionStore(app).getFcmPushToken());
    }
}
