/*
 * Implements a_2 with one get() override, which returns no object.
 */
package com.tortario.qanda.mainV2.tutor.ui;

import gq.a_2;

public final class TutorViewModel_Factory implements a_2 {

    @Override
    public final Object get() {
        throw null;
    }
}
