/*
 * get returns the fully qualified name of MainHomeFragmentViewModel as a constant string;
 * initializing InstanceHolder constructs one factory instance.
 */
package com.tortario.qanda.mainV2.home.ui;

public final class MainHomeFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements gq.a_2 {

    public static final class InstanceHolder {
        static {
            new MainHomeFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }

    @Override
    public final Object get() {
        return "com.tortario.qanda.mainV2.home.ui.MainHomeFragmentViewModel";
    }
}
