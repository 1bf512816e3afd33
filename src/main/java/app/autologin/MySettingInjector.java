/*
 * Declares a single injection call for a MySetting instance.
 */
package app.autologin;

import kr.co.calronex.cha.android.setting.MySetting;

public interface MySettingInjector {
    void injectMySetting(MySetting activity);
}
