package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.main.ViewIds;
import app.session.AppConfig;
import kr.co.calronex.cha.android.ui.login.LoginMember;
import kr.co.calronex.cha.android.ui.login.LoginPattern;
import kr.co.calronex.cha.android.ui.popup.PopupSimpleLogin;
import login.LoginPinBottomSheetFragment;
import sns.SnsSignIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Screen-level login jobs, through the Hilt bases that the app's DI root injects on attach.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    private ActivityController<LoginMember> openMemberLogin() {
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
    public void cancelledSnsSignInLeavesTheScreenAsItWas() {
        SnsSignIn.setAnswer(SnsSignIn.Answer.Cancel.INSTANCE);
        LoginMember screen = openMemberLogin().get();
        screen.findViewById(ViewIds.button_LoginMemberFragment_Kakao).performClick();
        assertTrue(!screen.isFinishing());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void simpleLoginPopupOpensThePinSheetOrThePatternScreen() {
        PopupSimpleLogin popup = Robolectric.buildActivity(PopupSimpleLogin.class).setup().get();
        popup.findViewById(ViewIds.button_PopupSimpleLogin_Pin).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(popup.getSupportFragmentManager().getFragments().get(0) instanceof LoginPinBottomSheetFragment);

        popup.findViewById(ViewIds.button_PopupSimpleLogin_Pattern).performClick();
        Intent next = shadowOf(popup).getNextStartedActivity();
        assertEquals(LoginPattern.class.getName(), next.getComponent().getClassName());
        assertEquals("패턴설정", next.getStringExtra("menuTitle"));
    }

    @Test
    public void patternScreenHostsThePatternFragment() {
        LoginPattern screen = Robolectric.buildActivity(LoginPattern.class).setup().get();
        assertNotNull(screen.findViewById(ViewIds.patternParentView));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
