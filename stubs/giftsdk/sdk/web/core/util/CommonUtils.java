// Stand-in for the gift SDK's helpers (sdk.web.core.util): weekday names and the permission check.
package sdk.web.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class CommonUtils {
    private static final String[] WEEKDAYS = {"일요일", "월요일", "화요일", "수요일", "목요일", "금요일", "토요일"};

    /** @param weekday Calendar.DAY_OF_WEEK (1 = Sunday) */
    public static String getWeekDay(int weekday) {
        return WEEKDAYS[weekday - 1];
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
