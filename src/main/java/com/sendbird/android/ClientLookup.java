/*
 * Resolves a channel URL to its channel through the ChannelDatabase singleton.
 */
package com.sendbird.android;

abstract class ClientLookup {
    static BaseChannel getChannelByUrl(String channelUrl) {
        return ChannelDatabase.getInstance().getChannel(channelUrl);
    }
}
