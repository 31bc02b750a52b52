/*
 * Holds one compile-time int constant, value, fixed at zero, nothing else.
 */
package com.tortario.qanda.academy.home.ui;

public final class AcademyHomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static final int value = 0;
}
