/*
 * Keeps device-level secure-view flags in a private SharedPreferences file named
 * "SecureViewFilter": a boolean filtered flag and an epoch-millisecond deadline for the
 * remote-exception state. Every method goes through instance(), which opens the file once and
 * caches it, so all readers, writers and change listeners share one handle. Two further checks
 * read other managers instead: isFilteredFromMMSV scans MMSVManager filter entries and isPermitted
 * asks SDKOperationManager.
 */
package com.telsarix.enginesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.telsarix.enginesdk.secureview.SecureViewFilterInfo;

import java.util.Set;

public class SecureViewFilter {
    private static final String FILTER_SP_NAME = "SecureViewFilter";
    /**
     * volatile makes the handle written inside the lock visible to threads that read it outside
     * the lock in instance().
     */
    private static volatile SharedPreferences PREFERENCES;

    public static final String KEY_IS_FILTERED_DEVICE = "IF";
    public static final String KEY_IS_REMOTE_EXCEPTION_DEVICE = "IRED";
    public static final String TAG = "SecureViewFilter";

    /**
     * Only the first call's Context opens the file; later contexts are ignored once the handle is
     * cached.
     */
    private static SharedPreferences instance(Context context) {
        if (null == PREFERENCES) {
            synchronized (SecureViewFilter.class) {
                if (null == PREFERENCES) {
                    PREFERENCES = context.getSharedPreferences(FILTER_SP_NAME, Context.MODE_PRIVATE);
                }
            }
        }
        return PREFERENCES;
    }


    /**
     * apply() updates the in-memory value at once and writes to disk in the background, so
     * isFiltered(Context) sees the new value immediately.
     */
    static synchronized void isFiltered(Context context, boolean filered) {
        SharedPreferences sp = instance(context);
        sp.edit().putBoolean(KEY_IS_FILTERED_DEVICE, filered).apply();
    }

    /**
     * A missing manager or filter set counts as not filtered; one entry that excludes the device
     * is enough.
     */
    public static boolean isFilteredFromMMSV() {
        MMSVManager mmsvManager = MMSVManager.getInstance();
        if (mmsvManager == null) return false;

        Set<SecureViewFilterInfo> filterInfo = mmsvManager.getSecureViewFilter();
        if (filterInfo == null) return false;

        for (SecureViewFilterInfo info : filterInfo) {
            if (info.filterOutThisDevice()) {
                return true;
            }
        }

        return false;
    }

    public static boolean isPermitted() {
        SDKOperationManager operationManager = SDKOperationManager.getInstance();
        // No operation manager means permission is granted; otherwise it is enough for either
        // operation 16 or 64 to be allowed.
        if (operationManager == null) return true;

        return operationManager.isAllowedOrUninitialized(16)
                || operationManager.isAllowedOrUninitialized(64);
    }

    public static boolean isRemoteExceptionDevice(Context context) {
        SharedPreferences sp = instance(context);
        // The stored value is a deadline. With until = now + 60000 the device counts as a
        // remote-exception device for one minute, and the default 0 means never.
        return sp.getLong(KEY_IS_REMOTE_EXCEPTION_DEVICE, 0) > System.currentTimeMillis();
    }

    public static void listen(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SharedPreferences sp = instance(context);
        sp.registerOnSharedPreferenceChangeListener(listener);
    }


    static synchronized void setRemoteExceptionDateUntil(Context context, long until) {
        SharedPreferences sp = instance(context);
        sp.edit().putLong(KEY_IS_REMOTE_EXCEPTION_DEVICE, until).apply();
    }

    public static void unListen(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SharedPreferences sp = instance(context);
        sp.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public static boolean isFiltered(Context context) {
        SharedPreferences sp = instance(context);
        return sp.getBoolean(KEY_IS_FILTERED_DEVICE, false);
    }
}
