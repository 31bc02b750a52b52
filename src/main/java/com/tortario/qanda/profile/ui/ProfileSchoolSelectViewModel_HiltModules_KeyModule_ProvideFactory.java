/*
 * Factory whose get returns the view model's fully qualified class name as a string, which serves
 * as its key.
 */
package com.tortario.qanda.profile.ui;

public final class ProfileSchoolSelectViewModel_HiltModules_KeyModule_ProvideFactory
implements dp.a_2 {
    @Override
    public final Object get() {
        return "com.tortario.qanda.profile.ui.ProfileSchoolSelectViewModel";
    }

    public static final class InstanceHolder {
        static {
            new ProfileSchoolSelectViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }
}
