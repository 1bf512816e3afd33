// Stand-in for the PKI SDK's library entry: holds the app context and names the store folders
// (<app files dir>/<store folder>). The app's Application calls initialize once.
package com.bradezo.delfino.android;

import android.content.Context;

import com.bradezo.delfino.android.constants.WCertStoreType;

import java.io.File;

public final class WDelfino {
    private static Context context;

    private WDelfino() {
    }

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static Context getContext() {
        return context;
    }

    public static File getNPKIFolder(WCertStoreType type) throws WCryptoException {
        if (context == null)
            throw new WCryptoException("Delfino Library is not initialized.", com.bradezo.delfino.android.constants.WErrorCode.WERR_NOT_INITIALIZE);
        return new File(context.getFilesDir(), type.getFolderName());
    }
}
