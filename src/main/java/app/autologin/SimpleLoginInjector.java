/*
 * Declares a single injection call for a SimpleLogin instance.
 */
package app.autologin;

import kr.co.calronex.cha.android.setting.SimpleLogin;

public interface SimpleLoginInjector {
    void injectSimpleLogin(SimpleLogin activity);
}
