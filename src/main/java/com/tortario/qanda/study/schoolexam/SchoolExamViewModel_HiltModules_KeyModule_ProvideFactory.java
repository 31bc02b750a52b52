package com.tortario.qanda.study.schoolexam;

import inject.Provider;

public final class SchoolExamViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
    @Override
    public final Object get() {
        // This is the fully qualified name of SchoolExamViewModel, so renaming that class leaves
        // the string stale.
        return "com.tortario.qanda.study.schoolexam.SchoolExamViewModel";
    }

    public static final class InstanceHolder {
        // Creates a factory instance when the holder class is loaded.
        static {
            new SchoolExamViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }
}
