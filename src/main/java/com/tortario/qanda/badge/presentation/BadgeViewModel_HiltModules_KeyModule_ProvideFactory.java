/*
 * Provider whose get returns the fully qualified BadgeViewModel class name as a string, with a
 * nested holder whose static initializer constructs an instance.
 */
package com.tortario.qanda.badge.presentation;

import yo.a_2;

public final class BadgeViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
  @Override
  public final Object get() {
    return "com.tortario.qanda.badge.presentation.BadgeViewModel";
  }

  public static final class InstanceHolder {
    static {
      new BadgeViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
