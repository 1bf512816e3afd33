/*
 * Holds notification subscription choices as nine tri-state flags: an overall marketing flag, an
 * informative flag and a night-time marketing flag, plus push, SMS and Kakao variants of the two
 * marketing ones. Every flag starts as UNDEFINED. The nested Builder sets flags one at a time and
 * refuses UNDEFINED, so through the Builder a flag can only become SUBSCRIBED or UNSUBSCRIBED. The
 * string constants give response field names and a property key for each flag; no method in this
 * class uses them.
 */
package io.selvedex.sdk.domain.model;

import androidx.annotation.NonNull;

import io.selvedex.sdk.component.AbxLog;

public class SubscriptionStatus {

    public static final String RESPONSE_RESULT_CODE = "result_code";
    public static final String RESPONSE_RESULT_MSG = "result_msg";
    public static final String RESPONSE_RESULT_DATA = "result_data";
    public static final String RESPONSE_PROPERTIES = "properties";

    /**
     * One key per flag field below, matching by name; for example
     * MARKETING_NOTIFICATION_FLAG_FOR_SMS_CHANNEL pairs with
     * marketingNotificationFlagForSmsChannel.
     */
    public static final String MARKETING_NOTIFICATION_FLAG = "abx:mkt_flag";
    public static final String MARKETING_NOTIFICATION_FLAG_FOR_PUSH_CHANNEL = "abx:mkt_push_flag";
    public static final String MARKETING_NOTIFICATION_FLAG_FOR_SMS_CHANNEL = "abx:mkt_sms_flag";
    public static final String MARKETING_NOTIFICATION_FLAG_FOR_KAKAO_CHANNEL = "abx:mkt_kakao_flag";
    public static final String INFORMATIVE_NOTIFICATION_FLAG = "abx:info_flag";
    public static final String MARKETING_NOTIFICATION_AT_NIGHT_FLAG = "abx:night_flag";
    public static final String MARKETING_NOTIFICATION_AT_NIGHT_FLAG_FOR_PUSH_CHANNEL = "abx:night_push_flag";
    public static final String MARKETING_NOTIFICATION_AT_NIGHT_FLAG_FOR_SMS_CHANNEL = "abx:night_sms_flag";
    public static final String MARKETING_NOTIFICATION_AT_NIGHT_FLAG_FOR_KAKAO_CHANNEL = "abx:night_kakao_flag";

    public Type marketingNotificationFlag;
    public Type marketingNotificationFlagForPushChannel;
    public Type marketingNotificationFlagForSmsChannel;
    public Type marketingNotificationFlagForKakaoChannel;
    public Type informativeNotificationFlag;
    public Type marketingNotificationAtNightFlag;
    public Type marketingNotificationAtNightFlagForPushChannel;
    public Type marketingNotificationAtNightFlagForSmsChannel;
    public Type marketingNotificationAtNightFlagForKakaoChannel;

    /**
     * UNDEFINED is the initial state and the only value the Builder setters reject.
     */
    public enum Type {
        SUBSCRIBED, UNSUBSCRIBED, UNDEFINED
    }

    public SubscriptionStatus() {
        informativeNotificationFlag = Type.UNDEFINED;
        marketingNotificationAtNightFlag = Type.UNDEFINED;
        marketingNotificationAtNightFlagForKakaoChannel = Type.UNDEFINED;
        marketingNotificationAtNightFlagForPushChannel = Type.UNDEFINED;
        marketingNotificationAtNightFlagForSmsChannel = Type.UNDEFINED;
        marketingNotificationFlag = Type.UNDEFINED;
        marketingNotificationFlagForKakaoChannel = Type.UNDEFINED;
        marketingNotificationFlagForPushChannel = Type.UNDEFINED;
        marketingNotificationFlagForSmsChannel = Type.UNDEFINED;
    }

    @NonNull
    public Type getMarketingNotificationFlag() {
        return marketingNotificationFlag;
    }

    @NonNull
    public Type getMarketingNotificationFlagForPushChannel() {
        return marketingNotificationFlagForPushChannel;
    }

    @NonNull
    public Type getMarketingNotificationFlagForSmsChannel() {
        return marketingNotificationFlagForSmsChannel;
    }

    @NonNull
    public Type getMarketingNotificationFlagForKakaoChannel() {
        return marketingNotificationFlagForKakaoChannel;
    }

    @NonNull
    public Type getInformativeNotificationFlag() {
        return informativeNotificationFlag;
    }

    @NonNull
    public Type getMarketingNotificationAtNightFlag() {
        return marketingNotificationAtNightFlag;
    }

    @NonNull
    public Type getMarketingNotificationAtNightFlagForPushChannel() {
        return marketingNotificationAtNightFlagForPushChannel;
    }

    @NonNull
    public Type getMarketingNotificationAtNightFlagForSmsChannel() {
        return marketingNotificationAtNightFlagForSmsChannel;
    }

    @NonNull
    public Type getMarketingNotificationAtNightFlagForKakaoChannel() {
        return marketingNotificationAtNightFlagForKakaoChannel;
    }

    /**
     * Maps a flag to a display label, and UNDEFINED falls to the default branch, giving
     * "Undefined". A null argument throws NullPointerException, since a switch on a null enum
     * does.
     */
    public String getStringBySubscriptionStatus(Type type) {
        switch (type) {
            case SUBSCRIBED:
                return "Subscribed";
            case UNSUBSCRIBED:
                return "Unsubscribed";
            default:
                return "Undefined";
        }
    }

    /**
     * True for SUBSCRIBED and UNSUBSCRIBED and false for UNDEFINED, so a fresh instance's
     * getInformativeNotificationFlag() gives false. It calls equals on the argument, so null
     * throws.
     */
    public boolean isSetAvailableSubscriptionType(final Type type) {
        return !type.equals(Type.UNDEFINED);
    }

    /**
     * Wraps one SubscriptionStatus created up front; the setters change it in place and return
     * this for chaining.
     */
    public static class Builder {

        public final SubscriptionStatus status;

        public Builder() {
            status = new SubscriptionStatus();
        }

        /**
         * Returns the same instance on every call, not a copy, so setter calls made after build()
         * also change a status already handed out.
         */
        public SubscriptionStatus build() {
            return status;
        }

        public Builder setMarketingNotificationFlag(@NonNull Type type) {
            // UNDEFINED is logged as an error and ignored, leaving the earlier value: setting
            // SUBSCRIBED and then UNDEFINED keeps SUBSCRIBED. Each setter below follows the same
            // rule for its own field.
            if (Type.UNDEFINED.equals(type)) {
                AbxLog.e("invalid format: UNDEFINED is not allowed", false);
                return this;
            }
            status.marketingNotificationFlag = type;
            return this;
        }

        public Builder setMarketingNotificationFlagForPushChannel(@NonNull Type type) {
            if (Type.UNDEFINED.equals(type)) {
                AbxLog.e("invalid format: UNDEFINED is not allowed", false);
                return this;
            }
            status.marketingNotificationFlagForPushChannel = type;
            return this;
        }

        public Builder setMarketingNotificationFlagForSmsChannel(@NonNull Type type) {
            if (Type.UNDEFINED.equals(type)) {
                AbxLog.e("invalid format: UNDEFINED is not allowed", false);
                return this;
            }
            status.marketingNotificationFlagForSmsChannel = type;
            return this;
        }

        public Builder setMarketingNotificationFlagForKakaoChannel(@NonNull Type type) {
            if (Type.UNDEFINED.equals(type)) {
                AbxLog.e("invalid format: UNDEFINED is not allowed", false);
                return this;
            }
            status.marketingNotificationFlagForKakaoChannel = type;
            return this;
        }

        public Builder setInformativeNotificationFlag(@NonNull Type type) {
            if (Type.UNDEFINED.equals(type)) {
                AbxLog.e("invalid format: UNDEFINED is not allowed", false);
                return this;
            }
            status.informativeNotificationFlag = type;
            return this;
        }

        /**
         * The night-time setters mirror the marketing ones above, each writing only its matching
         * field.
         */
        public Builder setMarketingNotificationAtNightFlag(@NonNull Type type) {
            if (Type.UNDEFINED.equals(type)) {
                AbxLog.e("invalid format: UNDEFINED is not allowed", false);
                return this;
            }
            status.marketingNotificationAtNightFlag = type;
            return this;
        }

        public Builder setMarketingNotificationAtNightFlagForPushChannel(@NonNull Type type) {
            if (Type.UNDEFINED.equals(type)) {
                AbxLog.e("invalid format: UNDEFINED is not allowed", false);
                return this;
            }
            status.marketingNotificationAtNightFlagForPushChannel = type;
            return this;
        }

        public Builder setMarketingNotificationAtNightFlagForSmsChannel(@NonNull Type type) {
            if (Type.UNDEFINED.equals(type)) {
                AbxLog.e("invalid format: UNDEFINED is not allowed", false);
                return this;
            }
            status.marketingNotificationAtNightFlagForSmsChannel = type;
            return this;
        }

        /**
         * Last of the nine setters; together they cover every field the constructor initializes.
         */
        public Builder setMarketingNotificationAtNightFlagForKakaoChannel(@NonNull Type type) {
            if (Type.UNDEFINED.equals(type)) {
                AbxLog.e("invalid format: UNDEFINED is not allowed", false);
                return this;
            }
            status.marketingNotificationAtNightFlagForKakaoChannel = type;
            return this;
        }
    }
}
