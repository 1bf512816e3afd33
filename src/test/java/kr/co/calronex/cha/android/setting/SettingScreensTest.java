package kr.co.calronex.cha.android.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import app.main.ViewIds;
import app.session.AppConfig;
import app.session.SessionStore;

/**
 * Screen jobs of issue 8 through the DI root (the screens' Hilt bases inject AuthRepository /
 * DealerRepository). Runs against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    private static Process server;
    private static String baseUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        String java = new File(System.getProperty("java.home"), "bin/java").getPath();
        server = new ProcessBuilder(java, "stubs/backend/BackendServer.java", String.valueOf(port)).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        String line;
        while ((line = out.readLine()) != null && !line.contains("listening")) { }
        baseUrl = "http://127.0.0.1:" + port + "/";
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.destroy();
        server.waitFor(10, TimeUnit.SECONDS);
    }

    private String savedDomain;
    private SessionStore session;

    @Before
    public void pointAtStandIn() {
        savedDomain = AppConfig.gBaseDomain;
        AppConfig.gBaseDomain = baseUrl;
        session = new SessionStore(RuntimeEnvironment.getApplication());
    }

    @After
    public void restoreDomain() {
        AppConfig.gBaseDomain = savedDomain;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(); }
    }

    // Job 1: the settings main screen shows the app version and opens the licences screen.
    @Test
    public void settingShowsVersionAndOpensLicences() throws Exception {
        Setting activity = Robolectric.buildActivity(Setting.class).setup().get();
        settle();
        assertEquals("4.2.0", ((TextView) activity.findViewById(ViewIds.textView_SettingFragment_CurPrgVer)).getText().toString());
        activity.findViewById(ViewIds.textView_SettingFragment_Recommend).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenLibrary.class.getName(), next.getComponent().getClassName());
    }

    // Job 2: my settings reads the member's info from the server into the session and the screen.
    @Test
    public void mySettingReadsTheMembersInfo() throws Exception {
        session.setMemberNo("100001");
        MySetting activity = Robolectric.buildActivity(MySetting.class).setup().get();
        settle();
        assertEquals("testuser", session.getLoginID());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.linearLayout_MySettingFragment_LoginIdPw).getVisibility());
    }

    // Job 3: dealer settings shows the dealer's name and its auto-login state.
    @Test
    public void dealerSettingShowsTheDealerAndAutoLoginState() throws Exception {
        session.setMemberName("딜러");
        session.setAutoLogin("Y");
        DealerSetting activity = Robolectric.buildActivity(DealerSetting.class).setup().get();
        settle();
        assertEquals("딜러", ((TextView) activity.findViewById(ViewIds.textView_DealerSettingFragment_ID)).getText().toString());
        assertEquals("ON", ((TextView) activity.findViewById(ViewIds.textView_DealerSettingFragment_AutoLogin)).getText().toString());
    }

    // Job 4: turning auto-login off is stored for the next launch.
    @Test
    public void autoLoginOffIsStored() throws Exception {
        session.setAutoLogin("Y");
        session.setAutoLoginButtonYn(true);
        AutoLoginSetting activity = Robolectric.buildActivity(AutoLoginSetting.class).setup().get();
        activity.findViewById(ViewIds.button_cancel_autoLogin).performClick();
        assertEquals("N", session.getAutoLogin());
        assertFalse(session.getAutoLoginButtonYn());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.autoLogin_off_area).getVisibility());
    }

    // Job 5: choosing the pattern hands on to the login screens' pattern-setting flow.
    @Test
    public void simpleLoginPatternOpensThePatternSetting() throws Exception {
        session.setLoginPassPattern("");
        SimpleLogin activity = Robolectric.buildActivity(SimpleLogin.class).setup().get();
        activity.findViewById(ViewIds.button_SimpleLoginFragment_Pattern).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(kr.co.calronex.cha.android.ui.login.LoginPattern.class.getName(), next.getComponent().getClassName());
        assertEquals("패턴설정", next.getStringExtra("menuTitle"));
    }
}
