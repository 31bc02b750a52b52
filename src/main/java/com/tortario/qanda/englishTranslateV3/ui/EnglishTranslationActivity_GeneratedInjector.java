package com.tortario.qanda.englishTranslateV3.ui;

/**
 * Hilt_EnglishTranslationActivity casts q0's result to this once the activity has a context and
 * passes itself in.
 */
public interface EnglishTranslationActivity_GeneratedInjector {
    void injectActivity(EnglishTranslationActivity activity);
}
