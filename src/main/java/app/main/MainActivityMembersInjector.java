package app.main;

import javax.inject.Provider;

import app.auth3.AuthRepository;
import dagger.MembersInjector;

public final class MainActivityMembersInjector implements MembersInjector {

	private final Provider authProvider;

	public MainActivityMembersInjector(Provider<AuthRepository> authProvider) {
		this.authProvider = authProvider;
	}

	public static MembersInjector create(Provider<AuthRepository> authProvider) {
		return new MainActivityMembersInjector(authProvider);
	}

	public static void injectAuth(BaseActivity instance, AuthRepository auth) {
		instance.auth = auth;
	}

	@Override
	public void injectMembers(Object instance) {
		injectMembers((BaseActivity) instance);
	}

	public void injectMembers(BaseActivity instance) {
		injectAuth(instance, (AuthRepository) authProvider.get());
	}
}
