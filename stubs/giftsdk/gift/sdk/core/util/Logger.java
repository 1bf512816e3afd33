// Stand-in for the gift SDK's logger (gift.sdk.core.util).
package gift.sdk.core.util;

import android.util.Log;

public final class Logger {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
