package com.tortario.qanda.schoollife;

import gq.a_2;

public final class SchoolLifeScheduleViewModel_Factory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
