/*
 * Writes a diagnostic dump to SDKLogger under a product name: a header, the installed-application
 * list, then the output of several shell commands. These cover the package list with installers,
 * processes, system library and framework listings, PATH directory listings, mounts and system
 * properties, and each is logged one line per call. make returns 0 when every step completes, and
 * -1 on null arguments or at the first exception.
 */
package com.telsarix.enginesdk;

import android.content.Context;
import android.os.Build;

class InformationLog {
    private static final String TAG = "InformationLog";

    private static void logString(String text, String product_name) {
        for (String line : text.split("\n")) {
            SDKLogger.instantLog(product_name, TAG, line, true);
        }
    }

    protected static int make(Context context, String product_name) {
        if (context == null || product_name == null) return -1;
        try {
            SDKLogger.instantLog(product_name, TAG, "[Information log]", false);
            logString(InformationGetter.getApplicationList(context), product_name);

            String ps_command = "pm list packages";
            // On API 26 (Oreo) and later the listing also requests version codes, giving "pm list
            // packages -i --show-versioncode".
            ps_command += " -i";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ps_command += " --show-versioncode";
            }
            logString(InformationGetter.getShellCmdResult(ps_command), product_name);
            logString(InformationGetter.getShellCmdResult("ps"), product_name);
            logString(InformationGetter.getShellCmdResult("ls -l /system/lib"), product_name);
            logString(InformationGetter.getShellCmdResult("ls -l /system/lib64"), product_name);
            logString(InformationGetter.getShellCmdResult("ls -l /system/framework"), product_name);
            logString(InformationGetter.getFileListInEnvPaths(), product_name);
            logString(InformationGetter.getShellCmdResult("mount"), product_name);
            logString(InformationGetter.getShellCmdResult("getprop"), product_name);
        } catch (Exception e) {
            return -1;
        }
        return 0;
    }
}
