/*
 * Declares a final class in the di package that implements a_2 through get().
 */
package com.tortario.qanda.englishTranslateV3.di;

import gq.a_2;

public final class EnglishTranslationModule_ProvideEnglishTranslationRepositoryFactory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
