/*
 * Implements a_2 so that get() returns the fully qualified TutorViewModel class name as a string;
 * InstanceHolder constructs one instance when it is initialized.
 */
package com.tortario.qanda.mainV2.tutor.ui;

import gq.a_2;

public final class TutorViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {

    public static final class InstanceHolder {
        static {
            new TutorViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }

    @Override
    public final Object get() {
        return "com.tortario.qanda.mainV2.tutor.ui.TutorViewModel";
    }
}
