/*
 * Declares a final class that implements a_2 through its single get() method.
 */
package com.tortario.qanda.englishTranslateV3.ui;

import gq.a_2;

public final class EnglishTranslationViewModel_Factory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
