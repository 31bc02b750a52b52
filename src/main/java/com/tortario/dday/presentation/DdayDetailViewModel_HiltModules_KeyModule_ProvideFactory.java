/*
 * Implements DaggerProvider so that get() returns the fully qualified DdayDetailViewModel class
 * name as a string constant. The nested holder constructs one instance in its static initializer
 * and then discards it.
 */
package com.tortario.dday.presentation;

import inject.DaggerProvider;

public final class DdayDetailViewModel_HiltModules_KeyModule_ProvideFactory implements DaggerProvider {
  @Override
  public final Object get() {
    return "com.tortario.dday.presentation.DdayDetailViewModel";
  }

  public static final class InstanceHolder {
    static {
      new DdayDetailViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
