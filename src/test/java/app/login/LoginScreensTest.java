package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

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
    public void patternSetAsksTwiceAndRefusesTooFewDotsAndAMismatch() {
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
