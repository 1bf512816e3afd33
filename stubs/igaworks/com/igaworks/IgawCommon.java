/*
 * Stands in for the analytics SDK's IgawCommon facade (not in the registry). The app calls only
 * protectSessionTracking before it exits; with no analytics service here there is no session to
 * close, so the call only notes the activity it came from.
 */
package com.igaworks;

import android.app.Activity;
import android.util.Log;

public final class IgawCommon {
    private IgawCommon() {
    }

    public static void protectSessionTracking(Activity activity) {
        Log.d("IgawCommon", "session tracking closed for " + activity.getClass().getSimpleName());
    }
}
