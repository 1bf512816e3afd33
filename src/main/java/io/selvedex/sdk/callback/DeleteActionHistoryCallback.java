/*
 * Turns the result of the remote single-history delete call into a Completion result. A failure
 * maps to DELETE_REMOTE_DB_FAIL_ERROR and a success to an empty Success; the response body and
 * code are ignored.
 */
package io.selvedex.sdk.callback;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.domain.function.Completion;
import io.selvedex.sdk.domain.model.ActionHistoryError;
import io.selvedex.sdk.domain.model.Success;
import io.selvedex.sdk.network.ApiTask;

/**
 * 원격 액션 히스토리 삭제 결과를 전달하는 콜백 객체
 */
public final class DeleteActionHistoryCallback implements ApiTask.ApiCallback2<Void> {

    public final Completion completion;

    public DeleteActionHistoryCallback(Completion completion) {
        this.completion = completion;
    }

    @Override
    public final void onFailure(int responseCode, Void unused) {
        AbxLog.w("deleteActionHistory connect failed!!", true);

        // A null completion is allowed; the outcome is then only logged.
        if (completion == null) {
            AbxLog.d("completion is null", true);
        } else {
            this.completion.handle(ActionHistoryError.DELETE_REMOTE_DB_FAIL_ERROR.getError());
        }
    }

    @Override
    public final void onSuccess(String responseData, int responseCode, Void unused) {
        AbxLog.d("deleteActionHistory connect success!!", true);

        if (completion == null) {
            AbxLog.d("completion is null", true);
        } else {
            // The response body is not inspected, so any success callback counts as a completed
            // delete.
            this.completion.handle(Success.empty());
        }
    }
}
