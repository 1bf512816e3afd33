/*
 * Turns the outcome of a subscription-status request into one GetSubscriptionStatusResult for the
 * caller's callback. On success the result wraps the status code and the raw body. On failure it
 * wraps the status code and the fixed value -255 in place of a body. The extra argument is never
 * read, and a null callback turns both paths into no-ops.
 */
package io.selvedex.sdk.callback;

import com.igaworks.v2.core.AdBrixRm;
import com.igaworks.v2.core.result.GetSubscriptionStatusResult;

import io.selvedex.sdk.network.ApiTask;
import io.selvedex.sdk.utils.CommonUtils;

/**
 * Callback handler for retrieving subscription status via API.
 * <p>
 * Delivers the result back to the caller through
 * {@link AdBrixRm.GetSubscriptionStatusCallback}.
 */
public final class GetSubscriptionStatusHandler
        implements ApiTask.ApiCallback2 {
    public final AdBrixRm.GetSubscriptionStatusCallback callback;

    public GetSubscriptionStatusHandler(AdBrixRm.GetSubscriptionStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Object extra) {
        // A null callback drops the result without error, so the handler may be built with null.
        if (CommonUtils.notNull(callback)) {
            callback.onCallback(new GetSubscriptionStatusResult(statusCode,
                    -255)
            );
        }
    }

    @Override
    public void onSuccess(String body, int statusCode, Object extra) {
        if (CommonUtils.notNull(callback)) {
            callback.onCallback(new GetSubscriptionStatusResult(statusCode, body));
        }
    }
}
