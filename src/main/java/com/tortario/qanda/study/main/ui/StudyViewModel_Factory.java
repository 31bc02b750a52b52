/*
 * Factory for StudyViewModel implementing a_2 through one get() override.
 */
package com.tortario.qanda.study.main.ui;

import yo.a_2;

public final class StudyViewModel_Factory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
