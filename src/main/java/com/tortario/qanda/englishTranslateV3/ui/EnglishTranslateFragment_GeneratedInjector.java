/*
 * Hilt_EnglishTranslateFragment casts q0()'s result to this and passes itself to injectFragment
 * once.
 */
package com.tortario.qanda.englishTranslateV3.ui;

public interface EnglishTranslateFragment_GeneratedInjector {
    void injectFragment(EnglishTranslateFragment unsafeCastToApiClass);
}
