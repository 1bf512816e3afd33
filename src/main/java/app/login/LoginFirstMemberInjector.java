/*
 * Declares the single call a component uses to inject a LoginFirstMember.
 */
package app.login;

import kr.co.calronex.cha.android.ui.login.LoginFirstMember;

public interface LoginFirstMemberInjector {

    void injectLoginFirstMember(LoginFirstMember loginFirstMember);
}
