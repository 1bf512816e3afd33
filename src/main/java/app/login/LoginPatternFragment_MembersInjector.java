/*
 * Sets the auth field of a LoginPatternFragment from a provider given when the injector is
 * created.
 */
package app.login;

import javax.inject.Provider;

import app.auth3.AuthRepository;

public final class LoginPatternFragment_MembersInjector implements dagger.MembersInjector<LoginPatternFragment> {
  private final Provider<AuthRepository> authProvider;

  public LoginPatternFragment_MembersInjector(Provider<AuthRepository> authProvider) {
    this.authProvider = authProvider;
  }

  public static dagger.MembersInjector<LoginPatternFragment> create(Provider<AuthRepository> authProvider) {
    return new LoginPatternFragment_MembersInjector(authProvider);
  }

  @Override
  public void injectMembers(LoginPatternFragment instance) {
    // Asks the provider on every injection, so the provider decides whether instances share one
    // repository.
    injectAuth(instance, authProvider.get());
  }

  /**
   * Static so that components can assign the field directly.
   */
  public static void injectAuth(LoginPatternFragment instance, AuthRepository auth) {
    instance.auth = auth;
  }
}
