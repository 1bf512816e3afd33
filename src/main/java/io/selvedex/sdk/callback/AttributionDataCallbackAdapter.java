/*
 * Converts API success and failure into GetAttributionDataResult objects for a callback supplied
 * by the caller, and does nothing when that callback is null.
 */
package io.selvedex.sdk.callback;

import com.igaworks.v2.core.AdBrixRm;
import com.igaworks.v2.core.result.GetAttributionDataResult;

import io.selvedex.sdk.network.ApiTask;
import io.selvedex.sdk.utils.CommonUtils;

public final class AttributionDataCallbackAdapter implements ApiTask.ApiCallback2<Void> {

    public final AdBrixRm.GetAttributionDataCallback callback;

    public AttributionDataCallbackAdapter(AdBrixRm.GetAttributionDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(int responseCode, Void unused) {
        if (CommonUtils.notNull(this.callback)) {
            // A failure passes the HTTP response code with the UNKNOWN_ERROR value in place of
            // response data.
            this.callback.onCallback(new GetAttributionDataResult(responseCode, GetAttributionDataResult.Result.UNKNOWN_ERROR.getValue()));
        }
    }

    @Override
    public final void onSuccess(String responseData, int responseCode, Void unused) {
        if (CommonUtils.notNull(this.callback)) {
            // A success hands over the raw response text without parsing it.
            this.callback.onCallback(new GetAttributionDataResult(responseCode, responseData));
        }
    }
}
