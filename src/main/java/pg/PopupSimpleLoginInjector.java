package pg;

import kr.co.calronex.cha.android.ui.popup.PopupSimpleLogin;

public interface PopupSimpleLoginInjector {

    void injectPopupSimpleLogin(PopupSimpleLogin popupSimpleLogin);
}
