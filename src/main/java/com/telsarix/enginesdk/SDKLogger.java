/*
 * Validates arguments and then forwards log writes to a native library loaded when the class
 * initializes, returning the native status code or a local error code. A normal log path must be
 * set through initialize before setDebugLog accepts a separate debug path. Both paths are kept in
 * static fields and cleared together by release, so a second initialize with another path is
 * refused until release succeeds. The three setup methods are synchronized on the class, while the
 * write methods are not. instantLog and makeLogcatDump take their own target file and create its
 * parent folders when needed.
 */
package com.telsarix.enginesdk;

import java.io.File;

public class SDKLogger {

    private static final int MAX_LOG_SIZE = 4000;
    private static final int LOG_TRUNC = 512;
    private static final int LOG_APPEND = 1024;

    /**
     * Set only after the native open returns 0, so a failed open leaves the logger uninitialized
     * and a retry is allowed.
     */
    private static String NORMAL_LOG_PATH;
    private static String DEBUG_LOG_PATH;

    /**
     * Returns -15 when tag or message is null or empty, and -20 when their combined length exceeds
     * 4000. For example, a 10-char tag with a 3990-char message (4000) passes, but with 3991 chars
     * it fails. The same checks guard every write method here.
     */
    public static int debugLog(String tag, String message) {
        if (!(tag == null || message == null || SDKUtils.isEmptyString(tag) || SDKUtils.isEmptyString(message))) {
            if (tag.length() + message.length() > 4000) {
                return -20;
            }
            return f(tag, message);
        }
        return -15;
    }

    protected static synchronized int initialize(String logFilePath) throws IllegalArgumentException {
        if (logFilePath == null) {
            throw new IllegalArgumentException("Log file path cannot be null.");
        }
        // The parent folder must exist as a directory. It is created with mkdirs when missing, and
        // an existing file of that name stops setup with an exception.
        File logPathFile = new File(logFilePath).getParentFile();
        if (logPathFile.exists()) {
            if (!logPathFile.isDirectory()) {
                throw new IllegalArgumentException("Can not make folder in log file(Exist a file of folder name).");
            }
        } else if (!logPathFile.mkdirs()) {
            throw new IllegalArgumentException("Can not make folder in log file(Invalid log path).");
        }
        // Repeat calls return 2 for the same path and -16 for a different one, without calling the
        // native side again.
        if (NORMAL_LOG_PATH != null) {
            return logFilePath.equals(NORMAL_LOG_PATH) ? 2 : -16;
        } else {
            int initializeNative = b(logFilePath);
            if (initializeNative == 0) {
                NORMAL_LOG_PATH = logFilePath;
            }
            return initializeNative;
        }
    }

    public static int instanLog(String tag, String message) {
        if (!(tag == null || message == null || SDKUtils.isEmptyString(tag) || SDKUtils.isEmptyString(message))) {
            if (tag.length() + message.length() > 4000) {
                return -20;
            }
            return ay(tag, message);
        }
        return -15;
    }

    public static int instantLog(String filePath, String tag, String message, boolean doesAppend) {
        if (filePath == null || tag == null || message == null || SDKUtils.isEmptyString(tag) || SDKUtils.isEmptyString(message)) {
            return -15;
        }
        if (tag.length() + message.length() > 4000) {
            return -20;
        }
        File file = new File(filePath).getParentFile();
        // The chosen constant is passed through as the mode argument of the native write.
        int val = doesAppend ? LOG_APPEND : LOG_TRUNC;
        if (file.exists()) {
            if (!file.isDirectory()) {
                // Folder problems are reported as -15 here, unlike initialize, which throws.
                return -15;
            }
        } else if (!file.mkdirs()) {
            return -15;
        }
        return g(filePath, tag, message, val);
    }

    static int makeLogcatDump(String str) {
        if (str == null) {
            return -15;
        }
        File file = new File(str).getParentFile();
        if (file.exists()) {
            if (!file.isDirectory()) {
                return -15;
            }
        } else if (!file.mkdirs()) {
            return -15;
        }

        int r = 0;
        try {
            // Dumps the current logcat buffer (-d) into the file with threadtime formatting and
            // blocks until the process ends. The result stays 0 whatever the process exit status.
            Runtime.getRuntime().exec(new String[]{"logcat", "-v", "threadtime", "-d", "-f", str}).waitFor();
        } catch (Throwable e) {
            e.printStackTrace();
            r = -1;
        }
        return r;
    }

    public static int normalLog(String tag, String message) {
        if (!(tag == null || message == null || SDKUtils.isEmptyString(tag) || SDKUtils.isEmptyString(message))) {
            if (tag.length() + message.length() > 4000) {
                return -20;
            }
            return e(tag, message);
        }
        return -15;
    }

    protected static synchronized int release() {
        int releaseNative = c();
        // Paths are cleared only when the native release succeeds, so after a failed release
        // initialize still sees the old normal path.
        if (releaseNative == 0) {
            NORMAL_LOG_PATH = null;
            DEBUG_LOG_PATH = null;
        }
        return releaseNative;
    }

    protected static synchronized int setDebugLog(String debugLogPath) throws IllegalArgumentException, IllegalStateException {
        if (debugLogPath == null) {
            throw new IllegalArgumentException("Log file path cannot be null.");
        } else if (NORMAL_LOG_PATH == null) {
            throw new IllegalStateException("Not initialized state.");
        } else if (debugLogPath.equals(NORMAL_LOG_PATH)) {
            throw new IllegalArgumentException("Input log file path is equal a normal log file path.");
        } else {
            File debugLogPathFile = new File(debugLogPath).getParentFile();
            if (debugLogPathFile.exists()) {
                if (!debugLogPathFile.isDirectory()) {
                    throw new IllegalArgumentException("Can not make folder in log file(Exist a file of folder name).");
                }
            } else if (!debugLogPathFile.mkdirs()) {
                throw new IllegalArgumentException("Can not make folder in log file(Invalid log path).");
            }

            if (DEBUG_LOG_PATH == null) {
                int debugNative = d(debugLogPath);
                if (debugNative == 0) {
                    DEBUG_LOG_PATH = debugLogPath;
                }
                return debugNative;
            } else if (debugLogPath.equals(DEBUG_LOG_PATH)) {
                return 2;
            } else {
                return -16;
            }
        }
    }

    // Writes an instant log entry.
    private static native int ay(String tag, String message);

    // Opens the normal log file.
    private static native int b(String logFilePath);

    // Releases the native logger.
    private static native int c();

    // Opens the debug log file.
    private static native int d(String debugLogPath);

    // Writes a normal log entry.
    private static native int e(String tag, String message);

    // Writes a debug log entry.
    private static native int f(String tag, String message);

    // Writes a log entry to the given file, appending or truncating by mode.
    private static native int g(String filePath, String tag, String message, int mode);

    static {
        // Must run before any native method is called. If the library cannot be loaded, class
        // initialization fails.
        System.loadLibrary("EngineManager");
    }
}
