/*
 * Carries the result code and message of a subscription call, defines the known result codes, and
 * maps status strings to SubscriptionStatus types. Success means exactly RESULT_CODE_SUCCESS,
 * whatever the HTTP status was.
 */
package com.igaworks.v2.core.result;

import io.selvedex.sdk.domain.model.SubscriptionStatus;

public class SubscriptionStatusResult extends ApiResult {
    int result_code;
    String result_msg;

    public static final int RESULT_CODE_SUCCESS = 2000;

    public static final int RESULT_CODE_PROPERTY_REQUIRED = -253;
    public static final int RESULT_CODE_USER_ID_REQUIRED = -254;
    public static final int RESULT_CODE_UNKNOWN_ERROR = -255;

    public static final int RESULT_CODE_UNAUTHORIZED = 4001;
    public static final int RESULT_CODE_INVALID_REGION = 4002;
    public static final int RESULT_CODE_BLOCKED_ACCOUNT = 4003;
    public static final int RESULT_CODE_RATE_LIMIT_EXCEEDED = 4004;

    public static final int RESULT_CODE_INTERNAL_SERVER_ERROR = 5000;
    public static final int RESULT_CODE_SERVICE_MAINTENANCE = 5001;

    public int getResultCode() {
        return this.result_code;
    }

    public String getResultMessage() {
        return this.result_msg;
    }

    public SubscriptionStatus.Type getSubscriptionTypeByValue(String value) {
        // Matching is exact and case-sensitive, so "subscribed" gives UNDEFINED. A null value
        // throws NullPointerException, because a switch on a null String does.
        switch (value) {
            case "Subscribed":
                return SubscriptionStatus.Type.SUBSCRIBED;
            case "Unsubscribed":
                return SubscriptionStatus.Type.UNSUBSCRIBED;
            default:
                return SubscriptionStatus.Type.UNDEFINED;
        }
    }

    @Override
    public boolean isSuccess() {
        // For example, result_code 4004 gives false even when the HTTP status was 200.
        return result_code == RESULT_CODE_SUCCESS;
    }
}
