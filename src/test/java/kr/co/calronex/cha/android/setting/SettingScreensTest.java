package kr.co.calronex.cha.android.setting;

import kr.co.calronex.cha.android.BackendStandIn;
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


import app.main.ViewIds;
import app.session.AppConfig;
import app.session.SessionStore;

/**
 * The settings screens' jobs through the DI root (the screens' Hilt bases inject AuthRepository /
 * DealerRepository). Runs against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    private static BackendStandIn server;
    private static String baseUrl;

    @BeforeClass
    public static void startServer() {
        server = BackendStandIn.start();
        baseUrl = server.getBaseUrl();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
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

    // Job 2: logout from my settings ends the session on the server and clears the app's login.
    @Test
    public void mySettingLogoutEndsTheSessionAndClearsTheLogin() throws Exception {
        BackendStandIn.logIn(baseUrl, "testuser", "test1234!");
        session.setMemberNo("100001");
        MySetting activity = Robolectric.buildActivity(MySetting.class).setup().get();
        settle();
        activity.findViewById(ViewIds.button_MySettingFragment_Logout).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(activity.isFinishing());
        assertEquals("", session.getLoginID());
        assertFalse(String.valueOf(android.webkit.CookieManager.getInstance().getCookie(baseUrl)).matches(".*login_token=[^;].*"));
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

    // Job 2: an SNS member's withdrawal (on the settings main screen) is sent with the session, then the member is logged out.
    @Test
    public void settingWithdrawsAnSnsMemberThenLogsOut() throws Exception {
        BackendStandIn.logIn(baseUrl, "testuser", "test1234!");
        Setting activity = Robolectric.buildActivity(Setting.class).setup().get();
        settle();
        activity.findViewById(ViewIds.button_SettingFragment_Retire).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(activity.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    // Job 3: leaving asks the server for the dealer's services; a dealer with a paid one is refused.
    @Test
    public void dealerWithAPaidServiceIsRefusedLeaving() throws Exception {
        BackendStandIn.logIn(baseUrl, "dealer01", "dealer1234!");
        session.setMemberGbnCode(AppConfig.sMemberGbnDealer);
        session.setMemberGbnCode2(AppConfig.sMemberGbn3);
        DealerSetting activity = Robolectric.buildActivity(DealerSetting.class).setup().get();
        settle();
        activity.findViewById(ViewIds.button_DealerSettingFragment_Leave).performClick();
        settle();
        confirmDialog(activity).requireView().findViewById(ViewIds.btn_confirm).performClick();
        settle();
        assertTrue(((TextView) confirmDialog(activity).requireView().findViewById(ViewIds.tv_message)).getText().toString()
                .startsWith("유료 광고 이용중인 상사는"));
    }

    private static androidx.fragment.app.DialogFragment confirmDialog(DealerSetting activity) {
        androidx.fragment.app.DialogFragment shown = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof app.dialog.ConfirmDialog) shown = (androidx.fragment.app.DialogFragment) f;
        }
        return shown;
    }

    // Job 4: auto-login (ticked at the login) turned off is stored; turned on again with the password, it is still on when reopened.
    @Test
    public void autoLoginOffThenOnAgainIsKeptForTheNextOpening() throws Exception {
        app.login.LoginScreensTest.memberLoggedIn();
        AutoLoginSetting activity = Robolectric.buildActivity(AutoLoginSetting.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.autoLogin_on_area).getVisibility());
        activity.findViewById(ViewIds.button_cancel_autoLogin).performClick();
        assertEquals("N", session.getAutoLogin());
        assertFalse(session.getAutoLoginButtonYn());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.autoLogin_off_area).getVisibility());

        ((android.widget.EditText) activity.findViewById(ViewIds.linearLayout_AutoLoginFragment_Password).findViewById(ViewIds.editText)).setText("test1234!");
        // the login first passes the app-integrity check at the inspect server of the app's setting
        com.ixvivia.jaltatix.server.JaltaTixServer inspect = BackendStandIn.inspectServer();
        try {
            activity.findViewById(ViewIds.autologin_success_btn).performClick();
            settle();
        } finally {
            inspect.stop();
        }
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.autoLogin_on_area).getVisibility());
        AutoLoginSetting reopened = Robolectric.buildActivity(AutoLoginSetting.class).setup().get();
        assertEquals(View.VISIBLE, reopened.findViewById(ViewIds.autoLogin_on_area).getVisibility());
    }

    // Job 5: a set pattern is cleared on the server; choosing the pattern then hands on to the login screens' pattern-setting flow.
    @Test
    public void simpleLoginClearsThePatternThenOpensThePatternSetting() throws Exception {
        BackendStandIn.logIn(baseUrl, "testuser", "test1234!");
        session.setLoginPassPattern("Y");
        SimpleLogin activity = Robolectric.buildActivity(SimpleLogin.class).setup().get();
        TextView pattern = activity.findViewById(ViewIds.button_SimpleLoginFragment_Pattern);
        assertEquals("연결해제", pattern.getText().toString());
        pattern.performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("", session.getLoginPassPattern());
        assertEquals("설정하기", pattern.getText().toString());

        pattern.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(kr.co.calronex.cha.android.ui.login.LoginPattern.class.getName(), next.getComponent().getClassName());
        assertEquals("패턴설정", next.getStringExtra("menuTitle"));
    }
}
