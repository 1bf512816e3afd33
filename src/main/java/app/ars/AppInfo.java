/*
 * Reads the app's own version name from the package manager, returning an empty string when the
 * lookup throws.
 */
package app.ars;

import android.content.Context;

public abstract class AppInfo {
    public static String getVersionName(Context context) {
        String str;
        try {
            str = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            Logger.log("versionName: %s", str);
        } catch (Exception e) {
            Logger.log(e);
            str = "";
        }
        return str;
    }
}
