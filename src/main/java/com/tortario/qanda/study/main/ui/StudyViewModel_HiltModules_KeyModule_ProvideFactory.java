/*
 * Key provider whose get() always returns the fully qualified StudyViewModel class name as a
 * String. The nested InstanceHolder constructs one instance when that holder class is initialized.
 */
package com.tortario.qanda.study.main.ui;

import yo.a_2;

public final class StudyViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
    @Override
    public final Object get() {
        return "com.tortario.qanda.study.main.ui.StudyViewModel";
    }

    public static final class InstanceHolder {
        static {
            new StudyViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }
}
