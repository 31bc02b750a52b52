/*
 * Factory implementing a_2 whose get() begins by constructing a new QNoteDataBaseManager.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.util;

import yo.a_2;

public final class QNoteDataBaseManager_Factory implements a_2 {
    @Override
    public final Object get() {
        new QNoteDataBaseManager();
        throw null;
    }
}
