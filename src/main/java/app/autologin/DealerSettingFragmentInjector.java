/*
 * Injects a DealerSettingFragment; injectOnce casts the fragment component to this.
 */
package app.autologin;

public interface DealerSettingFragmentInjector {
    void injectDealerSettingFragment(DealerSettingFragment fragment);
}
