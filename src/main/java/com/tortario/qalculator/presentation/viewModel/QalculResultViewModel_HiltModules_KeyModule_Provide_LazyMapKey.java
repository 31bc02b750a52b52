/*
 * Carries a single constant int field, value, equal to zero, without behavior.
 */
package com.tortario.qalculator.presentation.viewModel;

public final class QalculResultViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static final int value = 0;
}
