/*
 * Holds a user record that Gson reads from JSON through @SerializedName keys. These are a subset
 * of the keys Member maps, with metadata read into Metadata instead of MemberMetadata. All fields
 * are reference types, so keys absent from the JSON leave them null, and each getter returns the
 * stored value with no defaults. Setters replace values without any validation.
 */
package kr.co.calronex.cha.android.crypto.sendbird.list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    /**
     * Boxed Boolean, so unboxing getIsActive into a boolean throws NullPointerException if
     * is_active was absent.
     */
    @SerializedName("is_active")
    @Expose
    private Boolean isActive;
    @SerializedName("is_blocked_by_me")
    @Expose
    private Boolean isBlockedByMe;
    /**
     * Metadata declares no fields, so Gson reads the JSON object here into an empty instance and
     * discards its keys; the field is null when the key is missing.
     */
    @SerializedName("metadata")
    @Expose
    private Metadata metadata;
    @SerializedName("nickname")
    @Expose
    private String nickname;
    /**
     * Kept as the raw string from JSON; nothing here checks that it is a well-formed URL.
     */
    @SerializedName("profile_url")
    @Expose
    private String profileUrl;
    /**
     * Another boxed flag; treat a null from the getter as not provided rather than as false.
     */
    @SerializedName("require_auth_for_profile_image")
    @Expose
    private Boolean requireAuthForProfileImage;
    @SerializedName("role")
    @Expose
    private String role;
    @SerializedName("user_id")
    @Expose
    private String userId;

    /**
     * @return
     *     The isActive
     */
    public Boolean getIsActive() {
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
        // Returns null, not false, when is_blocked_by_me was missing from the JSON.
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
     *     The metadata
     */
    public Metadata getMetadata() {
        return metadata;
    }

    /**
     *
     * @param metadata
     *     The metadata
     */
    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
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
