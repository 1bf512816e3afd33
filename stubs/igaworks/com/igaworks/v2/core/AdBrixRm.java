/*
 * Stands in for the attribution SDK's AdBrixRm facade (not in the registry; its core is not in the
 * tree). Only what the app calls: the event upload intervals, the deep-link open event, the
 * deferred deep-link listener and the page's custom events (CallSelveDex*). With no attribution
 * service here no deferred link ever arrives, so the listener is kept but not called; a deep-link
 * open is noted with the link it carried; custom events are held until the upload count is reached,
 * then the batch is noted as sent.
 */
package com.igaworks.v2.core;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import org.json.JSONObject;

import com.igaworks.v2.core.result.OnDeferredDeeplinkResult;

public final class AdBrixRm {
    private static final String TAG = "AdBrixRm";

    public enum SelveDexEventUploadCountInterval {
        MIN(10), NORMAL(30), MAX(60);

        private final int value;

        SelveDexEventUploadCountInterval(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum SelveDexEventUploadTimeInterval {
        MIN(30), NORMAL(60), MAX(120);

        private final int value;

        SelveDexEventUploadTimeInterval(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface onDeferredDeeplinkListener {
        void onReceive(OnDeferredDeeplinkResult result);
    }

    private static int uploadCount = SelveDexEventUploadCountInterval.NORMAL.getValue();
    private static int uploadSeconds = SelveDexEventUploadTimeInterval.NORMAL.getValue();
    private static onDeferredDeeplinkListener deferredDeeplinkListener;
    private static final java.util.List<String> pendingEvents = new java.util.ArrayList<>();

    private AdBrixRm() {
    }

    public static void setEventUploadCountInterval(SelveDexEventUploadCountInterval interval) {
        uploadCount = interval.getValue();
    }

    public static void setEventUploadTimeInterval(SelveDexEventUploadTimeInterval interval) {
        uploadSeconds = interval.getValue();
    }

    public static void deeplinkEvent(Activity activity) {
        Uri link = activity.getIntent() == null ? null : activity.getIntent().getData();
        if (link != null) {
            Log.d(TAG, "deeplink open " + link + " (upload every " + uploadCount + " events / " + uploadSeconds + " s)");
        }
    }

    public static void setOnDeferredDeeplinkListener(onDeferredDeeplinkListener listener) {
        deferredDeeplinkListener = listener;
    }

    /** A custom event, as the SDK's event(eventTitle) posts it. */
    public static void event(String eventTitle) {
        event(eventTitle, null);
    }

    /** A custom event with its attributes; the held events go out once there are as many as the upload count. */
    public static synchronized void event(String eventTitle, JSONObject attr) {
        String event = "custom " + eventTitle + (attr == null ? "" : " " + attr);
        pendingEvents.add(event);
        Log.d(TAG, "event " + event);
        if (pendingEvents.size() >= uploadCount) {
            Log.d(TAG, "upload " + pendingEvents.size() + " events");
            pendingEvents.clear();
        }
    }
}
