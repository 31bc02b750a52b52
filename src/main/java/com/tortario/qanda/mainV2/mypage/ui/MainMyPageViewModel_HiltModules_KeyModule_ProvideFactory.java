/*
 * Provider whose get returns the fully qualified class name of MainMyPageViewModel as a plain
 * string; InstanceHolder is empty.
 */
package com.tortario.qanda.mainV2.mypage.ui;

import providers.Provider;

public final class MainMyPageViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
    @Override
    public final Object get() {
        return "com.tortario.qanda.mainV2.mypage.ui.MainMyPageViewModel";
    }

    public static final class InstanceHolder {
    }
}
