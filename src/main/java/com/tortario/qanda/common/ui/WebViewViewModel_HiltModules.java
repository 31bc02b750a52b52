/*
 * Holds two nested classes with no members: an abstract BindsModule and a KeyModule.
 */
package com.tortario.qanda.common.ui;

public final class WebViewViewModel_HiltModules {

    public abstract static class BindsModule {
    }

    public static final class KeyModule {
    }
}
