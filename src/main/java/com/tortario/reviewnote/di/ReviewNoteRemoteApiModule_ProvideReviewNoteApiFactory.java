package com.tortario.reviewnote.di;

import yo.a_2;

public final class ReviewNoteRemoteApiModule_ProvideReviewNoteApiFactory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
