package com.tortario.qanda.schoollife;

import gq.a_2;

public final class SchoolLifeScheduleViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {

    public static final class InstanceHolder {
        static {
            new SchoolLifeScheduleViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }

    @Override
    public final Object get() {
        return "com.tortario.qanda.schoollife.SchoolLifeScheduleViewModel";
    }
}
