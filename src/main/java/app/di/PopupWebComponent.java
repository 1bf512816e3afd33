/*
 * Declares member injection for PopupWebCommon, which AppActivityComponent implements.
 */
package app.di;

import kr.co.calronex.cha.android.common.PopupWebCommon;

public interface PopupWebComponent {
    void injectPopupWebCommon(PopupWebCommon popupWebCommon);
}
