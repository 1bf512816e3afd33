/*
 * Mirrors a full channel JSON response for Gson, which fills each field from the key named in its
 * SerializedName and leaves a field null when the key is absent. Nested objects are read into
 * Channel, CreatedBy, DisappearingMessage, Inviter, ReadReceipt, SmsFallback and Member, while
 * last_message and operators fall back to Gson's generic Object mapping. The getters and setters
 * only pass values through, so any check on null or range belongs to the caller.
 */
package kr.co.calronex.cha.android.crypto.sendbird.channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelDTO {

    /**
     * A nested copy under the channel key; Gson fills it separately from the top-level
     * channel_url, name and similar fields, so the two can differ or one can be null.
     */
    @SerializedName("channel")
    @Expose
    private Channel channel;

    @SerializedName("channel_url")
    @Expose
    private String channelUrl;

    /**
     * Kept as the raw string from the JSON; no code here checks it against a fixed set of values.
     */
    @SerializedName("count_preference")
    @Expose
    private String countPreference;

    @SerializedName("cover_url")
    @Expose
    private String coverUrl;

    /**
     * Integer, while invited_at and user_last_read are Long; Gson fails to parse a created_at
     * value that does not fit in 32 bits.
     */
    @SerializedName("created_at")
    @Expose
    private Integer createdAt;

    /**
     * CreatedBy and Inviter share the nickname, profile_url, require_auth_for_profile_image and
     * user_id keys, but only Inviter also reads metadata.
     */
    @SerializedName("created_by")
    @Expose
    private CreatedBy createdBy;

    @SerializedName("custom_type")
    @Expose
    private String customType;

    @SerializedName("data")
    @Expose
    private String data;

    /**
     * Parsed into DisappearingMessage; its message_survival_seconds is read separately from the
     * top-level key of the same name.
     */
    @SerializedName("disappearing_message")
    @Expose
    private DisappearingMessage disappearingMessage;

    /**
     * The Boolean flags are boxed, so each has three states: true, false, or null when the key is
     * missing; unboxing a null one throws NullPointerException.
     */
    @SerializedName("freeze")
    @Expose
    private Boolean freeze;

    @SerializedName("hidden_state")
    @Expose
    private String hiddenState;

    @SerializedName("ignore_profanity_filter")
    @Expose
    private Boolean ignoreProfanityFilter;

    /**
     * Long keeps a 64-bit value from the JSON whole; nothing here converts it to a date.
     */
    @SerializedName("invited_at")
    @Expose
    private Long invitedAt;

    @SerializedName("inviter")
    @Expose
    private Inviter inviter;

    /**
     * JSON keys with an is_ prefix map to fields of the same name, and the accessors become getIsX
     * and setIsX rather than isX.
     */
    @SerializedName("is_access_code_required")
    @Expose
    private Boolean isAccessCodeRequired;

    @SerializedName("is_broadcast")
    @Expose
    private Boolean isBroadcast;

    @SerializedName("is_created")
    @Expose
    private Boolean isCreated;

    @SerializedName("is_discoverable")
    @Expose
    private Boolean isDiscoverable;

    @SerializedName("is_distinct")
    @Expose
    private Boolean isDistinct;

    @SerializedName("is_ephemeral")
    @Expose
    private Boolean isEphemeral;

    @SerializedName("is_hidden")
    @Expose
    private Boolean isHidden;

    @SerializedName("is_muted")
    @Expose
    private Boolean isMuted;

    @SerializedName("is_public")
    @Expose
    private Boolean isPublic;

    @SerializedName("is_push_enabled")
    @Expose
    private Boolean isPushEnabled;

    @SerializedName("is_super")
    @Expose
    private Boolean isSuper;

    @SerializedName("joined_member_count")
    @Expose
    private Integer joinedMemberCount;

    /**
     * Integer like created_at, so Gson fails on a joined_ts number beyond the int range.
     */
    @SerializedName("joined_ts")
    @Expose
    private Integer joinedTs;

    /**
     * Typed Object, so Gson picks the Java type from the JSON itself: an object becomes a map, an
     * array a list, a number a Double, and null stays null; callers must cast.
     */
    @SerializedName("last_message")
    @Expose
    private Object lastMessage;

    @SerializedName("max_length_message")
    @Expose
    private Integer maxLengthMessage;

    @SerializedName("member_count")
    @Expose
    private Integer memberCount;

    @SerializedName("member_state")
    @Expose
    private String memberState;

    /**
     * Starts null rather than empty, so a response without a members key gives getMembers null;
     * Gson replaces it with a new list when the key is present.
     */
    @SerializedName("members")
    @Expose
    private List<Member> members = null;

    /**
     * Top-level copy of a value that also appears inside DisappearingMessage; Gson fills both from
     * their own keys without linking them.
     */
    @SerializedName("message_survival_seconds")
    @Expose
    private Integer messageSurvivalSeconds;

    @SerializedName("my_role")
    @Expose
    private String myRole;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Elements are untyped for the same reason as lastMessage, so each operator arrives as a
     * generic map or other Gson default type; like members, it stays null when the key is missing.
     */
    @SerializedName("operators")
    @Expose
    private List<Object> operators = null;

    @SerializedName("push_trigger_option")
    @Expose
    private String pushTriggerOption;

    /**
     * Mapped to ReadReceipt, whose fields are bound to fixed JSON keys, so keys other than those
     * are dropped during parsing.
     */
    @SerializedName("read_receipt")
    @Expose
    private ReadReceipt readReceipt;

    /**
     * Mapped to SmsFallback; a missing sms_fallback key leaves null, and getSmsFallback returns it
     * without a default.
     */
    @SerializedName("sms_fallback")
    @Expose
    private SmsFallback smsFallback;

    @SerializedName("ts_message_offset")
    @Expose
    private Integer tsMessageOffset;

    @SerializedName("unread_mention_count")
    @Expose
    private Integer unreadMentionCount;

    /**
     * Counts come straight from the JSON; nothing here derives or bounds them.
     */
    @SerializedName("unread_message_count")
    @Expose
    private Integer unreadMessageCount;

    @SerializedName("user_last_read")
    @Expose
    private Long userLastRead;

    /**
     * The getters return the stored reference itself, so a caller that changes a returned list or
     * nested object changes this object's too.
     */
    public Channel getChannel() {
        return channel;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public String getCountPreference() {
        return countPreference;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public Integer getCreatedAt() {
        return createdAt;
    }

    public CreatedBy getCreatedBy() {
        return createdBy;
    }

    public String getCustomType() {
        return customType;
    }

    public String getData() {
        return data;
    }

    public DisappearingMessage getDisappearingMessage() {
        return disappearingMessage;
    }

    public Boolean getFreeze() {
        return freeze;
    }

    public String getHiddenState() {
        return hiddenState;
    }

    public Boolean getIgnoreProfanityFilter() {
        return ignoreProfanityFilter;
    }

    public Long getInvitedAt() {
        return invitedAt;
    }

    public Inviter getInviter() {
        return inviter;
    }

    public Boolean getIsAccessCodeRequired() {
        return isAccessCodeRequired;
    }

    public Boolean getIsBroadcast() {
        return isBroadcast;
    }

    public Boolean getIsCreated() {
        return isCreated;
    }

    public Boolean getIsDiscoverable() {
        return isDiscoverable;
    }

    public Boolean getIsDistinct() {
        return isDistinct;
    }

    public Boolean getIsEphemeral() {
        return isEphemeral;
    }

    public Boolean getIsHidden() {
        return isHidden;
    }

    public Boolean getIsMuted() {
        return isMuted;
    }

    public Boolean getIsPublic() {
        return isPublic;
    }

    public Boolean getIsPushEnabled() {
        return isPushEnabled;
    }

    public Boolean getIsSuper() {
        return isSuper;
    }

    public Integer getJoinedMemberCount() {
        return joinedMemberCount;
    }

    public Integer getJoinedTs() {
        return joinedTs;
    }

    /**
     * Returns the generic Object Gson built, so the caller must test its runtime type before
     * casting.
     */
    public Object getLastMessage() {
        return lastMessage;
    }

    public Integer getMaxLengthMessage() {
        return maxLengthMessage;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public String getMemberState() {
        return memberState;
    }

    public List<Member> getMembers() {
        return members;
    }

    public Integer getMessageSurvivalSeconds() {
        return messageSurvivalSeconds;
    }

    public String getMyRole() {
        return myRole;
    }

    public String getName() {
        return name;
    }

    public List<Object> getOperators() {
        return operators;
    }

    public String getPushTriggerOption() {
        return pushTriggerOption;
    }

    public ReadReceipt getReadReceipt() {
        return readReceipt;
    }

    public SmsFallback getSmsFallback() {
        return smsFallback;
    }

    public Integer getTsMessageOffset() {
        return tsMessageOffset;
    }

    public Integer getUnreadMentionCount() {
        return unreadMentionCount;
    }

    public Integer getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public Long getUserLastRead() {
        return userLastRead;
    }

    /**
     * The setters store the argument as given, with no null or range check, and nothing here keeps
     * the nested channel in step with the top-level fields.
     */
    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public void setCountPreference(String countPreference) {
        this.countPreference = countPreference;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreatedAt(Integer createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedBy(CreatedBy createdBy) {
        this.createdBy = createdBy;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDisappearingMessage(DisappearingMessage disappearingMessage) {
        this.disappearingMessage = disappearingMessage;
    }

    public void setFreeze(Boolean freeze) {
        this.freeze = freeze;
    }

    public void setHiddenState(String hiddenState) {
        this.hiddenState = hiddenState;
    }

    public void setIgnoreProfanityFilter(Boolean ignoreProfanityFilter) {
        this.ignoreProfanityFilter = ignoreProfanityFilter;
    }

    public void setInvitedAt(Long invitedAt) {
        this.invitedAt = invitedAt;
    }

    public void setInviter(Inviter inviter) {
        this.inviter = inviter;
    }

    public void setIsAccessCodeRequired(Boolean isAccessCodeRequired) {
        this.isAccessCodeRequired = isAccessCodeRequired;
    }

    public void setIsBroadcast(Boolean isBroadcast) {
        this.isBroadcast = isBroadcast;
    }

    public void setIsCreated(Boolean isCreated) {
        this.isCreated = isCreated;
    }

    public void setIsDiscoverable(Boolean isDiscoverable) {
        this.isDiscoverable = isDiscoverable;
    }

    public void setIsDistinct(Boolean isDistinct) {
        this.isDistinct = isDistinct;
    }

    public void setIsEphemeral(Boolean isEphemeral) {
        this.isEphemeral = isEphemeral;
    }

    public void setIsHidden(Boolean isHidden) {
        this.isHidden = isHidden;
    }

    public void setIsMuted(Boolean isMuted) {
        this.isMuted = isMuted;
    }

    public void setIsPublic(Boolean isPublic) {
        this.isPublic = isPublic;
    }

    public void setIsPushEnabled(Boolean isPushEnabled) {
        this.isPushEnabled = isPushEnabled;
    }

    public void setIsSuper(Boolean isSuper) {
        this.isSuper = isSuper;
    }

    public void setJoinedMemberCount(Integer joinedMemberCount) {
        this.joinedMemberCount = joinedMemberCount;
    }

    public void setJoinedTs(Integer joinedTs) {
        this.joinedTs = joinedTs;
    }

    public void setLastMessage(Object lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setMaxLengthMessage(Integer maxLengthMessage) {
        this.maxLengthMessage = maxLengthMessage;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public void setMemberState(String memberState) {
        this.memberState = memberState;
    }

    /**
     * Stores the caller's list by reference, so later changes to it through either holder are seen
     * by both.
     */
    public void setMembers(List<Member> members) {
        this.members = members;
    }

    public void setMessageSurvivalSeconds(Integer messageSurvivalSeconds) {
        this.messageSurvivalSeconds = messageSurvivalSeconds;
    }

    public void setMyRole(String myRole) {
        this.myRole = myRole;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperators(List<Object> operators) {
        this.operators = operators;
    }

    public void setPushTriggerOption(String pushTriggerOption) {
        this.pushTriggerOption = pushTriggerOption;
    }

    public void setReadReceipt(ReadReceipt readReceipt) {
        this.readReceipt = readReceipt;
    }

    public void setSmsFallback(SmsFallback smsFallback) {
        this.smsFallback = smsFallback;
    }

    public void setTsMessageOffset(Integer tsMessageOffset) {
        this.tsMessageOffset = tsMessageOffset;
    }

    public void setUnreadMentionCount(Integer unreadMentionCount) {
        this.unreadMentionCount = unreadMentionCount;
    }

    public void setUnreadMessageCount(Integer unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public void setUserLastRead(Long userLastRead) {
        this.userLastRead = userLastRead;
    }
}
