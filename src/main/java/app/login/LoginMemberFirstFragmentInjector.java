/*
 * Declares the call that BaseLoginFirstMemberFragment uses to inject its subclass.
 */
package app.login;

public interface LoginMemberFirstFragmentInjector {
    void injectLoginMemberFirstFragment(LoginMemberFirstFragment loginMemberFirstFragment);
}
