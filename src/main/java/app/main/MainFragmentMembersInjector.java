/*
 * Sets a MainWebFragment's auth field from the AuthRepository provider on each injectMembers call.
 * The Object overload casts first, so any other argument type throws ClassCastException before the
 * provider is asked for a value.
 */
package app.main;

import javax.inject.Provider;

import app.auth3.AuthRepository;
import dagger.MembersInjector;

public final class MainFragmentMembersInjector implements MembersInjector {

	private final Provider authProvider;

	public MainFragmentMembersInjector(Provider<AuthRepository> authProvider) {

		this.authProvider = authProvider;
	}

	public static MembersInjector create(Provider<AuthRepository> authProvider) {
		return new MainFragmentMembersInjector(authProvider);
	}

	public static void injectAuth(MainWebFragment instance, AuthRepository auth) {
		instance.auth = auth;
	}

	@Override
	public void injectMembers(Object instance) {
		injectMembers((MainWebFragment) instance);
	}

	public void injectMembers(MainWebFragment instance) {
		injectAuth(instance, (AuthRepository) authProvider.get());
	}

}
