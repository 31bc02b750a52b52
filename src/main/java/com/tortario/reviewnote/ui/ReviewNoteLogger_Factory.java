package com.tortario.reviewnote.ui;

import yo.a_2;

public final class ReviewNoteLogger_Factory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
