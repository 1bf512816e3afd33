/*
 * Holds one member record that Gson reads from JSON. Each field is bound to a snake_case key
 * through @SerializedName and carries @Expose, so it stays included when Gson is set to skip
 * unannotated fields. Every field has a reference type, so a key missing from the JSON leaves that
 * field null rather than false or zero. Nested metadata is read into MemberMetadata. The paired
 * getters and setters only read or replace the stored values, except the muted end time, which is
 * stored as a Long but exposed as an Integer.
 */
package kr.co.calronex.cha.android.crypto.sendbird.list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Member {

    /**
     * Typed Object, so Gson fills it with whatever JSON kind arrives: a String, a Double for any
     * number, a List or a map for nested values, or null.
     */
    @SerializedName("friend_discovery_key")
    @Expose
    private Object friendDiscoveryKey;
    /**
     * Also typed Object, so callers must check the runtime type before casting, just as with
     * friendDiscoveryKey.
     */
    @SerializedName("friend_name")
    @Expose
    private Object friendName;
    @SerializedName("is_active")
    @Expose
    private Boolean isActive;
    /**
     * Blocking is tracked separately in each direction: this flag and isBlockingMe below can each
     * be true, false or null independently of the other.
     */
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
     * Held as a Long, so numbers beyond the int range fit without narrowing; null when the key is
     * absent.
     */
    @SerializedName("last_seen_at")
    @Expose
    private Long lastSeenAt;
    /**
     * Gson builds a MemberMetadata here, and that type declares no fields, so every key inside the
     * JSON metadata object is dropped.
     */
    @SerializedName("metadata")
    @Expose
    private MemberMetadata metadata;
    @SerializedName("muted_description")
    @Expose
    private String mutedDescription;
    /**
     * Stored as a Long, while its getter and setter below work in Integer.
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
    /**
     * Another boxed flag, where null means the key was absent, which is not the same as an
     * explicit false.
     */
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

    /**
     * @return
     *     The friendDiscoveryKey
     */
    public Object getFriendDiscoveryKey() {
        return friendDiscoveryKey;
    }

    /**
     *
     * @param friendDiscoveryKey
     *     The friend_discovery_key
     */
    public void setFriendDiscoveryKey(Object friendDiscoveryKey) {
        this.friendDiscoveryKey = friendDiscoveryKey;
    }

    /**
     * @return
     *     The friendName
     */
    public Object getFriendName() {
        return friendName;
    }

    /**
     *
     * @param friendName
     *     The friend_name
     */
    public void setFriendName(Object friendName) {
        this.friendName = friendName;
    }

    /**
     * @return
     *     The isActive
     */
    public Boolean getIsActive() {
        // Returns the boxed value unchanged, so unboxing it into a boolean throws
        // NullPointerException when is_active was absent; the same holds for every Boolean getter
        // in this class.
        return isActive;
    }

    /**
     *
     * @param isActive
     *     The is_active
     */
    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * @return
     *     The isBlockedByMe
     */
    public Boolean getIsBlockedByMe() {
        return isBlockedByMe;
    }

    /**
     *
     * @param isBlockedByMe
     *     The is_blocked_by_me
     */
    public void setIsBlockedByMe(Boolean isBlockedByMe) {
        this.isBlockedByMe = isBlockedByMe;
    }

    /**
     * @return
     *     The isBlockingMe
     */
    public Boolean getIsBlockingMe() {
        return isBlockingMe;
    }

    /**
     *
     * @param isBlockingMe
     *     The is_blocking_me
     */
    public void setIsBlockingMe(Boolean isBlockingMe) {
        this.isBlockingMe = isBlockingMe;
    }

    /**
     * @return
     *     The isMuted
     */
    public Boolean getIsMuted() {
        return isMuted;
    }

    /**
     *
     * @param isMuted
     *     The is_muted
     */
    public void setIsMuted(Boolean isMuted) {
        this.isMuted = isMuted;
    }

    /**
     * @return
     *     The isOnline
     */
    public Boolean getIsOnline() {
        return isOnline;
    }

    /**
     *
     * @param isOnline
     *     The is_online
     */
    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    /**
     * @return
     *     The lastSeenAt
     */
    public Long getLastSeenAt() {
        return lastSeenAt;
    }

    /**
     *
     * @param lastSeenAt
     *     The last_seen_at
     */
    public void setLastSeenAt(Long lastSeenAt) {
        this.lastSeenAt = lastSeenAt;
    }

    /**
     * @return
     *     The metadata
     */
    public MemberMetadata getMetadata() {
        return metadata;
    }

    /**
     *
     * @param metadata
     *     The metadata
     */
    public void setMetadata(MemberMetadata metadata) {
        this.metadata = metadata;
    }

    /**
     * @return
     *     The mutedDescription
     */
    public String getMutedDescription() {
        return mutedDescription;
    }

    /**
     *
     * @param mutedDescription
     *     The muted_description
     */
    public void setMutedDescription(String mutedDescription) {
        this.mutedDescription = mutedDescription;
    }

    /**
     * @return
     *     The mutedEndAt
     */
    public Integer getMutedEndAt() {
        // Narrows with intValue and passes null through. Values within the int range come back
        // unchanged, while larger ones keep only their low 32 bits; for example, 4294967297
        // returns 1.
        return mutedEndAt == null ? null : mutedEndAt.intValue();
    }

    /**
     *
     * @param mutedEndAt
     *     The muted_end_at
     */
    public void setMutedEndAt(Integer mutedEndAt) {
        // Widens with longValue, so every Integer, including Integer.MIN_VALUE, is stored exactly,
        // and null clears the field.
        this.mutedEndAt = mutedEndAt == null ? null : mutedEndAt.longValue();
    }

    /**
     * @return
     *     The nickname
     */
    public String getNickname() {
        return nickname;
    }

    /**
     *
     * @param nickname
     *     The nickname
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * @return
     *     The profileUrl
     */
    public String getProfileUrl() {
        return profileUrl;
    }

    /**
     *
     * @param profileUrl
     *     The profile_url
     */
    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    /**
     * @return
     *     The requireAuthForProfileImage
     */
    public Boolean getRequireAuthForProfileImage() {
        return requireAuthForProfileImage;
    }

    /**
     *
     * @param requireAuthForProfileImage
     *     The require_auth_for_profile_image
     */
    public void setRequireAuthForProfileImage(Boolean requireAuthForProfileImage) {
        this.requireAuthForProfileImage = requireAuthForProfileImage;
    }

    /**
     * @return
     *     The role
     */
    public String getRole() {
        return role;
    }

    /**
     *
     * @param role
     *     The role
     */
    public void setRole(String role) {
        this.role = role;
    }

    /**
     * @return
     *     The state
     */
    public String getState() {
        return state;
    }

    /**
     *
     * @param state
     *     The state
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * @return
     *     The userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     *
     * @param userId
     *     The user_id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

}
