/*
 * Declares a single injection call for an AutoLoginSetting instance.
 */
package app.autologin;

import kr.co.calronex.cha.android.setting.AutoLoginSetting;

public interface AutoLoginSettingInjector {
    void injectAutoLoginSetting(AutoLoginSetting activity);
}
