package com.tortario.qanda.schoollife;

import gq.a_2;

public final class SchoolLifeViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {

    public static final class InstanceHolder {
        static {
            new SchoolLifeViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }

    @Override
    public final Object get() {
        return "com.tortario.qanda.schoollife.SchoolLifeViewModel";
    }
}
