/*
 * Sets the auth field of a LoginMemberFirstFragment from a provider given when the injector is
 * created.
 */
package app.login;

import javax.inject.Provider;

import app.auth3.AuthRepository;

public final class LoginMemberFirstFragment_MembersInjector implements dagger.MembersInjector<LoginMemberFirstFragment> {
  private final Provider<AuthRepository> authProvider;

  public LoginMemberFirstFragment_MembersInjector(Provider<AuthRepository> authProvider) {
    this.authProvider = authProvider;
  }

  public static dagger.MembersInjector<LoginMemberFirstFragment> create(
      Provider<AuthRepository> authProvider) {
    return new LoginMemberFirstFragment_MembersInjector(authProvider);
  }

  @Override
  public void injectMembers(LoginMemberFirstFragment instance) {
    // Asks the provider on every injection, so the provider decides whether instances share one
    // repository.
    injectAuth(instance, authProvider.get());
  }

  /**
   * Static so that components can assign the field without building an injector.
   */
  public static void injectAuth(LoginMemberFirstFragment instance, AuthRepository auth) {
    instance.auth = auth;
  }
}
