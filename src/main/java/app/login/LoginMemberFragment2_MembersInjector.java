/*
 * Fills the auth and session fields of a LoginMemberFragment2 from two providers given when the
 * injector is created.
 */
package app.login;

import javax.inject.Provider;

import app.auth3.AuthRepository;
import app.session.SessionStore;

public final class LoginMemberFragment2_MembersInjector implements dagger.MembersInjector<LoginMemberFragment2> {
  private final Provider<AuthRepository> authProvider;

  private final Provider<SessionStore> sessionProvider;

  public LoginMemberFragment2_MembersInjector(Provider<AuthRepository> authProvider,
      Provider<SessionStore> sessionProvider) {
    this.authProvider = authProvider;
    this.sessionProvider = sessionProvider;
  }

  public static dagger.MembersInjector<LoginMemberFragment2> create(Provider<AuthRepository> authProvider,
      Provider<SessionStore> sessionProvider) {
    return new LoginMemberFragment2_MembersInjector(authProvider, sessionProvider);
  }

  @Override
  public void injectMembers(LoginMemberFragment2 instance) {
    // Sets auth first, then session; each provider is asked once per injection, so the providers
    // decide whether instances share objects.
    injectAuth(instance, authProvider.get());
    injectSession(instance, sessionProvider.get());
  }

  /**
   * Static setters let components assign one field at a time without building an injector.
   */
  public static void injectAuth(LoginMemberFragment2 instance, AuthRepository auth) {
    instance.auth = auth;
  }

  public static void injectSession(LoginMemberFragment2 instance, SessionStore session) {
    instance.session = session;
  }
}
