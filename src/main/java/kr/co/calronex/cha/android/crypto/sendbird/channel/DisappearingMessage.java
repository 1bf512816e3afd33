/*
 * Gson reads two settings from a nested JSON object into a boxed flag and a survival time in
 * seconds, each null when its key is missing.
 */
package kr.co.calronex.cha.android.crypto.sendbird.channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DisappearingMessage {
    @SerializedName("is_triggered_by_message_read")
    @Expose
    private Boolean isTriggeredByMessageRead;
    /**
     * Integer seconds; nothing here converts it to a duration or checks that it is positive.
     */
    @SerializedName("message_survival_seconds")
    @Expose
    private Integer messageSurvivalSeconds;

    public Boolean getIsTriggeredByMessageRead() {
        return isTriggeredByMessageRead;
    }

    public Integer getMessageSurvivalSeconds() {
        return messageSurvivalSeconds;
    }

    public void setIsTriggeredByMessageRead(Boolean isTriggeredByMessageRead) {
        this.isTriggeredByMessageRead = isTriggeredByMessageRead;
    }

    public void setMessageSurvivalSeconds(Integer messageSurvivalSeconds) {
        this.messageSurvivalSeconds = messageSurvivalSeconds;
    }
}
