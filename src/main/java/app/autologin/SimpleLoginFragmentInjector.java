/*
 * Injects a SimpleLoginFragment; BaseLoginFragment casts its component to this.
 */
package app.autologin;

public interface SimpleLoginFragmentInjector {
    void injectSimpleLoginFragment(SimpleLoginFragment fragment);
}
