/*
 * Builds the JSON body of a GDPR remaster request from the app key and ADID stored in the
 * service's DataRegistry, serializes it and sends it through an ApiTask. That registry goes to
 * ApiTask as the extra value, and GdprConnectHandler later writes the outcome back into it. Every
 * exception is logged and swallowed, and the method always returns null, so callers get no direct
 * report of the outcome.
 */
package io.selvedex.sdk.gdpr;

import io.selvedex.sdk.callback.ActionHistoryService;
import io.selvedex.sdk.callback.DataRegistry;
import io.selvedex.sdk.callback.GdprConnectHandler;
import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.core.SdkComponents;
import io.selvedex.sdk.endpoint.ApiConfig;
import io.selvedex.sdk.json.JsonPayload;
import io.selvedex.sdk.model.GdprRequestBody;
import io.selvedex.sdk.network.ApiTask;
import io.selvedex.sdk.storage.StorageKey;
import io.selvedex.sdk.utils.CommonUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client-side builder for the GDPR remaster connect request.
 * <p>
 * Builds and dispatches the request via
 * {@link io.selvedex.sdk.callback.ActionHistoryService}.
 */
public final class GdprConnectRequest {

    public final ApiConfig config;

    public GdprConnectRequest(ApiConfig config) {
        this.config = config;
    }

    public Void requestGdprConnect() {
        ActionHistoryService actionHistoryService = (ActionHistoryService) config;

        try {
            final DataRegistry pref = actionHistoryService.dataRegistry;
            ApiTask apiTask = new ApiTask<>(new GdprConnectHandler(), pref);
            // A missing app key or ADID comes back as null. A null ADID becomes JSON null through
            // replaceWithJSONNull, while the app key is put unchanged.
            String appKey = pref.getString(StorageKey.STRING_APPKEY, null);
            String adid = pref.getString(StorageKey.STRING_ADID, null);
            // Locale.US keeps the digits ASCII on any device locale, and the GMT+0 zone makes the
            // literal Z suffix correct.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT+0"));

            String date = format.format(new Date());

            JSONArray userIdArray = new JSONArray();
            JSONObject userIdObj = new JSONObject();

            JSONObject processingOperations = new JSONObject();

            // A JSONException here is only logged, and the request still goes out, perhaps with a
            // partly filled identity or operations object.
            try {
                userIdObj.put("identity_type", "android_advertising_id");
                userIdObj.put("identity_value", CommonUtils.replaceWithJSONNull(adid));
                userIdObj.put("identity_format", "raw");
                userIdArray.put(userIdObj);

                JsonPayload remasterObj = new JsonPayload();
                remasterObj.put("appkey", appKey);
                remasterObj.put("type", "remaster");

                processingOperations.put("gdpr.selvedex.io", remasterObj);

            } catch (JSONException e) {
                AbxLog.e(e, true);
            }

            // A new random UUID gives each call its own request id.
            GdprRequestBody gdprObj  = new GdprRequestBody(UUID.randomUUID().toString(), date, userIdArray, processingOperations);
            // components must be an SdkComponents for this cast. A failure here or in
            // serialization is caught below, and then no request is sent.
            String requestBody = ((SdkComponents) actionHistoryService.components).getSerializer().serialize(gdprObj);
            apiTask.execute(requestBody, false);
        } catch (Exception e) {
            AbxLog.e("GDPR Request Error: ", e, true);
        }
        return null;
    }
}
