package app.login;

public interface LoginPinBottomSheetFragmentInjector {
    void injectLoginPinBottomSheetFragment(LoginPinBottomSheetFragment loginPinBottomSheetFragment);
}
