/*
 * Defines nothing but a constant int value of zero, usable at compile time.
 */
package com.tortario.qanda.academy.sprintpointer.ui;

public final class SprintPointerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static final int value = 0;
}
