/*
 * Turns the delete-user-data response into two notifications in a fixed order. First the service's
 * onDeleteUserDataResult receives a success flag, then the caller's ResultCallback receives a
 * result code and a fixed message. The response body, status code and extra are never read, so
 * anything the network layer reports as success counts as success.
 */
package io.selvedex.sdk.callback;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.model.ResultCallback;
import io.selvedex.sdk.network.ApiTask;

/**
 * Callback handler for the delete-user-data API request.
 * <p>
 * Notifies the SDK of the outcome via {@link ActionHistoryService#onDeleteUserDataResult(boolean)},
 * and forwards the result to the caller-provided {@link ResultCallback}.
 */
public final class DeleteUserDataHandler implements ApiTask.ApiCallback2 {
    public final ActionHistoryService sdk;
    public final ResultCallback resultCallback;

    public DeleteUserDataHandler(
            ActionHistoryService sdk,
            ResultCallback resultCallback
    ) {
        this.sdk = sdk;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onFailure(int statusCode, Object extra) {
        AbxLog.w("Delete User Data API connect failed!!", true);
        // The service is told before the caller. Neither field is null-checked, so a null sdk or
        // resultCallback throws here.
        sdk.onDeleteUserDataResult(false);
        resultCallback.onResult(ResultCallback.ResultCode.FAILURE, "Delete API Request Error");
    }

    @Override
    public void onSuccess(String responseBody, int statusCode, Object extra) {
        AbxLog.d("Delete User Data API connect success!!", true);
        sdk.onDeleteUserDataResult(true);
        resultCallback.onResult(ResultCallback.ResultCode.SUCCESS, "Delete API Request Success");
    }
}
