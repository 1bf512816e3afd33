/*
 * Declares a single injection call for a DealerSetting instance.
 */
package app.autologin;

import kr.co.calronex.cha.android.setting.DealerSetting;

public interface DealerSettingInjector {
    void injectDealerSetting(DealerSetting activity);
}
