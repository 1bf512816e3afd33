// Stand-in for the chat SDK's user (the chat SDK cannot be had here).
package com.sendbird.android;

import java.io.Serializable;

public class User implements Serializable {
    private final String userId;
    private final String nickname;
    private final String profileUrl;

    User(String userId, String nickname, String profileUrl) {
        this.userId = userId;
        this.nickname = nickname;
        this.profileUrl = profileUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileUrl() {
        return profileUrl;
    }
}
