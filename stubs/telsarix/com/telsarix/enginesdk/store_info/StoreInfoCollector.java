/*
 * Stand-in for the uploader of store information to the store-info (ADS) server. The server can't be had
 * here: no collection task is started (-1).
 */
package com.telsarix.enginesdk.store_info;

import android.content.Context;

public class StoreInfoCollector {
    private static final StoreInfoCollector INSTANCE = new StoreInfoCollector();

    public static StoreInfoCollector getInstance() {
        return INSTANCE;
    }

    public int collectStoreInfo(Context context) {
        return -1;
    }

    public void shutdownAllTasks() {
    }
}
