// Stand-in for the Molecule SDK's log helper (not in the tree): writes to android.util.Log.
package com.tg360.moleculeuniversal.moleculeanalytics.util;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
