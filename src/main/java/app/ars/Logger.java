package app.ars;

import android.util.Log;

/**
 * Log output of the ARS library; silent unless enabled (ArsSettings.setLogEnable).
 */
public final class Logger {
    private static final String TAG = "ARS";

    public static boolean enabled = false;

    public static void log(String message) {
        if (enabled) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void log(String format, Object... args) {
        if (enabled) {
            Log.d(TAG, String.format(format, args));
        }
    }

    public static void log(Throwable t) {
        if (enabled) {
            Log.e(TAG, String.valueOf(t), t);
        }
    }

    public static void log(int priority, Throwable t, String message, Object... args) {
        if (enabled) {
            String text = message == null ? String.valueOf(t) : String.format(message, args);
            Log.println(priority, TAG, t == null ? text : text + "\n" + Log.getStackTraceString(t));
        }
    }

    public static void debug(String message) {
        log(message);
    }

    public static void debug(String format, Object... args) {
        log(format, args);
    }

    public static void debugFormat(String format, Object... args) {
        log(format, args);
    }

    public static void error(Throwable t) {
        log(t);
    }

    public static void logError(Throwable t) {
        log(t);
    }
}
