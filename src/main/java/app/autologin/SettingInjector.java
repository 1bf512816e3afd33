/*
 * Declares a single injection call for a Setting instance.
 */
package app.autologin;

import kr.co.calronex.cha.android.setting.Setting;

public interface SettingInjector {
    void injectSetting(Setting activity);
}
