/*
 * Injection entry point that InjectableFragment calls to fill a ChannelListFragment.
 */
package app.chat;

public interface ChannelListComponent {
    void injectChannelListFragment(ChannelListFragment channelListFragment);
}
