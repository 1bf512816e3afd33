/*
 * Builds a subscription status result from an HTTP status plus either a known result code or a
 * response body whose result_code and result_msg fields are read.
 */
package com.igaworks.v2.core.result;

import io.selvedex.sdk.b.a_2;
import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.g.c_2;
import io.selvedex.sdk.utils.CommonUtils;

import org.json.JSONException;

public class SetSubscriptionStatusResult extends SubscriptionStatusResult {
    public SetSubscriptionStatusResult(int statusCode, int resultCode) {
        this.statusCode = statusCode;
        this.result_code = resultCode;
    }

    public SetSubscriptionStatusResult(int statusCode, String data) {
        this.statusCode = statusCode;
        // With null or empty data only statusCode is set, so the inherited result_code stays 0 and
        // isSuccess is false. A JSONException is only logged as a warning.
        if (!CommonUtils.isNullOrEmpty(data)) {
            try {
                c_2 jsonPayload = new c_2(data);
                this.result_code = jsonPayload.optInt("result_code");
                this.result_msg = jsonPayload.optString("result_msg");
            } catch (JSONException e) {
                AbxLog.w(e, false);
            }
        }
    }

    @Override
    public String toString() {
        return a_2.a(new StringBuilder("SetSubscriptionStatusResult{statusCode=").append(statusCode)
                .append(", result_code=").append(result_code).append(", result_msg='"), result_msg, "'}");
    }
}
