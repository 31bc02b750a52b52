/*
 * Groups two empty nested modules, one for bindings and one for keys.
 */
package com.tortario.qanda.profile.ui;

public final class ProfileSchoolSelectViewModel_HiltModules {

    public static abstract class BindsModule {
    }

    public static final class KeyModule {
    }
}
