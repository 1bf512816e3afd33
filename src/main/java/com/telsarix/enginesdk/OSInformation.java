/*
 * Holds static Android OS facts for MetadataManager: constants read from Build at class load, and
 * the version numbers, architecture and "0x"-prefixed ANDROID_ID filled in by setInformation.
 * setInformation splits the release string first and returns false early if that fails, leaving
 * ARCHITECTURE and ANDROID_ID unset.
 */
package com.telsarix.enginesdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

class OSInformation {
    static final int API_LEVEL = Build.VERSION.SDK_INT;
    static final String BUILD_NUMBER = Build.DISPLAY;
    static final String ANDROID_OS_VERSION = Build.VERSION.RELEASE;
    static int MAJOR_VERSION;
    static int MINOR_VERSION;
    static int PATCH_VERSION;
    static int BUILD_VERSION = 0;
    static final String DEVICE_NAME = Build.MODEL;
    static String ANDROID_ID = null;
    static String ARCHITECTURE = null;

    @SuppressLint("HardwareIds")
    static boolean setInformation(Context context, String arch) {
        if (!setOSVersion()) {
            return false;
        }

        OSInformation.ARCHITECTURE = arch;

        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            return false;
        }
        if (androidId.startsWith("0x")) {
            ANDROID_ID = androidId;
        } else {
            ANDROID_ID = "0x" + androidId;
        }

        return true;
    }

    private static boolean setOSVersion() {
        int dotIdx;
        try {
            // Parses up to three dot-separated parts; for example, "13" gives 13.0.0, "8.1" gives
            // 8.1.0 and "4.4.2" gives 4.4.2. A non-numeric major part sets all three to zero and
            // sets BUILD_VERSION to the API level.
            dotIdx = ANDROID_OS_VERSION.indexOf('.');
            if (dotIdx < 0) {
                MAJOR_VERSION = Integer.parseInt(ANDROID_OS_VERSION);
                MINOR_VERSION = 0;
                PATCH_VERSION = 0;
                return true; // major version only.
            }
            MAJOR_VERSION = Integer.parseInt(ANDROID_OS_VERSION.substring(0, dotIdx));
        } catch (Throwable t) {
            MAJOR_VERSION = 0;
            MINOR_VERSION = 0;
            PATCH_VERSION = 0;
            BUILD_VERSION = API_LEVEL;
            return false;
        }

        dotIdx += 1;
        try {
            final int dotIdx2 = ANDROID_OS_VERSION.indexOf('.', dotIdx);
            if (dotIdx2 < 0) {
                MINOR_VERSION = Integer.parseInt(ANDROID_OS_VERSION.substring(dotIdx));
                PATCH_VERSION = 0;
                return true;
            }
            MINOR_VERSION = Integer.parseInt(ANDROID_OS_VERSION.substring(dotIdx, dotIdx2));
            dotIdx = dotIdx2 + 1;
        } catch (Throwable t) {
            MINOR_VERSION = 0;
            PATCH_VERSION = 0;
            return false;
        }
        try {
            PATCH_VERSION = Integer.parseInt(ANDROID_OS_VERSION.substring(dotIdx));
        } catch (Throwable t) {
            PATCH_VERSION = 0;
            return false;
        }

        return true;
    }

}
