/*
 * Handles the response of an action-history fetch. It parses the histories array, inserts each
 * item into the store's database, converts the same items into ActionHistory objects and passes
 * them to the completion as a success. Server failures and empty bodies reach the completion as
 * errors instead, and a null completion is only logged.
 */
package io.selvedex.sdk.callback;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.domain.function.Completion;
import io.selvedex.sdk.domain.model.ActionHistory;
import io.selvedex.sdk.domain.model.ActionHistoryError;
import io.selvedex.sdk.domain.model.Success;
import io.selvedex.sdk.history.ActionHistoryStore;
import io.selvedex.sdk.network.ApiTask;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActionHistoryFetchCallback implements ApiTask.ApiCallback2<ActionHistoryStore> {

    public final ActionHistoryService actionHistoryService;
    public final Completion completion;

    public ActionHistoryFetchCallback(ActionHistoryService actionHistoryService, Completion completion) {
        this.actionHistoryService = actionHistoryService;
        this.completion = completion;
    }

    @Override
    public final void onFailure(int responseCode, ActionHistoryStore actionHistoryStore) {
        // Failure codes are not told apart; every failure maps to SYNC_SERVER_ERROR.
        if (this.completion == null) {
            AbxLog.d("completion is null", true);
        } else {
            this.completion.handle(ActionHistoryError.SYNC_SERVER_ERROR.getError());
        }
    }

    @Override
    public final void onSuccess(String responseData, int responseCode, ActionHistoryStore actionHistoryStore) {
        if (this.completion == null) {
            AbxLog.d("completion is null", true);
        } else if (CommonUtils.isNullOrEmpty(responseData)) {
            this.completion.handle(ActionHistoryError.NULL_RESPONSE_ERROR.getError());
        } else {
            JSONArray histories;
            try {
                // Unparseable text is replaced by an empty array, which leads to an empty success
                // list.
                histories = new JSONObject(responseData).optJSONArray("histories");
            } catch (JSONException e) {
                AbxLog.e(e, true);
                histories = new JSONArray();
            }
            if (histories == null) {
                histories = new JSONArray();
            }
            AbxLog.d(histories.toString(), true);

            // 응답받은 히스토리를 로컬 저장소에 반영한다.
            Success.empty();
            // Each item is inserted on its own. An item whose contents is not a JSON object, or
            // whose insert throws, is skipped and the loop goes on.
            for (int i = 0; i < histories.length(); i++) {
                try {
                    JSONObject history = histories.getJSONObject(i);
                    String contents = history.getJSONObject("contents").toString();
                    // Optional fields that are missing fall back to the opt defaults, such as
                    // empty strings and 0, before insertion.
                    actionHistoryStore.database.insertActionHistory(history.optString("id"), history.optString("type"), contents,
                            history.optLong("timestamp"), history.optString("campaign_id"),
                            history.optInt("campaign_revision_no"), history.optString("step_id"),
                            history.optString("cycle_time"), history.optString("action_group"), true,
                            history.optBoolean("is_read"));
                } catch (Exception e) {
                    ActionHistoryError.SQLITE_QUERY_ERROR.getError();
                }
            }

            ArrayList list = new ArrayList<>();
            // The result list is built from the whole response array, not from what was inserted,
            // so items skipped above still appear.
            for (int i = 0; i < histories.length(); i++) {
                list.add(ActionHistory.fromJSONObject(histories.optJSONObject(i), true));
            }

            this.completion.handle(Success.of(list));
        }
    }
}
