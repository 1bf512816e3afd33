package broadcast;

import javax.inject.Provider;

import app.auth3.AuthRepository;
import dagger.MembersInjector;
import kr.co.calronex.cha.android.sendbird.ChatMsgBroadcastReceiver;

public final class ChatMsgBroadcastReceiver_MembersInjector implements MembersInjector<ChatMsgBroadcastReceiver> {
    private final Provider<AuthRepository> authProvider;

    public ChatMsgBroadcastReceiver_MembersInjector(Provider<AuthRepository> authProvider) {
        this.authProvider = authProvider;
    }

    public static MembersInjector<ChatMsgBroadcastReceiver> create(Provider<AuthRepository> authProvider) {
        return new ChatMsgBroadcastReceiver_MembersInjector(authProvider);
    }

    @Override
    public void injectMembers(ChatMsgBroadcastReceiver instance) {
        injectAuth(instance, authProvider.get());
    }

    public static void injectAuth(ChatMsgBroadcastReceiver instance, AuthRepository auth) {
        instance.auth = auth;
    }
}
