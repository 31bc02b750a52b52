/*
 * Implements a_2 so that get() returns the fully qualified StudyViewModel class name as a string;
 * InstanceHolder constructs one instance when it is initialized.
 */
package com.tortario.qanda.mainV2.study.ui;

import gq.a_2;

public final class StudyViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {

    public static final class InstanceHolder {
        static {
            new StudyViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }

    @Override
    public final Object get() {
        return "com.tortario.qanda.mainV2.study.ui.StudyViewModel";
    }
}
