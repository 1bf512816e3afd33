/*
 * Two settings Gson reads from a nested JSON object: a list of untyped entries and a wait time in
 * seconds.
 */
package kr.co.calronex.cha.android.crypto.sendbird.channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SmsFallback {

    /**
     * Starts null, not empty, so a missing key gives getExcludeUserIds null; entries are generic
     * Gson values, so a numeric id arrives as a Double.
     */
    @SerializedName("exclude_user_ids")
    @Expose
    private List<Object> excludeUserIds = null;
    @SerializedName("wait_seconds")
    @Expose
    private Integer waitSeconds;

    public List<Object> getExcludeUserIds() {
        return excludeUserIds;
    }

    public Integer getWaitSeconds() {
        return waitSeconds;
    }

    public void setExcludeUserIds(List<Object> excludeUserIds) {
        this.excludeUserIds = excludeUserIds;
    }

    public void setWaitSeconds(Integer waitSeconds) {
        this.waitSeconds = waitSeconds;
    }
}
