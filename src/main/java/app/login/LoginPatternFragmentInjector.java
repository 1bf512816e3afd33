/*
 * Declares the call that BaseLoginPatternFragment uses to inject its subclass.
 */
package app.login;

public interface LoginPatternFragmentInjector {
    void injectLoginPatternFragment2(LoginPatternFragment loginPatternFragment2);
}
