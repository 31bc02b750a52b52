/*
 * Hilt_EnglishTranslateEditFragment casts q0()'s result to this type, then calls inject() once.
 */
package com.tortario.qanda.englishTranslateV3.ui;

public interface EnglishTranslateEditFragment_GeneratedInjector {
    void inject();
}
