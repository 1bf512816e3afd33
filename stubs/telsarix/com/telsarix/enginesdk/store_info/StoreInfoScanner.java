/*
 * Stand-in for the client of the store-info (ADS) server, which tells whether installed apps come from a
 * trusted store. That server can't be had here: a scan is refused (-1), so the engine goes on with its
 * own scan, as it does when the server fails.
 */
package com.telsarix.enginesdk.store_info;

import android.content.Context;

import com.telsarix.enginesdk.av.ListScanCallback;

public class StoreInfoScanner {

    public int checkRunnableAndTerminate() {
        return 0;
    }

    public ListScanCallback getCombiner(ListScanCallback callback, boolean pupEnabled) {
        return callback;
    }

    public int scan(Context context) {
        return -1;
    }

    public void terminateTaskIfRunning() {
    }
}
