/*
 * Fills the auth field of a MainActivity with a value taken from an AuthRepository provider on
 * each injectMembers call. The Object overload casts before it delegates, so any argument that is
 * not a MainActivity throws ClassCastException.
 */
package app.main;

import javax.inject.Provider;

import app.auth3.AuthRepository;
import dagger.MembersInjector;
import kr.co.calronex.cha.android.MainActivity;

public final class MainActivityMembersInjector implements MembersInjector {

	private final Provider authProvider;

	public MainActivityMembersInjector(Provider<AuthRepository> authProvider) {
		this.authProvider = authProvider;
	}

	public static MembersInjector create(Provider<AuthRepository> authProvider) {
		return new MainActivityMembersInjector(authProvider);
	}

	public static void injectAuth(MainActivity instance, AuthRepository auth) {
		instance.auth = auth;
	}

	@Override
	public void injectMembers(Object instance) {
		injectMembers((MainActivity) instance);
	}

	public void injectMembers(MainActivity instance) {
		injectAuth(instance, (AuthRepository) authProvider.get());
	}
}
