/*
 * Carries two Gson-bound values, the exclude_user_ids list and the wait_seconds count, with plain
 * accessors and no checks.
 */
package kr.co.calronex.cha.android.crypto.sendbird.list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SmsFallback {

    @SerializedName("exclude_user_ids")
    @Expose
    private List<Object> excludeUserIds = null;
    @SerializedName("wait_seconds")
    @Expose
    private Integer waitSeconds;

    /**
     * @return
     *     The excludeUserIds
     */
    public List<Object> getExcludeUserIds() {
        return excludeUserIds;
    }

    /**
     *
     * @param excludeUserIds
     *     The exclude_user_ids
     */
    public void setExcludeUserIds(List<Object> excludeUserIds) {
        this.excludeUserIds = excludeUserIds;
    }

    /**
     * @return
     *     The waitSeconds
     */
    public Integer getWaitSeconds() {
        return waitSeconds;
    }

    /**
     *
     * @param waitSeconds
     *     The wait_seconds
     */
    public void setWaitSeconds(Integer waitSeconds) {
        this.waitSeconds = waitSeconds;
    }

}
