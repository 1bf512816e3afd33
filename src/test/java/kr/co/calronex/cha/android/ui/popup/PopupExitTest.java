package kr.co.calronex.cha.android.ui.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.main.ViewIds;

/** The exit popup shows the app information it is opened with; its buttons end the process. */
@RunWith(RobolectricTestRunner.class)
public class PopupExitTest {

    @Test
    public void showsTheAppInformationItIsOpenedWith() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopupExit.class)
                .putExtra("appInfo", "버전 4.2.0");
        PopupExit popup = Robolectric.buildActivity(PopupExit.class, intent).setup().get();
        assertEquals("버전 4.2.0", ((TextView) popup.findViewById(ViewIds.textView_app_info)).getText().toString());
    }

    /** SecurityScanner's default popup opens it without app information; its close button still ends the app. */
    @Test
    public void opensWithoutAppInformationAndItsCloseButtonEndsTheApp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopupExit.class).putExtra("menuTitle", "바이러스");
        PopupExit popup = Robolectric.buildActivity(PopupExit.class, intent).setup().get();
        System.setSecurityManager(new SecurityManager() { // the process exit, which the test JVM refuses
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
            @Override public void checkPermission(java.security.Permission perm) { }
        });
        try {
            popup.findViewById(ViewIds.imageButton_DialogExit_Close).performClick();
            fail("the close button did not end the app");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(popup.isFinishing());
    }
}
