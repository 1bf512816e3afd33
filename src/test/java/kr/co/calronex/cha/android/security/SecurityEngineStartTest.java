package kr.co.calronex.cha.android.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import app.security.SecurityScanner;
import kr.co.calronex.cha.android.common.KBCApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The security engine as the app starts it: its licence is not shipped (and its native library is not
 * here), so the engine refuses to start, and the launch's scan takes its error path without a verdict.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityEngineStartTest {

    @Test
    public void withoutItsLicenceTheEngineRefusesAndTheLaunchScanGivesNoVerdict() {
        KBCApplication app = (KBCApplication) RuntimeEnvironment.getApplication();
        assertNull(app.MSDKManager);

        SecurityScanner.INSTANCE.runEngineSDK(app);

        SharedPreferences detected = app.getSharedPreferences("dInfo", Context.MODE_PRIVATE);
        assertFalse(detected.contains("rcDetected"));
        assertFalse(detected.contains("avDetected"));
    }
}
