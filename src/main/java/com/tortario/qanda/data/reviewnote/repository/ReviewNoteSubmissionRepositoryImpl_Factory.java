/*
 * Implements a_2 with a get() that returns no object and throws instead.
 */
package com.tortario.qanda.data.reviewnote.repository;

import gq.a_2;

public final class ReviewNoteSubmissionRepositoryImpl_Factory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }

}
