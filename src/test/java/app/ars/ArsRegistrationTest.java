package app.ars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import app.ars3.ArsSettings;

/** Digital ARS: settings kept in the library's preferences, registration against the ARS server stand-in, its push. */
@RunWith(RobolectricTestRunner.class)
public class ArsRegistrationTest {

    private static final int ARS_SSL_PORT = 47443; // sslPort of the site's clp entries (res/values/ars.xml)

    private Application context;
    private ArsServerStandIn server;
    private SSLSocketFactory previousFactory;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        char[] pass = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("ars-loopback.p12")) {
            keyStore.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, pass);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory()); // the device trusts the stand-in's certificate
        server = new ArsServerStandIn(ARS_SSL_PORT, sslContext);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
        HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
    }

    private int enable(boolean on, String phoneNumber, String token) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicInteger code = new AtomicInteger(Integer.MIN_VALUE);
        ArsSettings.getInstance().setDigitalArsEnable(context, on, phoneNumber, token, resultCode -> {
            code.set(resultCode);
            done.countDown();
        });
        assertTrue("no result", done.await(20, TimeUnit.SECONDS));
        return code.get();
    }

    @Test
    public void registrationIsSentToArsServerAndStored() throws Exception {
        assertEquals(ArsSettings.SARS_SUCCESS, enable(true, "+821012345678", "fcm-token-1"));

        ArsServerStandIn.Received insert = server.received.get(0);
        assertEquals("POST", insert.method);
        assertEquals("/digitalars/insert", insert.path);
        assertEquals("SMART IVR Client", insert.userAgent);
        assertEquals("fcm-token-1", insert.params.get("device_token"));
        assertEquals("fcm-token-1", server.registrations.get("+821012345678"));

        assertTrue(ArsSettings.getInstance().getDigitalArsEnable(context));
        assertEquals("01012345678", ArsSettings.getInstance().getPhoneNumber(context));
        assertEquals("fcm-token-1", ArsPreferences.getInstance().getString(context, "REGISTRATION_ID"));

        // the same registration again is not sent; turning it off tells the server and clears the stored one
        assertEquals(ArsSettings.SARS_SUCCESS, enable(true, "01012345678", "fcm-token-1"));
        assertEquals(1, server.received.size());
        assertEquals(ArsSettings.SARS_SUCCESS, enable(false, "+821012345678", "fcm-token-1"));
        assertEquals("smartars_off", server.received.get(1).params.get("device_token"));
        assertFalse(server.registrations.containsKey("+821012345678"));
        assertFalse(ArsSettings.getInstance().getDigitalArsEnable(context));
        assertEquals("", ArsSettings.getInstance().getPhoneNumber(context));
    }

    @Test
    public void refusedRegistrationIsNotStored() throws Exception {
        server.answer("/digitalars/insert", 500);
        assertEquals(ArsSettings.SARS_SERVER_FAIL, enable(true, "01012345678", "fcm-token-1"));
        assertFalse(ArsSettings.getInstance().getDigitalArsEnable(context));
        assertEquals(ArsSettings.SARS_REGISTRATIONID_EMPTY, enable(true, "01012345678", ""));
        assertEquals(ArsSettings.SARS_PHONE_NUMBER_EMPTY, enable(true, "", "fcm-token-1"));
    }

    @Test
    public void storedRegistrationIsRenewedOnlyWhenSomethingChanged() {
        ArsSettings.getInstance().setConnectionType(context, ArsSettings.CONNECTION_STAGE);
        assertEquals(ArsSettings.CONNECTION_STAGE, ArsSettings.getInstance().getConnectionType(context));
        assertEquals("STG", ArsSettings.getInstance().getSiteCode(context));

        ArsRegistrar.saveDigitalArs(context, "fcm-token-1", "01012345678");
        assertFalse(ArsRegistrar.isInsertNeeded(context, "01012345678", "fcm-token-1"));
        assertTrue(ArsRegistrar.isInsertNeeded(context, "01099998888", "fcm-token-1"));
        assertTrue(ArsRegistrar.isInsertNeeded(context, "01012345678", "fcm-token-2"));
        ArsPreferences.getInstance().putInt(context, "R_CONFIG_VERSION_LOCAL", 3);
        assertTrue(ArsRegistrar.isInsertNeeded(context, "01012345678", "fcm-token-1"));
    }

    @Test
    public void pushOfRegisteredDeviceIsShown() {
        ArsRegistrar.saveDigitalArs(context, "fcm-token-1", "01012345678");
        Map<String, String> push = new HashMap<>();
        push.put("mode", "lightWEB");
        push.put("requestTime", String.valueOf(System.nanoTime()));
        push.put("phoneNumber", "01012345678");
        push.put("title", "ARS");
        push.put("msg", "상담 화면을 여세요");
        push.put("accessURL", "call/123");

        CommunicationHolder holder = CommunicationHolder.getInstance();
        holder.init(context);
        holder.communicator.sendReport(context, push, false);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("ARS", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("상담 화면을 여세요", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    private ArsServerStandIn.Received awaitRequest(int index) throws InterruptedException {
        for (int i = 0; i < 200 && server.received.size() <= index; i++) {
            Thread.sleep(50);
        }
        return server.received.get(index);
    }

    @Test
    public void syncPushIsAnsweredToArsServer() throws Exception {
        ArsSyncHandler sync = new ArsSyncHandler();
        Map<String, String> push = new HashMap<>();
        push.put("mode", "sync");
        push.put("usid", "U-77");
        push.put("phoneNumber", "01099998888");
        push.put("requestTime", String.valueOf(System.nanoTime()));

        sync.sendReport(context, push, false); // device not registered
        ArsServerStandIn.Received notRegistered = awaitRequest(0);
        assertEquals("/digitalars/sync/result", notRegistered.path);
        assertEquals("N", notRegistered.params.get("success"));
        assertEquals("E002", notRegistered.params.get("rescode"));
        assertEquals("U-77", notRegistered.params.get("usid"));

        ArsRegistrar.saveDigitalArs(context, "fcm-token-1", "01012345678");
        sync.sendReport(context, push, false); // registered under another number
        ArsServerStandIn.Received otherNumber = awaitRequest(1);
        assertEquals("N", otherNumber.params.get("success"));
        assertEquals("E001:01012345678", otherNumber.params.get("rescode"));
    }
}
