package com.sendbird.android;

/**
 * A channel member with the participant role.
 */
public final class ParticipantMember extends ChannelMemberBase {
    /* package */ParticipantMember(BaseChannel channel) {
        super(ChannelMemberBase.MemberRole.PARTICIPANT, channel);
    }
}
