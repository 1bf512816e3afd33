/*
 * Records the outcome of the GDPR connect request in the DataRegistry that the request passed in
 * as the extra argument. Both paths store the forget-me flag as 1, so the local opt-out is kept
 * whether or not the call reached the server. Only the server-sync flag differs, and it records
 * whether the call succeeded.
 */
package io.selvedex.sdk.callback;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.network.ApiTask;
import io.selvedex.sdk.storage.StorageEntry;
import io.selvedex.sdk.storage.StorageKey;

/**
 * Callback handler for the GDPR connect API request.
 * <p>
 * On failure: the forget-me flag is set to {@code 1L} and the server sync
 * flag to {@code 0L}.
 * On success: both flags are set to {@code 1L}.
 */
public final class GdprConnectHandler implements ApiTask.ApiCallback2 {
    @Override
    public void onFailure(int statusCode, Object extra) {
        // extra must be the DataRegistry given to ApiTask, as GdprConnectRequest does. Any other
        // type throws ClassCastException here, and a null value throws NullPointerException at the
        // put below.
        final DataRegistry prefStore = (DataRegistry) extra;

        AbxLog.d("GDPR connect failed!! responseCode : " + statusCode, true);

        // Every entry in this class uses the same 5, writer class name and true arguments, so both
        // paths store entries of the same shape.
        prefStore.put(new StorageEntry(StorageKey.LONG_GDPR_FORGETME,
                        Long.valueOf(1),
                        5,
                        GdprConnectHandler.class.getName(),
                        true)
        );

        prefStore.put(new StorageEntry(StorageKey.LONG_GDPR_FORGETME_SERVER_SYNC,
                        Long.valueOf(0),
                        5,
                        GdprConnectHandler.class.getName(),
                        true)
        );
    }

    @Override
    public void onSuccess(String responseBody, int statusCode, Object extra) {
        final DataRegistry prefStore = (DataRegistry) extra;

        AbxLog.d("GDPR connect success!!", true);

        prefStore.put(new StorageEntry(StorageKey.LONG_GDPR_FORGETME,
                        Long.valueOf(1),
                        5,
                        GdprConnectHandler.class.getName(),
                        true)
        );

        // This 1 is the only value that differs from the failure path, where the sync flag is
        // stored as 0.
        prefStore.put(new StorageEntry(StorageKey.LONG_GDPR_FORGETME_SERVER_SYNC,
                Long.valueOf(1),
                5,
                GdprConnectHandler.class.getName(),
                true)
        );
    }
}
