/*
 * Sets the auth and session fields of a launch activity from two providers, following Dagger's
 * member-injection contract. Build an instance with create or the constructor, then call
 * injectMembers. Each static inject method sets one field and can also be called on its own.
 */
package app.main;

import javax.inject.Provider;

import kr.co.calronex.cha.android.LaunchActivity;

import app.auth3.AuthRepository;
import app.session.SessionStore;
import dagger.MembersInjector;

public final class LaunchActivity_MembersInjector implements MembersInjector {
  private final Provider<AuthRepository> authProvider;

  private final Provider<SessionStore> sessionProvider;

  public LaunchActivity_MembersInjector(Provider<AuthRepository> authProvider,
      Provider<SessionStore> sessionProvider) {
    this.authProvider = authProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector create(Provider<AuthRepository> authProvider,
      Provider<SessionStore> sessionProvider) {
    return new LaunchActivity_MembersInjector(authProvider, sessionProvider);
  }

  public static void injectAuth(LaunchActivity instance, AuthRepository auth) {
    instance.auth = auth;
  }

  public static void injectSession(LaunchActivity instance, SessionStore session) {
    instance.session = session;
  }

  @Override
  public void injectMembers(Object instance) {
    // The cast accepts only LaunchActivity, so any other object fails with a ClassCastException.
    injectMembers((LaunchActivity) instance);
  }

  public void injectMembers(LaunchActivity instance) {
    // Each injection calls get again, so whether instances are shared depends on how each provider
    // is bound.
    injectAuth(instance, (AuthRepository) authProvider.get());
    injectSession(instance, (SessionStore) sessionProvider.get());
  }
}
