/*
 * Stands in for the RxActivityResult library (not in the registry). The launch screen only
 * registers the application, which the library needs to follow the activity in front; this keeps
 * that activity the same way.
 */
package rx_activity_result2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class RxActivityResult {
    private static Application application;
    private static WeakReference<Activity> current = new WeakReference<>(null);

    private RxActivityResult() {
    }

    public static void register(Application app) {
        if (application == app) return;
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { current = new WeakReference<>(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { current = new WeakReference<>(activity); }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }
}
