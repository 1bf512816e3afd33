// Stand-in for the chat SDK's channel member (the chat SDK cannot be had here).
package com.sendbird.android;

public class Member extends User {
    public enum MemberState {
        NONE("none"), INVITED("invited"), JOINED("joined");

        private final String value;

        MemberState(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final MemberState state;

    Member(User user, MemberState state) {
        super(user.getUserId(), user.getNickname(), user.getProfileUrl());
        this.state = state;
    }

    public MemberState getMemberState() {
        return state;
    }
}
