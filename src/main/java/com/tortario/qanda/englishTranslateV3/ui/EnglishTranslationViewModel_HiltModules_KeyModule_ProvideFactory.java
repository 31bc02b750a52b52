/*
 * get() returns the fully qualified name of EnglishTranslationViewModel as a string literal, so
 * every call yields the same interned String object.
 */
package com.tortario.qanda.englishTranslateV3.ui;

import gq.a_2;

public final class EnglishTranslationViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
    @Override
    public final Object get() {
        return "com.tortario.qanda.englishTranslateV3.ui.EnglishTranslationViewModel";
    }

    public static final class InstanceHolder {
        static {
            new EnglishTranslationViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }
}
