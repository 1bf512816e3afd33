/*
 * Gson reads one channel's JSON into these fields by matching each SerializedName key through
 * reflection, without calling the setters. The accessors only read and write those fields, with no
 * checks or conversion.
 */
package kr.co.calronex.cha.android.crypto.sendbird.channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Channel {

    /**
     * Each field carries Expose, so a Gson instance built to skip fields without it still reads
     * and writes all eight.
     */
    @SerializedName("channel_url")
    @Expose
    private String channelUrl;
    @SerializedName("cover_url")
    @Expose
    private String coverUrl;
    /**
     * Boxed as Integer, so a missing created_at key leaves null and unboxing it throws
     * NullPointerException; Gson also rejects a number that does not fit in an int.
     */
    @SerializedName("created_at")
    @Expose
    private Integer createdAt;
    @SerializedName("custom_type")
    @Expose
    private String customType;
    /**
     * Kept as an opaque String; no code here parses it.
     */
    @SerializedName("data")
    @Expose
    private String data;
    @SerializedName("max_length_message")
    @Expose
    private Integer maxLengthMessage;
    @SerializedName("member_count")
    @Expose
    private Integer memberCount;
    @SerializedName("name")
    @Expose
    private String name;

    public String getChannelUrl() {
        return channelUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public Integer getCreatedAt() {
        return createdAt;
    }

    public String getCustomType() {
        return customType;
    }

    public String getData() {
        return data;
    }

    public Integer getMaxLengthMessage() {
        return maxLengthMessage;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public String getName() {
        return name;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreatedAt(Integer createdAt) {
        this.createdAt = createdAt;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMaxLengthMessage(Integer maxLengthMessage) {
        this.maxLengthMessage = maxLengthMessage;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public void setName(String name) {
        this.name = name;
    }
}
