/*
 * DaggerProvider whose get() always returns the fully qualified name of DataLogViewModel as a
 * string key.
 */
package com.tortario.log;

import inject.DaggerProvider;

public final class DataLogViewModel_HiltModules_KeyModule_ProvideFactory implements DaggerProvider {
  @Override
  public final Object get() {
    return "com.tortario.log.DataLogViewModel";
  }

  /**
   * Its static initializer runs once, when this nested class is first initialized.
   */
  public static final class InstanceHolder {
    static {
      new DataLogViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
