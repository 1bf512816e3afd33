/*
 * Declares the call that BaseLoginMemberFragment uses to inject its subclass.
 */
package app.login;

public interface LoginMemberFragment2Injector {
    void injectLoginMemberFragment2(LoginMemberFragment2 loginMemberFragment2);
}
