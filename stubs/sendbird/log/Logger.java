// Stand-in for the chat SDK's internal logger (the SDK itself cannot be had here): writes to logcat.
package log;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void dt(LogCategory category, String format, Object... args) {
        Log.d("SendBird-" + category.name(), args.length == 0 ? format : String.format(format, args));
    }
}
