/*
 * Declares the single call a component uses to inject a LoginMember.
 */
package app.login;

import kr.co.calronex.cha.android.ui.login.LoginMember;

public interface LoginMemberInjector {

    void injectLoginMember(LoginMember loginMember);
}
