package main;

import app.auth3.AuthRepository;

/**
 * The DI root's member injector for the auth repository of the activities it names (settings, login,
 * web and popup-web screens). None of those screens keeps an injected auth member in this tree (they
 * build what they need themselves), so there is nothing to set; screens that do keep one have their
 * own injector (LaunchActivity_MembersInjector, MainActivityMembersInjector, the fragments' injectors).
 */
public final class AuthMembersInjector {
  private AuthMembersInjector() {
  }

  public static void injectAuth(Object instance, AuthRepository auth) {
  }
}
