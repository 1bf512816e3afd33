/*
 * Builds the RestartModel sent for delete and restart events, filling its identifier block from
 * values saved in the preference store. The constructor takes its context, data manager, session
 * manager and store from the component, and createRestartModel reads them afterwards. When
 * restartType is 3, createRestartModel also records a new restart time and new open IDs in the
 * store. It then attaches a payload holding common device and app info from DeviceInfoCollector
 * and an event built by EventModelBuilder. Any other type gets an empty payload and no time.
 */
package io.selvedex.sdk.provider;

import android.content.Context;

import io.selvedex.sdk.core.Component;
import io.selvedex.sdk.core.RequestFactory;
import io.selvedex.sdk.core.SdkComponents;
import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.manager.DataManager;
import io.selvedex.sdk.manager.SessionManager;
import io.selvedex.sdk.preference.PreferenceStore;
import io.selvedex.sdk.model.AppInfo;
import io.selvedex.sdk.model.EventModel;
import io.selvedex.sdk.model.IdentifierInfo;
import io.selvedex.sdk.model.RestartModel;
import io.selvedex.sdk.model.SessionInfo2;
import io.selvedex.sdk.storage.StorageEntry;
import io.selvedex.sdk.storage.StorageKey;
import io.selvedex.sdk.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the model for delete and restart events.
 *
 */
public final class DeleteRestartModelProvider {

    public Context context;
    public DataManager sdkCore;
    public PreferenceStore store;
    public final String eventName;
    public final int restartType;

    public SessionManager sessionManager;

    /**
     * Constructor.
     *
     * @param component The component instance.
     * @param eventName The name of delete, restart event.
     * @param restartType The type of delete, restart event.
     */
    public DeleteRestartModelProvider(Component component, String eventName, int restartType) {
        // The component is cast to SdkComponents. If that cast or a getter throws, the error is
        // only logged, and the four fields stay null while eventName and restartType are still
        // set.
        try {
            this.context = ((SdkComponents) component).getContext();
            this.sdkCore = ((SdkComponents) component).getDataManager();
            this.sessionManager = ((SdkComponents) component).getSessionManager();
            this.store = ((SdkComponents) component).getPreferenceStore();
        } catch (Exception e) {
            AbxLog.e("DeleteRestartModelProvider:: ComponentsCanNotCreateException!", true);
        }
        this.eventName = eventName;
        this.restartType = restartType;
    }

    /**
     * Create RestartModel instance.
     *
     * @return RestartModel Delete restart model instance.
     */
    public final RestartModel createRestartModel() {
        // Both readiness calls run before any store read, so every value below is read only after
        // they return; with a failed constructor these calls throw on the null fields.
        sessionManager.ensureReady();
        sdkCore.ensureInitialized();

        // The final argument is a fixed false, whereas DeviceInfoCollector passes the live system
        // notification state in that position.
        IdentifierInfo identifierInfo = new IdentifierInfo(store.getString(StorageKey.STRING_ADID, null),
                store.getString(StorageKey.STRING_GAID, null),
                store.getString(StorageKey.STRING_UUID, null),
                store.getString(StorageKey.STRING_IDFA, null),
                store.getString(StorageKey.STRING_IDFV, null),
                store.getString(StorageKey.STRING_IGAW_ID, null),
                store.getString(StorageKey.STRING_DFN_ID, null),
                store.getBoolean(StorageKey.BOOLEAN_AD_ID_OPT_OUT, false),
                store.getString(StorageKey.STRING_REGISTRATION_ID, null),
                store.getBoolean(StorageKey.BOOLEAN_IS_PUSH_ENABLE, false),
                false
                );

        // sdkInfo
        String appKey = store.getString(StorageKey.STRING_APPKEY, null);
        // This stays an empty object for every type except 3, and also for type 3 when a
        // JSONException sends control to the fallback return.
        JSONObject payload = new JSONObject();

        // restart type 3 also carries a freshly built event payload
        if (restartType == 3){
            try {
                // A single timestamp feeds both the formatted time and the UUID, so the stored
                // restart time, the session time and the IDs all come from the same instant.
                long curMills = System.currentTimeMillis();
                String curTime = CommonUtils.getCurrentUTCInDBFormat(curMills);
                String uuid = CommonUtils.randomUUIDWithCurrentTime(curMills);

                // Each write uses priority 5, this class name as provider and persistence true.
                // The first-open ID and the open ID both receive the same UUID.
                store.put(new StorageEntry(StorageKey.STRING_INIT_RESTART_EVENT_DATETIME, curTime, 5, DeleteRestartModelProvider.class.getName(), true));
                store.put(new StorageEntry(StorageKey.STRING_LAST_FIRSTOPEN_ID, uuid, 5, DeleteRestartModelProvider.class.getName(), true));
                store.put(new StorageEntry(StorageKey.STRING_LAST_OPEN_ID, uuid, 5, DeleteRestartModelProvider.class.getName(), true));
                // The session is keyed by the new UUID and stamped with curTime. The builder below
                // picks it up through its sessionInfo field before build is called.
                SessionInfo2 sessionInfo = new SessionInfo2(uuid, null, "abx", "", null, 1L, 1L, curTime);
                // eventInfo + commonInfo
                AppInfo commonInfo = (new DeviceInfoCollector(this.store, this.context, this.sdkCore)).collectPayload();
                EventModelBuilder eventModelBuilder = new EventModelBuilder(new RequestFactory.Builder(), this.store);
                eventModelBuilder.sessionInfo = sessionInfo;
                EventModel eventInfo = eventModelBuilder.build();
                payload.put("common", commonInfo.getJson());
                payload.put("evt", eventInfo.getJson());

                // The previous ID is written only after both JSON blocks are in the payload. If
                // put throws, the three earlier writes remain but this one is skipped.
                store.put(new StorageEntry(StorageKey.STRING_PREV_ID, uuid, 5, DeleteRestartModelProvider.class.getName(), true));

                // Only this path passes curTime to the model; the fallback below uses the
                // constructor without a time.
                return new RestartModel(identifierInfo, eventName, restartType, curTime, payload, appKey);
            } catch (JSONException e) {
                AbxLog.e(e, true);
            }
        }
        return new RestartModel(identifierInfo, eventName, restartType, payload, appKey);
    }
}
