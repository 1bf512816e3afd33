/*
 * Declares the single call a component uses to inject a LoginPattern.
 */
package app.login;

import kr.co.calronex.cha.android.ui.login.LoginPattern;

public interface LoginPatternInjector {

    void injectLoginPattern(LoginPattern loginPattern);
}
