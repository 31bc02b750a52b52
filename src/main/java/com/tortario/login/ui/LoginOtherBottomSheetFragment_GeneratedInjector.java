package com.tortario.login.ui;

/**
 * Its inject method takes no parameter, unlike the other injector interfaces.
 */
public interface LoginOtherBottomSheetFragment_GeneratedInjector {
    void injectLoginOtherBottomSheetFragment();
}
