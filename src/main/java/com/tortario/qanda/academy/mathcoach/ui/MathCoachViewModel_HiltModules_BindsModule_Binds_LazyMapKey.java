/*
 * Carries a single constant int field, value, equal to zero, without behavior.
 */
package com.tortario.qanda.academy.mathcoach.ui;

public final class MathCoachViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static final int value = 0;
}
