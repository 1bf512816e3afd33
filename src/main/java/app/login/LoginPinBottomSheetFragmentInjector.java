/*
 * Declares the call that BaseLoginPinBottomSheetFragment uses to inject its subclass.
 */
package app.login;

import login.LoginPinBottomSheetFragment;

public interface LoginPinBottomSheetFragmentInjector {
    void injectLoginPinBottomSheetFragment(LoginPinBottomSheetFragment loginPinBottomSheetFragment);
}
