/*
 * Two empty nested module classes, one final and concrete, one abstract.
 */
package com.tortario.qalculator.presentation.viewModel;

public final class QalculResultViewModel_HiltModules {
  public static final class KeyModule {
  }

  public abstract static class BindsModule {
  }
}
