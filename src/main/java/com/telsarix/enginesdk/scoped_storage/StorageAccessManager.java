package com.telsarix.enginesdk.scoped_storage;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

/** The document trees of the shared storage that a scan may be granted: the whole primary volume and its Download folder. */
public class StorageAccessManager {
    public static final int STATE_OPENED = 1;

    private static final String AUTHORITY = "com.android.externalstorage.documents";
    private static volatile StorageAccessManager INSTANCE = null;

    public static synchronized void initialize(Context context) {
        if (INSTANCE == null)
            INSTANCE = new StorageAccessManager();
    }

    public static StorageAccessManager getInstance() {
        return INSTANCE;
    }

    public static Uri getPrimaryTreeUri() {
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:");
    }

    public static Uri getDownTreeUri() {
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:Download");
    }

    /** The Download folder as a document under the granted primary tree. */
    public static Uri getDownChildUri(Context context) {
        return DocumentsContract.buildDocumentUriUsingTree(getPrimaryTreeUri(), "primary:Download");
    }

    public void destroy() {
        INSTANCE = null;
    }
}
