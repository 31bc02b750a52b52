/*
 * Groups two empty nested classes, an abstract BindsModule and a final KeyModule.
 */
package com.tortario.qanda.englishTranslateV3.ui;

public final class EnglishTranslationViewModel_HiltModules {
    public abstract static class BindsModule {
    }

    public static final class KeyModule {
    }
}
