/*
 * Holds the inviter object of a channel entry. It has the same user keys as CreatedBy plus a
 * metadata object whose shape is set by Metadata__1 in the channel package. Gson fills fields by
 * the annotated keys and leaves absent ones null.
 */
package kr.co.calronex.cha.android.crypto.sendbird.list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import kr.co.calronex.cha.android.crypto.sendbird.channel.Metadata__1;

public class Inviter {

    /**
     * Null when the metadata key is missing or JSON null. A present but empty object still yields
     * a Metadata__1 instance, so a non-null value does not mean any entries exist.
     */
    @SerializedName("metadata")
    @Expose
    private Metadata__1 metadata;
    @SerializedName("nickname")
    @Expose
    private String nickname;
    @SerializedName("profile_url")
    @Expose
    private String profileUrl;
    @SerializedName("require_auth_for_profile_image")
    @Expose
    private Boolean requireAuthForProfileImage;
    @SerializedName("user_id")
    @Expose
    private String userId;

    public Metadata__1 getMetadata() {
        return metadata;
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

    public String getUserId() {
        return userId;
    }

    public void setMetadata(Metadata__1 metadata) {
        this.metadata = metadata;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
