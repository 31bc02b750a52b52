/*
 * Implements a_2 so that get() returns the fully qualified MainActivityViewModel class name as a
 * string; InstanceHolder constructs one instance when it is initialized.
 */
package com.tortario.qanda.mainV2.ui;

import gq.a_2;

public final class MainActivityViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {

    public static final class InstanceHolder {
        static {
            new MainActivityViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }

    @Override
    public final Object get() {
        return "com.tortario.qanda.mainV2.ui.MainActivityViewModel";
    }
}
