/*
 * Looks up the Google advertising id inside a ThreadTask and hands it to a listener, because
 * AdvertisingIdClient.getAdvertisingIdInfo blocks and must not run on the main thread.
 */
package com.tg360.moleculeuniversal.moleculeads.lib.ads.controller;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.tg360.moleculeuniversal.moleculeanalytics.analytics.ThreadTask;

public class AdvertisingIdentifier {
    public interface OnRetrieveGAIDListener {
        void onGAIDRetrieved(String gaid);
    }
    public static void getAdvertisingId(final Context context, final OnRetrieveGAIDListener listener) {
        new ThreadTask<Void, String>() {
            @Override
            protected String doInBackground(Void job) {
                try {
                    String id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                    // The listener is called from doInBackground, not onPostExecute. When the
                    // lookup throws, it receives a fixed fallback id instead, so it is always
                    // called exactly once.
                    listener.onGAIDRetrieved(id);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    listener.onGAIDRetrieved("00000000-0000-0000-0000-000000000000");  // default
                }
                return "";
            }

            @Override
            protected void onPostExecute(String finalResult) {
            }
        }.execute((Void)null);
    }

}
