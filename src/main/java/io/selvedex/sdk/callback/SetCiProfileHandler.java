/*
 * Wraps the outcome of a CI profile update in a SetCiProfileResult and hands it to the caller's
 * callback. The status code and body are passed on after success; the status code and -255 are
 * passed on after failure. A null callback means no result is delivered.
 */
package io.selvedex.sdk.callback;

import com.igaworks.v2.core.AdBrixRm;
import com.igaworks.v2.core.result.SetCiProfileResult;

import io.selvedex.sdk.network.ApiTask;
import io.selvedex.sdk.utils.CommonUtils;

/**
 * Callback handler for updating a user's CI profile via API.
 * <p>
 * Delivers the result back to the caller through
 * {@link AdBrixRm.SetCiProfileCallback}.
 */
public final class SetCiProfileHandler
        implements ApiTask.ApiCallback2 {
    public final AdBrixRm.SetCiProfileCallback callback;

    public SetCiProfileHandler(
            AdBrixRm.SetCiProfileCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Object extra) {
        if (CommonUtils.notNull(callback)) {
            callback.onCallback(new SetCiProfileResult(statusCode,
                    -255)
            );
        }
    }

    @Override
    public void onSuccess(String body, int statusCode, Object extra) {
        if (CommonUtils.notNull(callback)) {
            // The body is passed on unparsed, so SetCiProfileResult is left to interpret it.
            callback.onCallback(new SetCiProfileResult(statusCode, body));
        }
    }
}
