/*
 * Sets a WebCommonFragment's auth field from a provider. injectMembers asks the provider for an
 * AuthRepository on every call and passes it to the static injectAuth. Callers that already hold
 * an AuthRepository can call injectAuth directly.
 */
package app.di;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.auth3.AuthRepository;

import kr.co.calronex.cha.android.common.WebCommonFragment;

public final class WebCommonFragmentInjector implements MembersInjector<WebCommonFragment> {
    private final Provider<AuthRepository> authProvider;

    public WebCommonFragmentInjector(Provider<AuthRepository> authProvider) {
        this.authProvider = authProvider;
    }

    public static MembersInjector<WebCommonFragment> create(Provider<AuthRepository> authProvider) {
        return new WebCommonFragmentInjector(authProvider);
    }

    @Override
    public void injectMembers(WebCommonFragment instance) {
        injectAuth(instance, authProvider.get());
    }

    public static void injectAuth(WebCommonFragment instance, AuthRepository auth) {
        instance.auth = auth;
    }
}
