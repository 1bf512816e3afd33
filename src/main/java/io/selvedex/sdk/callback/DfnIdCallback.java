/*
 * Reads dfn_id from a server response, stores it in the PreferenceStore as a persisted entry, and
 * then passes it to the ActionHistoryService. Failures and missing values are only logged, and the
 * stored value stays as it was.
 */
package io.selvedex.sdk.callback;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.network.ApiTask;
import io.selvedex.sdk.storage.StorageEntry;
import io.selvedex.sdk.storage.StorageKey;
import io.selvedex.sdk.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DFN id 서버로부터 응답받기 위한 콜백 관리
 */
public final class DfnIdCallback implements ApiTask.ApiCallback2<PreferenceStore> {

    public final ActionHistoryService service;

    public DfnIdCallback(ActionHistoryService service) {
        this.service = service;
    }

    @Override
    public final void onFailure(int responseCode, PreferenceStore preferenceStore) {
        AbxLog.d("DFN-ID API connect failed!! responseCode : " + responseCode, true);
    }

    @Override
    public final void onSuccess(String responseData, int responseCode, PreferenceStore preferenceStore) {
        AbxLog.d("DFN-ID API connect success!! " + responseData, true);

        try {
            JSONObject responseJSON = new JSONObject(responseData);

            JSONObject data = responseJSON.optJSONObject("data");
            // optString gives an empty string when data has no dfn_id, and the null branch covers
            // a missing data object; the check below catches both cases.
            final String dfn_id = (data != null) ? data.optString("dfn_id") : null;

            if (CommonUtils.isNullOrEmpty(dfn_id)) {
                AbxLog.w("DFN-ID is null or empty", true);
            } else {
                // At priority 5, an existing entry with priority above 5 is kept. Persistence true
                // marks the store dirty, so put also saves it. The service is updated afterwards
                // even when put kept the old value.
                preferenceStore.put(new StorageEntry(StorageKey.STRING_DFN_ID,
                                                     dfn_id,
                                                     5,
                                                     DfnIdCallback.class.getName(),
                                                     /* persist=*/true));

                this.service.updateDfnId(dfn_id);
            }
        } catch (JSONException e) {
            AbxLog.w(e, true);
        }
    }
}
