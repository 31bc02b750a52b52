/*
 * Implements gq.a_2 with a get() that throws instead of returning.
 */
package com.tortario.qanda.academy.note.ui;

public final class AcademyNoteViewModel_Factory implements gq.a_2 {

    @Override
    public final Object get() {
        throw null;
    }
}
