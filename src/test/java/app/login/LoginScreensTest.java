package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.main.ViewIds;
import app.session.AppConfig;
import app.session.SessionStore;
import kr.co.calronex.cha.android.BackendStandIn;
import kr.co.calronex.cha.android.ui.login.LoginFirstMember;
import kr.co.calronex.cha.android.ui.login.LoginMember;
import kr.co.calronex.cha.android.ui.login.LoginPattern;
import kr.co.calronex.cha.android.ui.popup.PopupSimpleLogin;
import login.LoginPinBottomSheetFragment;
import sns.SnsSignIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Screen-level login jobs, through the Hilt bases that the app's DI root injects on attach, against the
 * backend stand-in (which reads the keypad stand-in's input).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    private static BackendStandIn server;

    @BeforeClass
    public static void startServer() { server = BackendStandIn.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    /** Lets the server's answer arrive until the condition holds. */
    private static void settle(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try { Thread.sleep(25); } catch (InterruptedException e) { }
        }
    }

    private static String latestMessage() {
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static ActivityController<LoginMember> openMemberLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginMember.class)
                .putExtra("memberGbnCode", AppConfig.sMemberGbnUser);
        return Robolectric.buildActivity(LoginMember.class, intent).setup();
    }

    @Test
    public void emptyIdShowsTheAppsOwnMessage() {
        LoginMember screen = openMemberLogin().get();
        screen.findViewById(ViewIds.button_LoginMemberFragment_Login).performClick();
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertEquals("아이디를 입력하세요", message.getText().toString());
    }

    @Test
    public void memberLoginShowsTheServersErrorThenLogsInKeepingTheMember() {
        AppConfig.gBaseDomain = server.getBaseUrl();
        LoginMember screen = openMemberLogin().get();
        login(screen, "testuser", "wrong!");
        settle(() -> latestMessage() != null);
        assertEquals("아이디 또는 비밀번호가 일치하지 않습니다.", latestMessage());

        logInWithAutoLogin(screen);
        assertEquals("login", shadowOf(screen).getResultIntent().getStringExtra("loginGbn"));
        SessionStore session = new SessionStore(screen);
        assertEquals("testuser", session.getUserID());
        assertTrue(session.getAutoLoginButtonYn());
        // the member is kept as the PIN, pattern and auto-login read it
        assertEquals("Y", session.getAutoLogin());
        assertEquals(app.auth3.User.MemberType.User, session.getAutoLoginType());
        assertEquals("100001", session.getUser().getMemberNo());
        assertEquals("testuser", session.getLoginIdForSimpleLogin());
    }

    /** Ticks the auto-login box, logs testuser in and declines the simple login offer. */
    private static void logInWithAutoLogin(LoginMember screen) {
        android.widget.CheckBox autoLogin = screen.findViewById(ViewIds.checkbox_LoginMemberFragment_AutoLogin);
        autoLogin.setChecked(false);
        autoLogin.performClick();
        login(screen, "testuser", "test1234!");
        declineTheSimpleLoginOfferAndReturn(screen);
    }

    /** testuser (PIN 123456, pattern 14753 at the stand-in on the base domain) logged in on the login screen, auto-login ticked. */
    public static void memberLoggedIn() {
        logInWithAutoLogin(openMemberLogin().get());
    }

    /** testuser logged in on the login screen with the auto-login box unticked. */
    public static void memberLoggedInWithoutAutoLogin() {
        LoginMember screen = openMemberLogin().get();
        ((android.widget.CheckBox) screen.findViewById(ViewIds.checkbox_LoginMemberFragment_AutoLogin)).setChecked(false);
        login(screen, "testuser", "test1234!");
        declineTheSimpleLoginOfferAndReturn(screen);
    }

    @Test
    public void firstMemberLoginLogsInAndReturnsToTheCaller() {
        AppConfig.gBaseDomain = server.getBaseUrl();
        LoginFirstMember screen = firstMemberLogin();
        declineTheSimpleLoginOfferAndReturn(screen);
        assertEquals("testuser", new SessionStore(screen).getUserID());
    }

    /** The first-member login screen with testuser's id and password typed, auto-login ticked, and login pressed. */
    private static LoginFirstMember firstMemberLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginFirstMember.class)
                .putExtra("memberGbnCode", AppConfig.sMemberGbnUser);
        LoginFirstMember screen = Robolectric.buildActivity(LoginFirstMember.class, intent).setup().get();
        ((android.widget.CheckBox) screen.findViewById(ViewIds.checkbox_LoginMemberFragment_AutoLogin)).setChecked(true);
        ((EditText) screen.findViewById(ViewIds.editText_LoginMemberFragment2_LoginID)).setText("testuser");
        ((EditText) screen.findViewById(ViewIds.linearLayout_LoginMemberFragment_Password).findViewById(ViewIds.editText)).setText("test1234!");
        screen.findViewById(ViewIds.button_LoginMemberFragment2_Login).performClick();
        return screen;
    }

    /** A member without a PIN or pattern is offered the simple login first; closing it, the login screen returns to its caller. */
    private static void declineTheSimpleLoginOfferAndReturn(Activity screen) {
        settle(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent offer = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PopupSimpleLogin.class.getName(), offer.getComponent().getClassName());
        shadowOf(screen).receiveResult(offer, Activity.RESULT_CANCELED, null);
        settle(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** Types the id, then the password on the secure keypad, and presses login. */
    private static void login(LoginMember screen, String id, String password) {
        ((EditText) screen.findViewById(ViewIds.editText_LoginMemberFragment_LoginID)).setText(id);
        ((EditText) screen.findViewById(ViewIds.linearLayout_LoginMemberFragment_Password).findViewById(ViewIds.editText)).setText(password);
        screen.findViewById(ViewIds.button_LoginMemberFragment_Login).performClick();
    }

    @Test
    public void snsSignInLogsTheLinkedMemberInAndACancelLeavesTheScreenAsItWas() {
        AppConfig.gBaseDomain = server.getBaseUrl();
        SnsSignIn.setAnswer(SnsSignIn.Answer.Cancel.INSTANCE);
        LoginMember screen = openMemberLogin().get();
        screen.findViewById(ViewIds.button_LoginMemberFragment_Kakao).performClick();
        assertTrue(!screen.isFinishing());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        SnsSignIn.setAnswer(new SnsSignIn.Answer.SignIn("kakao-100001"));
        screen.findViewById(ViewIds.button_LoginMemberFragment_Kakao).performClick();
        settle(screen::isFinishing);
        SnsSignIn.setAnswer(SnsSignIn.Answer.Cancel.INSTANCE);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("login", shadowOf(screen).getResultIntent().getStringExtra("loginGbn"));
    }

    @Test
    public void googleButtonStartsTheSignInIntent() {
        LoginMember screen = openMemberLogin().get();
        screen.findViewById(ViewIds.button_LoginMemberFragment_Google).performClick();
        Intent signIn = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", signIn.getComponent().getClassName());
    }

    @Test
    public void simpleLoginPopupSetsAPinTypedTwiceWithWhichTheNextLoginScreenLogsIn() {
        AppConfig.gBaseDomain = server.getBaseUrl();
        memberLoggedIn();
        PopupSimpleLogin popup = Robolectric.buildActivity(PopupSimpleLogin.class).setup().get();
        popup.findViewById(ViewIds.button_PopupSimpleLogin_Pattern).performClick();
        Intent next = shadowOf(popup).getNextStartedActivity();
        assertEquals(LoginPattern.class.getName(), next.getComponent().getClassName());
        assertEquals("패턴설정", next.getStringExtra("menuTitle"));

        popup.findViewById(ViewIds.button_PopupSimpleLogin_Pin).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LoginPinBottomSheetFragment sheet = (LoginPinBottomSheetFragment) popup.getSupportFragmentManager().getFragments().get(0);
        EditText keypad = sheet.requireView().findViewById(ViewIds.fl_secure_keypad).findViewById(ViewIds.editText);
        keypad.setText("123456");
        keypad.setText("123456");
        settle(popup::isFinishing);
        assertEquals("Y", new SessionStore(popup).getLoginPassPin());

        // a PIN login first passes the app-integrity check at the inspect server of the app's setting
        com.ixvivia.jaltatix.server.JaltaTixServer inspect = BackendStandIn.inspectServer();
        try {
            pinLogin();
        } finally {
            inspect.stop();
        }
    }

    @Test
    public void patternSetAsksTwiceRefusesTooFewDotsOrAMismatchThenTheNextLoginScreenLogsInWithIt() {
        AppConfig.gBaseDomain = server.getBaseUrl();
        memberLoggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginPattern.class).putExtra("menuTitle", "패턴설정");
        LoginPattern screen = Robolectric.buildActivity(LoginPattern.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        View grid = ((ViewGroup) screen.findViewById(ViewIds.patternParentView)).getChildAt(0);
        TextView title = screen.findViewById(ViewIds.textView_LoginPatternFragment_Title);

        draw(grid, 1, 2, 3);
        assertEquals("4개 이상의 점을 연결해 주세요.", ShadowToast.getTextOfLatestToast());
        draw(grid, 1, 4, 7, 5, 3);
        assertEquals("다시 한번 그려주세요", title.getText().toString());
        draw(grid, 1, 4, 7, 8, 9);
        assertEquals("패턴이 일치하지 않습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("사용하실 패턴을 그려주세요.", title.getText().toString());

        draw(grid, 1, 4, 7, 5, 3);
        draw(grid, 1, 4, 7, 5, 3);
        settle(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Y", new SessionStore(screen).getLoginPassPattern());

        // the next login screen opens the pattern login (the last login type)
        LoginMember member = openMemberLogin().get();
        patternLogin(Robolectric.buildActivity(LoginPattern.class, shadowOf(member).getNextStartedActivityForResult().intent).setup().get());
    }

    @Test
    public void pinButtonPassesTheIntegrityCheckAndOpensTheSimpleLogin() throws Exception {
        com.ixvivia.jaltatix.server.JaltaTixServer inspect = BackendStandIn.inspectServer(true);
        AppConfig.storeRelease = true; // the release screens run the integrity check
        try {
            LoginMember screen = openMemberLogin().get();
            ((android.widget.CheckBox) screen.findViewById(ViewIds.checkbox_LoginMemberFragment_AutoLogin)).setChecked(true);
            screen.findViewById(ViewIds.button_LoginMemberFragment_LoginPin).performClick();
            settle(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
            assertEquals(LoginFirstMember.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        } finally {
            AppConfig.storeRelease = false;
            inspect.stop();
        }
    }

    @Test
    public void releaseSimpleLoginButtonOpensTheSimpleLoginPage() {
        AppConfig.storeRelease = true;
        try {
            LoginMember screen = openMemberLogin().get();
            screen.findViewById(ViewIds.button_simple_Login).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(kr.co.calronex.cha.android.common.WebCommon.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getStringExtra("targetUrl").endsWith(AppConfig.sSimpleLoginUrl));
        } finally {
            AppConfig.storeRelease = false;
        }
    }

    @Test
    public void theNextLoginScreenFillsInTheIdOnlyWhenSaveIdWasTicked() {
        AppConfig.gBaseDomain = server.getBaseUrl();
        LoginMember screen = openMemberLogin().get();
        ((android.widget.CheckBox) screen.findViewById(ViewIds.checkbox_LoginMemberFragment_SaveID)).setChecked(true);
        login(screen, "testuser", "test1234!");
        declineTheSimpleLoginOfferAndReturn(screen);

        LoginMember next = openMemberLogin().get();
        assertEquals("testuser", ((EditText) next.findViewById(ViewIds.editText_LoginMemberFragment_LoginID)).getText().toString());
        ((android.widget.CheckBox) next.findViewById(ViewIds.checkbox_LoginMemberFragment_SaveID)).setChecked(false);
        login(next, "testuser", "test1234!");
        settle(next::isFinishing);
        assertEquals("", ((EditText) openMemberLogin().get().findViewById(ViewIds.editText_LoginMemberFragment_LoginID)).getText().toString());
    }

    @Test
    public void firstMemberLoginRefusesAFakedApp() throws Exception {
        com.ixvivia.jaltatix.server.JaltaTixServer inspect = BackendStandIn.inspectServer(false);
        AppConfig.storeRelease = true; // the release screens run the integrity check
        try {
            AppConfig.gBaseDomain = server.getBaseUrl();
            LoginFirstMember screen = firstMemberLogin();
            // the refusal (its text is the SDK's hidden message) stands in front of the screen, which logged nobody in
            String appName = screen.getString(app.main.StringRes.app_name);
            settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && appName.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertEquals(appName, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            assertTrue(new SessionStore(screen).getUserID().isEmpty());
        } finally {
            AppConfig.storeRelease = false;
            inspect.stop();
        }
    }

    /** The next login screen opens the PIN sheet (the last login type); a wrong PIN is counted, the right one logs in. */
    private void pinLogin() {
        LoginMember screen = openMemberLogin().get();
        shadowOf(Looper.getMainLooper()).idle();
        LoginPinBottomSheetFragment sheet = null;
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof LoginPinBottomSheetFragment) sheet = (LoginPinBottomSheetFragment) f;
        }
        EditText keypad = sheet.requireView().findViewById(ViewIds.fl_secure_keypad).findViewById(ViewIds.editText);
        TextView error = sheet.requireView().findViewById(ViewIds.tv_error);

        keypad.setText("111111");
        settle(() -> error.length() > 0);
        assertEquals("번호가 일치하지 않습니다.(1/5)", error.getText().toString());

        keypad.setText("123456");
        settle(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** Wrong patterns are counted up to the server's reset page, then the right one logs in. */
    private static void patternLogin(LoginPattern screen) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        View grid = ((ViewGroup) screen.findViewById(ViewIds.patternParentView)).getChildAt(0);
        TextView count = screen.findViewById(ViewIds.textView_LoginPatternFragment_TitleSub);

        draw(grid, 1, 2, 3, 6);
        settle(() -> count.getText().toString().startsWith("틀린"));
        assertEquals("틀린 횟수(1/5)", count.getText().toString());
        assertEquals("패턴이 일치하지 않습니다.", ShadowToast.getTextOfLatestToast());
        for (int n = 2; n <= 4; n++) {
            String counted = "틀린 횟수(" + n + "/5)";
            draw(grid, 1, 2, 3, 6);
            settle(() -> counted.equals(count.getText().toString()));
        }
        // past the limit the server sends the member to its pattern reset page
        draw(grid, 1, 2, 3, 6);
        settle(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        assertEquals(server.getBaseUrl() + "/public/member/patternReset.kbc",
                shadowOf(screen).getNextStartedActivityForResult().intent.getStringExtra("targetUrl"));

        draw(grid, 1, 4, 7, 5, 3);
        settle(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** Drags a finger through the dots (1-9, row by row) of the pattern grid. */
    private static void draw(View grid, int... dots) {
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = grid.getWidth() * (((dots[i] - 1) % 3) * 2 + 1) / 6f;
            float y = grid.getHeight() * (((dots[i] - 1) / 3) * 2 + 1) / 6f;
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == dots.length - 1) grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
