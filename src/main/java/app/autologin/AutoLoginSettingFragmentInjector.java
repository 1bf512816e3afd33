/*
 * Injects an AutoLoginSettingFragment; injectOnce casts the fragment component to this.
 */
package app.autologin;

public interface AutoLoginSettingFragmentInjector {
    void injectAutoLoginSettingFragment(AutoLoginSettingFragment fragment);
}
