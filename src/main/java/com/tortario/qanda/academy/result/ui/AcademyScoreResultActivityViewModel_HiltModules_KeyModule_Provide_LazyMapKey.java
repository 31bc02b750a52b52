/*
 * Carries a single constant int field, value, equal to zero, without behavior.
 */
package com.tortario.qanda.academy.result.ui;

public final class AcademyScoreResultActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static final int value = 0;
}
