package com.tortario.qanda.schoollife.di;

import gq.a_2;

public final class SchoolLifeRemoteApiModule_ProvideSchoolLifeApiFactory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
