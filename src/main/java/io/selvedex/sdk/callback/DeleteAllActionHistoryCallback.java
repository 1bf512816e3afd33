/*
 * Turns the result of the remote delete-all call into a Completion result. A failure becomes
 * DELETE_REMOTE_DB_FAIL_ERROR and a success an empty Success; the response body is ignored.
 */
package io.selvedex.sdk.callback;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.domain.function.Completion;
import io.selvedex.sdk.domain.model.ActionHistoryError;
import io.selvedex.sdk.domain.model.Success;
import io.selvedex.sdk.network.ApiTask;

/**
 * 원격 액션 히스토리 전체 삭제 결과를 전달하는 콜백 객체
 */
public final class DeleteAllActionHistoryCallback implements ApiTask.ApiCallback2<Void> {

    public final Completion completion;

    public DeleteAllActionHistoryCallback(Completion completion) {
        this.completion = completion;
    }

    @Override
    public final void onFailure(int responseCode, Void unused) {
        AbxLog.d("deleteAllActionHistory connect failed!!", true);
        // completion is used without a null check, so it must be non-null when either callback
        // runs.
        completion.handle(ActionHistoryError.DELETE_REMOTE_DB_FAIL_ERROR.getError());
    }

    @Override
    public final void onSuccess(String responseData, int responseCode, Void unused) {
        AbxLog.d("deleteAllActionHistory connect success!!", true);
        completion.handle(Success.empty());
    }
}
