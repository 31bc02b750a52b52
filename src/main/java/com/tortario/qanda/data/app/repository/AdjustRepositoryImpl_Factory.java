package com.tortario.qanda.data.app.repository;

import yo.a_2;

public final class AdjustRepositoryImpl_Factory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
