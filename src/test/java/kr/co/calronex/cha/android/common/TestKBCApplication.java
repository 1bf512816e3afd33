package kr.co.calronex.cha.android.common;

import kr.co.calronex.cha.android.cert.TestAndroidKeyStore;

/**
 * The app's Application under Robolectric, with the device's "AndroidKeyStore" (which Robolectric
 * lacks) installed first, so the session store can make its master key.
 */
public class TestKBCApplication extends KBCApplication {
    @Override
    public void onCreate() {
        TestAndroidKeyStore.installDevice();
        super.onCreate();
    }
}
