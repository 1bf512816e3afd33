/*
 * Stand-in for the synchronous store-info (ADS) server request for one package. The server can't be had
 * here: every request fails (-1), which the engine logs and then keeps its own verdict.
 */
package com.telsarix.enginesdk.store_info;

import android.content.Context;

public class StoreInfoScannerSync {

    public int scan(Context context, String packageName) {
        return -1;
    }
}
