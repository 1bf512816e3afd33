/*
 * One channel member as Gson maps it from JSON, mostly boxed flags, strings and timestamps that
 * stay null when their key is absent. Two fields are typed Object and take whatever generic value
 * Gson builds, and metadata goes into an empty class that keeps no content. Only muted_end_at has
 * accessors whose type differs from the field, converting between the stored Long and an Integer.
 */
package kr.co.calronex.cha.android.crypto.sendbird.channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Member {
    /**
     * Typed Object, so Gson decides the runtime type from the JSON: a string stays a String, a
     * number becomes a Double, an object becomes a map; callers must check before casting.
     */
    @SerializedName("friend_discovery_key")
    @Expose
    private Object friendDiscoveryKey;
    @SerializedName("friend_name")
    @Expose
    private Object friendName;
    @SerializedName("is_active")
    @Expose
    private Boolean isActive;
    @SerializedName("is_blocked_by_me")
    @Expose
    private Boolean isBlockedByMe;
    @SerializedName("is_blocking_me")
    @Expose
    private Boolean isBlockingMe;
    @SerializedName("is_muted")
    @Expose
    private Boolean isMuted;
    @SerializedName("is_online")
    @Expose
    private Boolean isOnline;
    /**
     * Long holds the 64-bit value from the JSON whole; nothing here turns it into a date.
     */
    @SerializedName("last_seen_at")
    @Expose
    private Long lastSeenAt;
    /**
     * Metadata declares no fields, so Gson keeps only an empty instance and the JSON object's
     * contents are not stored.
     */
    @SerializedName("metadata")
    @Expose
    private Metadata metadata;
    @SerializedName("muted_description")
    @Expose
    private String mutedDescription;
    /**
     * Stored as Long and filled by Gson directly from the JSON, since Gson sets fields by
     * reflection and does not call the Integer accessors below.
     */
    @SerializedName("muted_end_at")
    @Expose
    private Long mutedEndAt;
    @SerializedName("nickname")
    @Expose
    private String nickname;
    @SerializedName("profile_url")
    @Expose
    private String profileUrl;
    @SerializedName("require_auth_for_profile_image")
    @Expose
    private Boolean requireAuthForProfileImage;
    @SerializedName("role")
    @Expose
    private String role;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("user_id")
    @Expose
    private String userId;

    public Object getFriendDiscoveryKey() {
        return friendDiscoveryKey;
    }

    public Object getFriendName() {
        return friendName;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public Boolean getIsBlockedByMe() {
        return isBlockedByMe;
    }

    public Boolean getIsBlockingMe() {
        return isBlockingMe;
    }

    public Boolean getIsMuted() {
        return isMuted;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public Long getLastSeenAt() {
        return lastSeenAt;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public String getMutedDescription() {
        return mutedDescription;
    }

    /**
     * Converts the stored Long with intValue and returns null unchanged, so a field Gson never set
     * reads as null rather than zero.
     */
    public Integer getMutedEndAt() {
        return mutedEndAt == null ? null : mutedEndAt.intValue();
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public Boolean getRequireAuthForProfileImage() {
        return requireAuthForProfileImage;
    }

    public String getRole() {
        return role;
    }

    public String getState() {
        return state;
    }

    public String getUserId() {
        return userId;
    }

    public void setFriendDiscoveryKey(Object friendDiscoveryKey) {
        this.friendDiscoveryKey = friendDiscoveryKey;
    }

    public void setFriendName(Object friendName) {
        this.friendName = friendName;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setIsBlockedByMe(Boolean isBlockedByMe) {
        this.isBlockedByMe = isBlockedByMe;
    }

    public void setIsBlockingMe(Boolean isBlockingMe) {
        this.isBlockingMe = isBlockingMe;
    }

    public void setIsMuted(Boolean isMuted) {
        this.isMuted = isMuted;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void setLastSeenAt(Long lastSeenAt) {
        this.lastSeenAt = lastSeenAt;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public void setMutedDescription(String mutedDescription) {
        this.mutedDescription = mutedDescription;
    }

    /**
     * Widens the Integer with longValue before storing, and stores null when given null, so the
     * conversion never unboxes a null.
     */
    public void setMutedEndAt(Integer mutedEndAt) {
        this.mutedEndAt = mutedEndAt == null ? null : mutedEndAt.longValue();
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public void setRequireAuthForProfileImage(Boolean requireAuthForProfileImage) {
        this.requireAuthForProfileImage = requireAuthForProfileImage;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
