/*
 * Holds the last_message object of a channel entry as Gson reads it. Scalar keys go into boxed
 * fields, file into the empty File type, translations into Translations, user into User, and
 * mentioned_users into untyped elements. Absent keys leave fields null. Gson reads and writes the
 * fields directly, so updatedAt holds the full 64-bit JSON value, while its getter and setter
 * convert through int for callers.
 */
package kr.co.calronex.cha.android.crypto.sendbird.list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LastMessage {

    @SerializedName("channel_type")
    @Expose
    private String channelType;
    @SerializedName("channel_url")
    @Expose
    private String channelUrl;
    @SerializedName("created_at")
    @Expose
    private Long createdAt;
    @SerializedName("custom_type")
    @Expose
    private String customType;
    @SerializedName("data")
    @Expose
    private String data;
    /**
     * File has no fields, so this is null when the key is absent or null and an empty File
     * otherwise. No file details are kept.
     */
    @SerializedName("file")
    @Expose
    private File file;
    @SerializedName("is_op_msg")
    @Expose
    private Boolean isOpMsg;
    @SerializedName("is_removed")
    @Expose
    private Boolean isRemoved;
    @SerializedName("mention_type")
    @Expose
    private String mentionType;
    /**
     * The element type is Object, so each mentioned user arrives in Gson's untyped form, usually a
     * map of String to values with numbers as Double. An empty array gives an empty list; an
     * absent key leaves null.
     */
    @SerializedName("mentioned_users")
    @Expose
    private List<Object> mentionedUsers = null;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("message_id")
    @Expose
    private Long messageId;
    /**
     * Hours here but seconds in the next field, as the keys state. The two are separate values,
     * and nothing converts one into the other.
     */
    @SerializedName("message_retention_hour")
    @Expose
    private Integer messageRetentionHour;
    @SerializedName("message_survival_seconds")
    @Expose
    private Integer messageSurvivalSeconds;
    @SerializedName("req_id")
    @Expose
    private String reqId;
    @SerializedName("silent")
    @Expose
    private Boolean silent;
    @SerializedName("translations")
    @Expose
    private Translations translations;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Stored as Long so Gson keeps the full JSON value; only the accessors below narrow it.
     */
    @SerializedName("updated_at")
    @Expose
    private Long updatedAt;
    @SerializedName("user")
    @Expose
    private User user;

    public String getChannelType() {
        return channelType;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public String getCustomType() {
        return customType;
    }

    public String getData() {
        return data;
    }

    public File getFile() {
        return file;
    }

    public Boolean getIsOpMsg() {
        return isOpMsg;
    }

    public Boolean getIsRemoved() {
        return isRemoved;
    }

    public String getMentionType() {
        return mentionType;
    }

    /**
     * Returns the stored list itself, so callers that modify it change this message.
     */
    public List<Object> getMentionedUsers() {
        return mentionedUsers;
    }

    public String getMessage() {
        return message;
    }

    public Long getMessageId() {
        return messageId;
    }

    public Integer getMessageRetentionHour() {
        return messageRetentionHour;
    }

    public Integer getMessageSurvivalSeconds() {
        return messageSurvivalSeconds;
    }

    public String getReqId() {
        return reqId;
    }

    public Boolean getSilent() {
        return silent;
    }

    public Translations getTranslations() {
        return translations;
    }

    public String getType() {
        return type;
    }

    /**
     * Narrows the stored Long with intValue, which keeps only the low 32 bits. For example,
     * 4294967297 comes back as 1 and 2147483648 as -2147483648, while null stays null rather than
     * throwing.
     */
    public Integer getUpdatedAt() {
        return updatedAt == null ? null : updatedAt.intValue();
    }

    public User getUser() {
        return user;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setIsOpMsg(Boolean isOpMsg) {
        this.isOpMsg = isOpMsg;
    }

    public void setIsRemoved(Boolean isRemoved) {
        this.isRemoved = isRemoved;
    }

    public void setMentionType(String mentionType) {
        this.mentionType = mentionType;
    }

    public void setMentionedUsers(List<Object> mentionedUsers) {
        this.mentionedUsers = mentionedUsers;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public void setMessageRetentionHour(Integer messageRetentionHour) {
        this.messageRetentionHour = messageRetentionHour;
    }

    public void setMessageSurvivalSeconds(Integer messageSurvivalSeconds) {
        this.messageSurvivalSeconds = messageSurvivalSeconds;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setSilent(Boolean silent) {
        this.silent = silent;
    }

    public void setTranslations(Translations translations) {
        this.translations = translations;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Widens to Long exactly, so any Integer passed here comes back unchanged from getUpdatedAt. A
     * Long above the int range that Gson stored does not round-trip this way.
     */
    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt == null ? null : updatedAt.longValue();
    }

    public void setUser(User user) {
        this.user = user;
    }

}
