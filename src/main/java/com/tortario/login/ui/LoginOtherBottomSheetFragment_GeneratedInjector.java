package com.tortario.login.ui;

/**
 * The component returned for Hilt_LoginOtherBottomSheetFragment must implement this, or its cast
 * fails.
 */
public interface LoginOtherBottomSheetFragment_GeneratedInjector {
    void injectLoginOtherBottomSheetFragment(LoginOtherBottomSheetFragment loginOtherBottomSheetFragment);
}
