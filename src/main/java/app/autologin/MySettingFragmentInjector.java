/*
 * Injects a MySettingFragment; BaseFragment casts its component to this.
 */
package app.autologin;

public interface MySettingFragmentInjector {
    void injectMySettingFragment(MySettingFragment fragment);
}
