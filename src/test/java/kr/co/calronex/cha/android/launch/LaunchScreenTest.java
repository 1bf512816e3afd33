package kr.co.calronex.cha.android.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import app.session.AppConfig;
import app.session.SessionStore;
import app.login.LoginScreensTest;
import kr.co.calronex.cha.android.AppPermission;
import kr.co.calronex.cha.android.BackendStandIn;
import kr.co.calronex.cha.android.LaunchActivity;
import kr.co.calronex.cha.android.MainActivity;
import kr.co.calronex.cha.android.common.KBCApplication;
import kr.co.calronex.cha.android.ui.data.ServerParking;
import kr.co.calronex.cha.android.ui.dialog.ServerParkingActivity;
import kr.co.calronex.cha.android.ui.popup.PopupPushNoti;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * LaunchActivity's gates.
 * Store-release is set so the server select is skipped (but where the server is chosen in it); the base domain is
 * left on 127.0.0.1 (no backend is needed for these gates).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreenTest {
    private SessionStore session;

    @Before
    public void setUp() {
        AppConfig.storeRelease = true;
        session = new SessionStore(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AppConfig.storeRelease = false;
    }

    private Intent next(Activity activity) {
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensThePermissionScreenThenThePushNotice() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent permission = next(launch);
        assertEquals(AppPermission.class.getName(), permission.getComponent().getClassName());

        shadowOf(launch).receiveResult(permission, Activity.RESULT_OK, new Intent());
        assertEquals(PopupPushNoti.class.getName(), next(launch).getComponent().getClassName());
    }

    @Test
    public void deviceChecksRunTheSecurityEngineWhichRefusesWithoutItsLicence() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        next(launch);
        // the licence is not shipped (nor the native library): no engine, so the scans give no verdict
        assertNull(((KBCApplication) RuntimeEnvironment.getApplication()).MSDKManager);
        SharedPreferences detected = launch.getSharedPreferences("dInfo", Context.MODE_PRIVATE);
        assertFalse(detected.contains("rcDetected"));
        assertFalse(detected.contains("avDetected"));
    }

    @Test
    public void aMaintenanceWindowOpensTheParkingScreen() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        launch.getViewModel$android().updateAppParkingData(new ServerParking("2026-01-01 01:00", "20260101", "0100", "2026-01-01 05:00", "20260101", "0500"));
        launch.getViewModel$android().updateAppParkingStatus(true);
        Intent parking = next(launch);
        // a first run's permission screen, started by the launch flow beside the parking check, may come first
        if (AppPermission.class.getName().equals(parking.getComponent().getClassName())) parking = next(launch);
        assertEquals(ServerParkingActivity.class.getName(), parking.getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    /** A link from outside (an implicit VIEW intent) resolves to the launch screen, whose main screen loads the link's page. */
    @Test
    public void aLinkFromOutsideReachesTheMainScreensPageWithoutAutoLogin() throws Exception {
        assertEquals("http://127.0.0.1/car/1", pageOpenedByLink("carapp://post_carapp?url=http://127.0.0.1/car/1"));
    }

    /** A link's page on another site is not opened in the app: the main screen shows the base domain. */
    @Test
    public void aLinkToAnotherSiteOpensTheMainPageInstead() throws Exception {
        assertEquals(AppConfig.gBaseDomain, pageOpenedByLink("carapp://post_carapp?url=https://example.org/page"));
    }

    /** Opens the link as another app would, through the launch screen, and answers the main screen's page. */
    private String pageOpenedByLink(String link) throws Exception {
        session.setFirstExecuteYN("N");
        session.setPushAgreeYN("Y");
        session.setAutoLogin("N");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.pm.ActivityInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo;
        view.setClassName(found.packageName, found.name);
        Activity launch = Robolectric.buildActivity(Class.forName(found.name).asSubclass(Activity.class), view).setup().get();
        Intent main = next(launch);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(launch.isFinishing());
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        return shadowOf(screen.getWebFragment().getBinding().webViewMain).getLastLoadedUrl();
    }

    /** The JSESSIONID the app's cookie store holds for the base domain, or null. */
    private static String sessionCookie() {
        String cookies = String.valueOf(android.webkit.CookieManager.getInstance().getCookie(AppConfig.gBaseDomain));
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("JSESSIONID=([^;]*)").matcher(cookies);
        return m.find() ? m.group(1) : null;
    }

    /** Lets the main looper and the calls on other threads run until the condition holds. */
    private static void settle(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try { Thread.sleep(25); } catch (InterruptedException e) { }
        }
    }

    /** Launches from the launcher, past the first run, and answers the activity it starts next. */
    private Intent launchedAfterFirstRun(java.util.function.Consumer<LaunchActivity> atStart) {
        session.setFirstExecuteYN("N");
        session.setPushAgreeYN("Y");
        // the host's list of started activities still holds those started before
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        atStart.accept(launch);
        settle(() -> shadowOf(launch).peekNextStartedActivity() != null);
        return shadowOf(launch).getNextStartedActivity();
    }

    /** The member logged in at base earlier, with auto-login ticked (on the login screen, outside store-release). */
    private static void memberLoggedInEarlierAt(String base) {
        AppConfig.gBaseDomain = base;
        AppConfig.storeRelease = false;
        LoginScreensTest.memberLoggedIn();
        AppConfig.storeRelease = true;
    }

    @Test
    public void aStoredSessionLogsInAfterTheIntegrityCheckBeforeMainOpensAndAWrongPasswordOpensItLoggedOut() throws Exception {
        BackendStandIn server = BackendStandIn.start();
        com.ixvivia.jaltatix.server.JaltaTixServer inspect = BackendStandIn.inspectServer();
        try {
            memberLoggedInEarlierAt(server.getBaseUrl());
            String earlier = sessionCookie();
            Intent main = launchedAfterFirstRun(launch -> { });
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            // the store-release check passed at the inspect stand-in, whose session the login sent
            assertTrue(session.getXasSession().length() > 0 && !"SampleMotors".equals(session.getXasSession()));
            assertEquals("Y", session.getLoginYN());
            assertNotEquals(earlier, sessionCookie());

            // the password was changed elsewhere: the auto-login is refused and main opens logged out
            app.auth3.User user = session.getUser();
            user.setLoginPass("changed-elsewhere");
            session.setUser(user);
            String before = sessionCookie();
            main = launchedAfterFirstRun(launch -> { });
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals("N", session.getLoginYN());
            assertEquals(before, sessionCookie());
        } finally {
            inspect.stop();
            server.stop();
        }
    }

    @Test
    public void theServerChosenInTheServerSelectTakesTheAutoLoginThoughTheMemberLoggedInEarlierAtAnotherThatIsGone() throws Exception {
        BackendStandIn gone = BackendStandIn.start();
        memberLoggedInEarlierAt(gone.getBaseUrl());
        String earlier = sessionCookie();
        gone.stop();
        BackendStandIn server = BackendStandIn.start();
        System.setProperty("backend.url", server.getBaseUrl());
        AppConfig.storeRelease = false;
        try {
            Intent main = launchedAfterFirstRun(AppStart::chooseLocalServer);
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals(server.getBaseUrl(), AppConfig.gBaseDomain);
            assertEquals("Y", session.getLoginYN());
            assertNotEquals(earlier, sessionCookie());
        } finally {
            System.clearProperty("backend.url");
            server.stop();
        }
    }

    @Test
    public void theBackendDownShowsTheConnectionErrorWhoseRetryGoesOnOnceItIsUp() throws Exception {
        int port = BackendStandIn.freePort();
        BackendStandIn[] server = {BackendStandIn.startOn(port)};
        memberLoggedInEarlierAt(server[0].getBaseUrl());
        server[0].stop();
        server[0] = null;
        com.ixvivia.jaltatix.server.JaltaTixServer inspect = BackendStandIn.inspectServer();
        try {
            Intent main = launchedAfterFirstRun(launch -> {
                settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals(launch.getString(app.main.StringRes.conn_error), ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
                server[0] = BackendStandIn.startOn(port);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            });
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        } finally {
            inspect.stop();
            if (server[0] != null) server[0].stop();
        }
    }

}
