package com.tortario.qanda.schoollife;

import gq.a_2;

public final class SchoolLifeViewModel_Factory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
