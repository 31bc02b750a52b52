/*
 * Holder class grouping two empty nested classes, BindsModule and KeyModule.
 */
package com.tortario.qanda.mainV2.mypage.ui;

public final class MainMyPageViewModel_HiltModules {
    public abstract static class BindsModule {
    }

    public static final class KeyModule {
    }
}
