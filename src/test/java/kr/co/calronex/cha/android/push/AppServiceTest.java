package kr.co.calronex.cha.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import app.session.SessionStore;

import kr.co.calronex.cha.android.system.AppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** AppService as its callers start it (startService) and as Android ends it when the task is swiped away. */
@RunWith(RobolectricTestRunner.class)
public class AppServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SessionStore runningSession(String autoLogin) {
        SessionStore s = new SessionStore(app);
        s.setAppRunYn("Y");
        s.setChattingRoomID("room1");
        s.setChattingAuthToken("chat-token");
        s.setAutoLogin(autoLogin);
        s.setMemberGbnCode("031100");
        return s;
    }

    private AppService removeTask() {
        app.startService(new Intent(app, AppService.class));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppService.class.getName(), started.getComponent().getClassName());
        ServiceController<AppService> c = Robolectric.buildService(AppService.class, started).create().startCommand(0, 1);
        c.get().onTaskRemoved(new Intent());
        return c.get();
    }

    @Test
    public void taskRemovedEndsTheRunAndLogsOutWithoutAutoLogin() {
        SessionStore s = runningSession("N");
        AppService service = removeTask();
        assertEquals("N", s.getAppRunYn());
        assertEquals("", s.getChattingRoomID());
        assertEquals("", s.getChattingAuthToken());
        assertEquals("", s.getMemberGbnCode());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void taskRemovedKeepsTheMemberWithAutoLogin() {
        SessionStore s = runningSession("Y");
        AppService service = removeTask();
        assertEquals("N", s.getAppRunYn());
        assertEquals("031100", s.getMemberGbnCode());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
