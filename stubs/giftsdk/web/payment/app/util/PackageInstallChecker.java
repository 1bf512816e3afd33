// Stand-in for the payment module's install check (web.payment.app.util): whether a package is installed.
package web.payment.app.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageInstallChecker {
    private final Context context;

    public PackageInstallChecker(Context context) {
        this.context = context;
    }

    public boolean getPackageDownloadInstallState(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
