/*
 * Supplies a fixed key: get returns the same class-name string on every call, and loading the
 * nested holder builds one factory in its static block.
 */
package com.tortario.qalculator.presentation.viewModel;

import inject.DaggerProvider;

public final class QalculResultViewModel_HiltModules_KeyModule_ProvideFactory implements DaggerProvider {
  @Override
  public final Object get() {
    return "com.tortario.qalculator.presentation.viewModel.QalculResultViewModel";
  }

  public static final class InstanceHolder {
    static {
      new QalculResultViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
