/*
 * Sets the auth field of a ChannelListFragment from a provider, calling Provider.get on each
 * injection. The untyped injectMembers casts its argument, so passing anything other than a
 * ChannelListFragment throws ClassCastException.
 */
package app.chat;

import javax.inject.Provider;

import app.auth3.AuthRepository;
import dagger.MembersInjector;

public final class AuthMembersInjector implements MembersInjector {
    private final Provider authProvider;

    public AuthMembersInjector(Provider<AuthRepository> authProvider) {
        this.authProvider = authProvider;
    }

    public void injectMembers(ChannelListFragment instance) {
        // Fetches a value from the provider each time, so each fragment gets whatever the provider
        // returns at that moment.
        injectAuth(instance, (AuthRepository)this.authProvider.get());
    }

    public static MembersInjector create(Provider<AuthRepository> authProvider) {
        return new AuthMembersInjector(authProvider);
    }

    public static void injectAuth(ChannelListFragment instance, AuthRepository auth) {
        instance.auth = auth;
    }

    @Override
    public void injectMembers(Object instance) {
        injectMembers((ChannelListFragment)instance);
    }
}
