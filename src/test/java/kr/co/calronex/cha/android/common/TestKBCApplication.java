package kr.co.calronex.cha.android.common;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import kr.co.calronex.cha.android.cert.TestAndroidKeyStore;
import org.robolectric.Robolectric;

/**
 * The app's Application under Robolectric, with the device's "AndroidKeyStore" (which Robolectric
 * lacks) installed first, so the session store can make its master key. As Android does at process start,
 * the manifest's content providers are created before the Application's onCreate (Robolectric does not).
 */
public class TestKBCApplication extends KBCApplication {
    @Override
    public void onCreate() {
        TestAndroidKeyStore.installDevice();
        try {
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers != null) for (ProviderInfo provider : providers) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
