/*
 * Fills the auth field of a MySettingFragment. Each injectMembers call takes an AuthRepository
 * from the provider and assigns it through the static injectAuth, which callers can also use
 * directly. The untyped overload only casts, so any other object type fails with
 * ClassCastException.
 */
package app.autologin;

import app.auth3.AuthRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MySettingMembersInjector implements MembersInjector {
    private final Provider auth;

    public MySettingMembersInjector(Provider<AuthRepository> auth) {
        this.auth = auth;
    }

    public static MembersInjector create(Provider<AuthRepository> auth) {
        return new MySettingMembersInjector(auth);
    }

    public static void injectAuth(MySettingFragment instance, AuthRepository auth) {
        instance.auth = auth;
    }

    public void injectMembers(Object instance) {
        this.injectMembers((MySettingFragment)instance);
    }

    public void injectMembers(MySettingFragment instance) {
        injectAuth(instance, (AuthRepository)this.auth.get());
    }
}
