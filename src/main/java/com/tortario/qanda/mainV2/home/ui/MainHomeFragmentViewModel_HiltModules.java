/*
 * Groups two empty nested module classes, one abstract and one final.
 */
package com.tortario.qanda.mainV2.home.ui;

public final class MainHomeFragmentViewModel_HiltModules {

    public abstract static class BindsModule {
    }

    public static final class KeyModule {
    }
}
