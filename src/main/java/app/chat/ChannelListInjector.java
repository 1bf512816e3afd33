/*
 * Declares one method that injects dependencies into a ChannelList.
 */
package app.chat;

import kr.co.calronex.cha.android.sendbird.channel.ChannelList;

public interface ChannelListInjector {
    void injectChannelList(ChannelList channelList);
}
