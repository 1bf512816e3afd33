/*
 * Caches app, engine, OS and product metadata in static fields and serves them by numeric id, so
 * callers can ask for a value by enum ordinal. initialize must run first: it fills OSInformation,
 * the ANDROID_ID, the engine version parsed from SDKManager.getVersion, and the app package,
 * version code and name, then records the product id. Later calls do nothing. Until then, integer
 * fields read -17 and string fields read null. getString answers only the four text ids and getInt
 * only the numeric ones.
 */
package com.telsarix.enginesdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("deprecation")
public class MetadataManager {
    /**
     * Identifiers of the metadata values.
     */
    public enum ID {
        METADATA_ID_OS_MAJOR, // 0
        METADATA_ID_OS_MINOR, // 1
        METADATA_ID_OS_PATCH, // 2
        METADATA_ID_OS_BUILD, // 3
        METADATA_ID_ENGINE_MAJOR, // 4
        METADATA_ID_ENGINE_MINOR, // 5
        METADATA_ID_ENGINE_PATCH, // 6
        METADATA_ID_ENGINE_BUILD, // 7
        METADATA_ID_PRODUCT_ID, // 8
        METADATA_ID_APP_PACKAGE_NAME, // 9
        METADATA_ID_APP_VERSION_CODE, // 10
        METADATA_ID_ANDROID_ID, // 11
        METADATA_ID_DEVICE_NAME, // 12
        METADATA_ID_APP_VERSION_NAME, // 13
        METADATA_ID_MAX // 14
    }

    /**
     * Cached once so getString and getInt can map an ordinal back to its ID without building a new
     * array on each call.
     */
    private static ID[] ID_SET = ID.values();

    private static boolean isInitialized = false;
    /**
     * Marks an integer value as not yet set or not obtainable; it remains when the engine version
     * string fails to parse or the package lookup fails.
     */
    private static final int INT_INIT_VALUE = -17;

    private static String APP_PACKAGE_NAME = null;
    private static int APP_VERSION_CODE = INT_INIT_VALUE;
    private static String APP_VERSION_NAME = null;
    private static int ENGINE_VERSION_MAJOR = INT_INIT_VALUE;
    private static int ENGINE_VERSION_MINOR = INT_INIT_VALUE;
    private static int ENGINE_VERSION_PATCH = INT_INIT_VALUE;
    private static int ENGINE_VERSION_BUILD = INT_INIT_VALUE;
    private static int PRODUCT_CODE = INT_INIT_VALUE;
    private static String ANDROID_ID = null;
    private static final String ENGINE_VERSION_REGEX = "(\\d+)\\.(\\d+)\\.(\\d+)\\.(\\d+) \\(Build \\d+\\)";


    @SymIndex.STIndex(index = 118)
    public static String getString(int idinex) {
        // An index of 15 or more returns null. METADATA_ID_MAX (14) and the numeric ids are in
        // range but match no case, so they also return null.
        if (ID_SET.length <= idinex) {
            return null;
        }
        String result = null;
        switch (ID_SET[idinex]) {
            case METADATA_ID_ANDROID_ID:
                result = ANDROID_ID;
                break;
            case METADATA_ID_APP_PACKAGE_NAME:
                result = APP_PACKAGE_NAME;
                break;
            case METADATA_ID_DEVICE_NAME:
                result = OSInformation.DEVICE_NAME;
                break;
            case METADATA_ID_APP_VERSION_NAME:
                result = APP_VERSION_NAME;
                break;
        }
        return result;
    }

    @SymIndex.STIndex(index = 117)
    public static int getInt(int idinex) {
        if (ID_SET.length <= idinex) {
            // Out-of-range indexes return -18. This differs from the -15 returned for in-range ids
            // with no integer value, such as METADATA_ID_ANDROID_ID, and from the -17 of fields
            // never set.
            return -15 - 3;
        }
        int result = -15;
        switch (ID_SET[idinex]) {
            case METADATA_ID_OS_MAJOR:
                result = OSInformation.MAJOR_VERSION;
                break;
            case METADATA_ID_OS_MINOR:
                result = OSInformation.MINOR_VERSION;
                break;
            case METADATA_ID_OS_PATCH:
                result = OSInformation.PATCH_VERSION;
                break;
            case METADATA_ID_OS_BUILD:
                result = OSInformation.BUILD_VERSION;
                break;
            case METADATA_ID_ENGINE_MAJOR:
                result = ENGINE_VERSION_MAJOR;
                break;
            case METADATA_ID_ENGINE_MINOR:
                result = ENGINE_VERSION_MINOR;
                break;
            case METADATA_ID_ENGINE_PATCH:
                result = ENGINE_VERSION_PATCH;
                break;
            case METADATA_ID_ENGINE_BUILD:
                result = ENGINE_VERSION_BUILD;
                break;
            case METADATA_ID_PRODUCT_ID:
                result = PRODUCT_CODE;
                break;
            case METADATA_ID_APP_VERSION_CODE:
                result = APP_VERSION_CODE;
                break;
        }
        return result;
    }

    public static String getString(MetadataManager.ID id) {
        return getString(id.ordinal());
    }

    public static int getInt(MetadataManager.ID id) {
        return getInt(id.ordinal());
    }

    /**
     * Being synchronized, with the isInitialized flag, makes concurrent first calls fill the
     * fields once; later calls return early and keep the first context and product id, even if
     * they differ. Arguments are checked before the flag, so bad input throws even after
     * initialization.
     */
    static synchronized void initialize(Context context, String architecture, int productId) {
        if (context == null || architecture == null || productId < 0) {
            throw new IllegalArgumentException("Invalid Argument(s).");
        }

        if (isInitialized) {
            return;
        }

        // The boolean result is ignored; setAndroidId below reads OSInformation.ANDROID_ID and
        // falls back to its own lookup if that is still null, so it must run after this line.
        OSInformation.setInformation(context, architecture);
        setAndroidId(context);
        setEngineVersion();
        setApplicationVersion(context);

        PRODUCT_CODE = productId;

        isInitialized = true;
    }

    @SuppressLint("HardwareIds")
    private static void setAndroidId(Context context) {
        if (OSInformation.ANDROID_ID != null) {
            ANDROID_ID = OSInformation.ANDROID_ID;
        } else {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId == null) {
                ANDROID_ID = null;
            } else {
                // Ensures a single "0x" prefix, matching the form OSInformation stores; for
                // example, "abc123" becomes "0xabc123".
                if (androidId.startsWith("0x")) {
                    ANDROID_ID = androidId;
                } else {
                    ANDROID_ID = "0x" + androidId;
                }
            }
        }
    }

    private static void setApplicationVersion(Context context) {
        try {
            APP_PACKAGE_NAME = context.getPackageName();
            PackageInfo pi = context.getPackageManager().getPackageInfo(APP_PACKAGE_NAME, 0);
            APP_VERSION_CODE = pi.versionCode;
            // A missing versionName is stored as the text "null" rather than a null reference, so
            // getString for this id returns a non-null value once the lookup succeeds.
            APP_VERSION_NAME = (pi.versionName == null) ? "null" : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On lookup failure the version name keeps whatever it held before, which is null on
            // first initialization.
            APP_VERSION_CODE = INT_INIT_VALUE;
            APP_PACKAGE_NAME = null;
        }
    }

    private static void setEngineVersion() {
        String engineVersion = com.telsarix.enginesdk.SDKManager.getVersion();
        Pattern pattern = Pattern.compile(ENGINE_VERSION_REGEX);
        Matcher m = pattern.matcher(engineVersion);

        boolean matched = m.matches();
        // The pattern always has four groups, so the switch reaches case 4; when matches() fails,
        // that case falls into default and all four fields are reset to -17.
        switch (m.groupCount()) {
            case 4:
                if (matched) {
                    ENGINE_VERSION_MAJOR = Integer.parseInt(m.group(1));
                    ENGINE_VERSION_MINOR = Integer.parseInt(m.group(2));
                    ENGINE_VERSION_PATCH = Integer.parseInt(m.group(3));
                    ENGINE_VERSION_BUILD = Integer.parseInt(m.group(4));
                    break;
                }
                // no break.
            default:
                ENGINE_VERSION_MAJOR = INT_INIT_VALUE;
                ENGINE_VERSION_MINOR = INT_INIT_VALUE;
                ENGINE_VERSION_PATCH = INT_INIT_VALUE;
                ENGINE_VERSION_BUILD = INT_INIT_VALUE;
                break;
        }
    }
}
