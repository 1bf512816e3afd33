/*
 * Fills the auth and repository fields of a DealerSettingFragment from two providers.
 * injectMembers pulls one value from each provider and assigns them through the static injectAuth
 * and injectRepository, which can also be called on their own. The untyped overload only casts, so
 * any other object type fails with ClassCastException.
 */
package app.autologin;

import app.auth3.AuthRepository;
import app.webview.DealerRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DealerSettingMembersInjector implements MembersInjector {
    private final Provider auth;
    private final Provider repository;

    public DealerSettingMembersInjector(Provider<AuthRepository> auth, Provider<DealerRepository> repository) {
        this.auth = auth;
        this.repository = repository;
    }

    public static MembersInjector create(Provider<AuthRepository> auth, Provider<DealerRepository> repository) {
        return new DealerSettingMembersInjector(auth, repository);
    }

    public static void injectAuth(DealerSettingFragment instance, AuthRepository auth) {
        instance.auth = auth;
    }

    public static void injectRepository(DealerSettingFragment instance, DealerRepository repository) {
        instance.repository = repository;
    }

    public void injectMembers(Object instance) {
        this.injectMembers((DealerSettingFragment)instance);
    }

    /**
     * Each call asks both providers again, auth first; whether that yields new instances depends
     * on how the providers are bound.
     */
    public void injectMembers(DealerSettingFragment instance) {
        injectAuth(instance, (AuthRepository)this.auth.get());
        injectRepository(instance, (DealerRepository)this.repository.get());
    }
}
