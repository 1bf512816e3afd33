/*
 * Maps the restart request's outcome to two notifications in a fixed order. First the service's
 * onRestartResult receives the success flag together with the restartFlag captured at
 * construction, then the caller's ResultCallback receives a result code and a fixed message. The
 * response body, status code and extra are never used.
 */
package io.selvedex.sdk.callback;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.model.ResultCallback;
import io.selvedex.sdk.network.ApiTask;

/**
 * Callback handler for the SDK restart API request.
 * <p>
 * Delegates the outcome to {@link ActionHistoryService#onRestartResult(boolean, boolean)},
 * and forwards the result to the caller-provided {@link ResultCallback}.
 */
public final class RestartSdkHandler implements ApiTask.ApiCallback2 {
    public final ActionHistoryService sdk;
    /**
     * Passed through unchanged as the second argument of onRestartResult and read nowhere else.
     */
    public final boolean restartFlag;
    public final ResultCallback resultCallback;

    public RestartSdkHandler(
            ActionHistoryService sdk,
            boolean restartFlag,
            ResultCallback resultCallback
    ) {
        this.sdk = sdk;
        this.restartFlag = restartFlag;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onFailure(int statusCode, Object extra) {
        AbxLog.w("Restart SDK API connect failed!!", true);
        // The service is notified before the caller. Neither sdk nor resultCallback is checked for
        // null.
        sdk.onRestartResult(false, restartFlag);
        resultCallback.onResult(ResultCallback.ResultCode.FAILURE, "Restart API Request Error");
    }

    @Override
    public void onSuccess(String responseBody, int statusCode, Object extra) {
        AbxLog.d("Restart SDK API connect success!!", true);
        sdk.onRestartResult(true, restartFlag);
        resultCallback.onResult(ResultCallback.ResultCode.SUCCESS, "Restart API Request Success");
    }
}
