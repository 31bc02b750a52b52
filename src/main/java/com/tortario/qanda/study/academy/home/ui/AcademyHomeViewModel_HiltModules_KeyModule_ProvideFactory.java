/*
 * A stateless Provider whose get returns AcademyHomeViewModel's fully qualified class name as a
 * String, the same value on every call.
 */
package com.tortario.qanda.study.academy.home.ui;

import inject.Provider;

public final class AcademyHomeViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public final Object get() {
    return "com.tortario.qanda.study.academy.home.ui.AcademyHomeViewModel";
  }

  public static final class InstanceHolder {
    static {
      new AcademyHomeViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
