/*
 * Reports the outcome of a subscription-status update as one SetSubscriptionStatusResult passed to
 * the caller's callback. Success carries the status code and the raw response body. Failure
 * carries the status code and the fixed value -255. The extra argument is ignored, and nothing is
 * delivered when the callback is null.
 */
package io.selvedex.sdk.callback;

import com.igaworks.v2.core.AdBrixRm;
import com.igaworks.v2.core.result.SetSubscriptionStatusResult;

import io.selvedex.sdk.network.ApiTask;
import io.selvedex.sdk.utils.CommonUtils;

/**
 * Callback handler for reporting subscription status via API.
 * <p>
 * Delivers the result back to the caller through
 * {@link AdBrixRm.SetSubscriptionStatusCallback}.
 */
public final class SetSubscriptionStatusHandler
        implements ApiTask.ApiCallback2 {
    public final AdBrixRm.SetSubscriptionStatusCallback callback;

    public SetSubscriptionStatusHandler(
            AdBrixRm.SetSubscriptionStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Object extra) {
        if (CommonUtils.notNull(callback)) {
            // The result type is built with an int second argument here and a String one on
            // success, so it must offer both constructors.
            callback.onCallback(new SetSubscriptionStatusResult(statusCode,
                    -255)
            );
        }
    }

    @Override
    public void onSuccess(String body, int statusCode, Object extra) {
        if (CommonUtils.notNull(callback)) {
            callback.onCallback(new SetSubscriptionStatusResult(statusCode, body));
        }
    }
}
