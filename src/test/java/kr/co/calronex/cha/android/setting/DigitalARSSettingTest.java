package kr.co.calronex.cha.android.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import app.ars.ArsServerStandIn;
import app.ars3.ArsSettings;
import app.main.ViewIds;
import app.session.AppConfig;
import app.session.SessionStore;

/** The digital ARS setting screen: phone number verified by SMS (the code's SMS through the SMS retriever) against the backend stand-in, then registered for ARS. */
@RunWith(RobolectricTestRunner.class)
public class DigitalARSSettingTest {

    @Test
    public void unregisteredDeviceAsksForAFullPhoneNumberBeforeSendingTheSmsCode() {
        DigitalARSSetting screen = Robolectric.buildActivity(DigitalARSSetting.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.input_phone_number_area).getVisibility());
        assertEquals(View.GONE, screen.findViewById(ViewIds.phone_finish_area).getVisibility());

        ((android.widget.EditText) screen.findViewById(ViewIds.editText_smsCertSMS_phoneNo)).setText("010-12");
        screen.findViewById(ViewIds.button_smsCertSMS_phoneNo).performClick();
        assertEquals("휴대폰 번호를 입력해주세요.", ShadowToast.getTextOfLatestToast());
        assertNull(screen.getDisposable());
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void smsVerifiedNumberIsRegisteredForDigitalArs() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) { port = s.getLocalPort(); }
        String java = new File(System.getProperty("java.home"), "bin/java").getPath();
        Process backend = new ProcessBuilder(java, "stubs/backend/BackendServer.java", "" + port).redirectErrorStream(true).start();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(backend.getInputStream())).lines().forEach(lines::add));
        reader.setDaemon(true);
        reader.start();
        SSLSocketFactory previous = HttpsURLConnection.getDefaultSSLSocketFactory();
        ArsServerStandIn ars = null;
        String baseDomain = AppConfig.gBaseDomain;
        try {
            // the ARS server stand-in on the site's SSL port, with the device trusting its certificate
            char[] pass = "changeit".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = getClass().getClassLoader().getResourceAsStream("ars-loopback.p12")) { keyStore.load(in, pass); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, pass);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
            ars = new ArsServerStandIn(47443, ssl);
            ars.start();
            String line;
            while ((line = lines.poll(20, TimeUnit.SECONDS)) != null && !line.contains("listening")) { }
            AppConfig.gBaseDomain = "http://127.0.0.1:" + port + "/";
            new SessionStore(RuntimeEnvironment.getApplication()).setFcmPushToken("fcm-token-7");

            DigitalARSSetting screen = Robolectric.buildActivity(DigitalARSSetting.class).setup().get();
            ((EditText) screen.findViewById(ViewIds.editText_smsCertSMS_phoneNo)).setText("010-1234-5678");
            screen.findViewById(ViewIds.button_smsCertSMS_phoneNo).performClick();
            // the code is asked for once the sent code's timer runs (the server's answer to the send is in)
            await(() -> ((TextView) screen.findViewById(ViewIds.cert_timer_count)).length() > 0);

            String code = null;
            while (code == null && (line = lines.poll(20, TimeUnit.SECONDS)) != null) {
                if (line.startsWith("sms cert 01012345678")) code = line.substring(line.lastIndexOf(' ') + 1);
            }
            // the SMS retriever (started with the request) hands the code's SMS to the screen
            Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                    .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                    .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "[Web발신] 인증번호 [" + code + "]를 입력해 주세요.");
            RuntimeEnvironment.getApplication().sendBroadcast(sms);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(code, ((EditText) screen.findViewById(ViewIds.editText_SMS_Cert)).getText().toString());
            screen.findViewById(ViewIds.cert_sms_number_submit).performClick();
            await(() -> "정상 인증 되었습니다.".equals(ShadowToast.getTextOfLatestToast()));

            screen.findViewById(ViewIds.digitalARS_success_btn).performClick();
            await(() -> screen.findViewById(ViewIds.phone_finish_area).getVisibility() == View.VISIBLE);
            assertEquals("010-1234-5678", ((TextView) screen.findViewById(ViewIds.digitalARS_phone_no)).getText().toString());
            assertEquals("fcm-token-7", ars.registrations.get("01012345678"));
            assertTrue(ArsSettings.getInstance().getDigitalArsEnable(screen));
        } finally {
            if (ars != null) ars.stop();
            HttpsURLConnection.setDefaultSSLSocketFactory(previous);
            AppConfig.gBaseDomain = baseDomain;
            backend.destroy();
            backend.waitFor(10, TimeUnit.SECONDS);
        }
    }
}
