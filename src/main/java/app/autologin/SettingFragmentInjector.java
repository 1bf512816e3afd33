/*
 * Injects a SettingFragment; SettingFragmentBase casts its component to this.
 */
package app.autologin;

public interface SettingFragmentInjector {
    void injectSettingFragment(SettingFragment fragment);
}
