package com.tortario.qanda.schoollife;

public final class SchoolLifeScheduleViewModel_HiltModules {
    public static abstract class BindsModule {
    }

    public static final class KeyModule {
    }
}
