/*
 * Application subclass holding the overlay options and registering lifecycle callbacks that attach
 * an overlay when an activity starts and detach it when the activity stops. When touches are
 * blocked, each started activity also gets a window focus hook that switches the overlay between
 * touchable and pass-through. Setup first subscribes to SecureViewFilter preference changes, so
 * later changes to the "IF" or "IRED" keys detach or re-attach. detachSecureView undoes the
 * registration and every focus hook.
 */
package com.telsarix.enginesdk.secureview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.telsarix.enginesdk.SDKLogger;
import com.telsarix.enginesdk.SecureViewFilter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecureViewApplication extends Application {
    private static final String TAG = SecureViewApplication.class.getSimpleName();
    /**
     * Double-checked locking with a volatile field; this field is set only in getInstance.
     */
    private static volatile SecureViewApplication instance = null;

    /**
     * The three options default to true for onCreate and are overwritten by each setSecureView
     * call.
     */
    private boolean detection = true;
    private boolean blockTouch = true;
    private boolean flagSecure = true;
    /**
     * Activity classes whose instances, and subclasses, get no overlay; null or empty means every
     * activity gets one.
     */
    private List<Class<Activity>> exceptionList;
    /**
     * One focus hook per started activity while blockTouch is on, removed on destroy or by
     * clearCallbacks.
     */
    private final Map<Activity, WindowCallback> callbackMap = new HashMap<>();
    private SecureView secureView;
    /**
     * Replaced on every setup; unsubscribing removes only the latest listener.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener secureViewFilterListener = null;

    public static SecureViewApplication getInstance() {
        if (instance == null) {
            synchronized (SecureViewApplication.class) {
                if (instance == null) {
                    instance = new SecureViewApplication();
                }
            }
        }

        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        setSecureView(getApplicationContext(), detection, blockTouch, flagSecure);
    }

    @Override
    public void onTerminate() {
        detachSecureView(getApplicationContext(), true);

        super.onTerminate();
    }

    /**
     * Creates the SecureView lazily so the id is kept for later reads.
     */
    void setDeviceId(final int deviceId) {
        if (secureView == null) {
            secureView = new SecureView();
        }

        SDKLogger.normalLog(TAG, "setDeviceId into : " + deviceId);
        secureView.setDeviceId(deviceId);
    }

    int getEventDeviceId() {
        if (secureView == null) {
            // Before any SecureView exists there is no recorded id, so the sentinel is returned.
            return SecureView.NO_DEVICE_ID;
        }

        return secureView.getDeviceId();
    }

    @SafeVarargs
    final void setExceptionCase(Class<Activity>... exceptions) {
        // Arrays.asList gives a fixed-size view over the passed array.
        exceptionList = Arrays.asList(exceptions);
    }

    synchronized void setSecureView(final Context context, final boolean detection, final boolean blockTouch,
            final boolean flagSecure) {

        // Options are stored before the filter check, so a later filter change re-attaches with
        // them even if this call returns early.
        this.detection = detection;
        this.blockTouch = blockTouch;
        this.flagSecure = flagSecure;

        if (isFilteredForSetup(context)) {
            return;
        }

        SDKLogger.normalLog(TAG, "SecureView not filtered, detection : " + detection + ", blockTouch : " + blockTouch +
                ", flagSecure : " + flagSecure);

        final Application application = (Application) context.getApplicationContext();

        if (secureView == null) {
            secureView = new SecureView();
        }

        if (application != null) {
            try {
                // Unregistering first keeps repeated calls from leaving duplicate registrations;
                // only activities started after this get overlays.
                application.unregisterActivityLifecycleCallbacks(callbacks);
                application.registerActivityLifecycleCallbacks(callbacks);

            } catch (RuntimeException e) {
                SDKLogger.debugLog(TAG, "Exception while setting secureview : " + e.getMessage());
            }
        }
    }

    /**
     * Without a SecureView it only unregisters; otherwise it removes all overlays, optionally
     * unsubscribes, unregisters and cancels every focus hook.
     */
    void detachSecureView(final Context context, final boolean unsubscribeFilter) {
        final Application application = (Application) context.getApplicationContext();

        if (secureView == null) {
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(callbacks);
            }

            return;
        }

        secureView.detachAll(context);

        if (unsubscribeFilter) {
            SecureViewFilter.unListen(context, secureViewFilterListener);
        }

        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
        }

        clearCallbacks();
    }

    /**
     * Subscribes a new filter listener on every call as a side effect, then reports filtered when
     * any local filter applies or permission is missing, else defers to isFilteredFromMMSV.
     */
    private boolean isFilteredForSetup(final Context context) {
        final Context callerContext = context;

        SecureViewFilter.listen(context, secureViewFilterListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                if (key == null) {
                    return;
                }

                if (key.equals("IF") || key.equals("IRED")) {
                    boolean isFiltered = SecureViewFilter.isFiltered(callerContext);
                    boolean isExcepted = SecureViewFilter.isRemoteExceptionDevice(callerContext);

                    // Detaches but stays subscribed, so a later change to these keys can
                    // re-attach.
                    if (isFiltered || isExcepted) {
                        SDKLogger.normalLog(TAG, "filter listener changed, detach [isFiltered : " + isFiltered +
                                " | isException : " + isExcepted + "]");

                        detachSecureView(callerContext, false);
                    }

                    if (isExcepted || isFiltered) {
                        return;
                    }

                    SDKLogger.normalLog(TAG, "filter listener changed, attach");

                    // Re-running setup also subscribes a fresh listener through
                    // isFilteredForSetup.
                    setSecureView(callerContext, detection, blockTouch, flagSecure);
                }
            }
        });

        if (SecureViewFilter.isFiltered(context) || SecureViewFilter.isRemoteExceptionDevice(context) ||
            !SecureViewFilter.isPermitted()) {

            SDKLogger.normalLog(TAG, "operation not permitted");

            return true;
        }

        return SecureViewFilter.isFilteredFromMMSV();
    }

    private boolean checkIsNotPermitted() {
        return !SecureViewFilter.isPermitted();
    }

    private boolean checkCondition(final Activity activity) {
        if (activity.getWindow() == null) {
            return false;
        }

        // A missing window means no overlay; an empty exception list means every activity
        // qualifies.
        if (exceptionList == null || exceptionList.size() <= 0) {
            return true;
        }

        return checkClass(activity.getClass());
    }

    /**
     * Walks the superclass chain for each entry. Example: list [A], B extends A: B differs from A,
     * so checkClass(A) runs, matches and returns false, so B is excluded.
     */
    private boolean checkClass(Class<?> targetClass) {
        for (Class<?> activityClass : exceptionList) {
            if (targetClass.equals(activityClass)) {
                return false;
            }

            if (targetClass.getSuperclass() == null) {
                continue;
            }

            if (!checkClass(targetClass.getSuperclass())) {
                return false;
            }
        }

        return true;
    }

    private void clearCallbacks() {
        if (callbackMap == null) {
            return;
        }

        for (Map.Entry<Activity, WindowCallback> entry : callbackMap.entrySet()) {
            final Activity activity = entry.getKey();

            // Activities whose window is gone are skipped but still cleared from the map below.
            if (activity == null || activity.getWindow() == null) {
                continue;
            }

            entry.getValue().cancelIntercept(activity);
        }

        callbackMap.clear();
    }

    private final ActivityLifecycleCallbacks callbacks = new ActivityLifecycleCallbacks() {
        public void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {}

        public void onActivityResumed(final Activity activity) {}

        public void onActivityPaused(final Activity activity) {}

        public void onActivitySaveInstanceState(Activity activity, final Bundle outState) {}

        // The map entry is removed whatever cancelIntercept returns; a nonzero result is only
        // logged.
        public void onActivityDestroyed(final Activity activity) {
            final WindowCallback callback = callbackMap.get(activity);
            if (callback == null) {
                return;
            }

            final int res = callback.cancelIntercept(activity);

            callbackMap.remove(activity);

            if (res != 0) {
                SDKLogger.debugLog(TAG, "Cannot cancel window focus change : callback not exists");
            }
        }

        // Order: ensure a SecureView, skip excluded or windowless activities, tear everything down
        // (including the filter subscription) when not permitted, attach the overlay, then install
        // one focus hook per activity if blockTouch is on.
        public void onActivityStarted(final Activity activity) {
            if (secureView == null) {
                secureView = new SecureView();
            }

            if (!checkCondition(activity)) {
                return;
            }

            if (checkIsNotPermitted()) {
                detachSecureView(activity, true);

                SDKLogger.normalLog(TAG, "operation not permitted");

                return;
            }

            secureView.attachSecureView(activity, detection, blockTouch, flagSecure);

            if (!blockTouch) {
                SDKLogger.normalLog(TAG, "No window focus subscribing, current options (block touch disabled)");

                return;
            }

            if (callbackMap.containsKey(activity)) {
                return;
            }

            // If a view already has focus, the overlay switches to its touchable layout now rather
            // than waiting for the next focus change.
            if (activity.getWindow().getCurrentFocus() != null) {
                secureView.replaceView(activity, true, flagSecure);
            }

            /* for block touch */
            final WindowCallback callback = new WindowCallback() {
                @Override
                void onWindowFocus(final boolean hasFocus) {
                    secureView.replaceView(activity, hasFocus, flagSecure);
                }
            };

            final int res = callback.interceptWindowCallBack(activity);

            // Stored even when interception fails, so cancellation is still tried on destroy.
            callbackMap.put(activity, callback);

            if (res != 0) {
                SDKLogger.debugLog(TAG, "Cannot subscribe window focus change : callback not exists");
            }
        }

        // Removes only the overlay; the focus hook stays until destroy, so a restart reuses it
        // through the containsKey check.
        public void onActivityStopped(final Activity activity) {
            if (secureView == null) {
                return;
            }

            if (secureView.isViewAttached(activity.getClass())) {
                secureView.detachSecureView(activity);
            }
        }
    };
}
