/*
 * Implements a_2 with one get() override, which returns no object.
 */
package com.tortario.qanda.mainV2.study.ui;

import gq.a_2;

public final class StudyViewModel_Factory implements a_2 {

    @Override
    public final Object get() {
        throw null;
    }
}
