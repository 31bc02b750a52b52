/*
 * Its get() returns the fully qualified class name of TimerViewModel as a String.
 */
package com.tortario.timer.presentation;

import gq.a_2;

public final class TimerViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
  @Override
  public final Object get() {
    return "com.tortario.timer.presentation.TimerViewModel";
  }

  public static final class InstanceHolder {
    static {
      // The instance is created when InstanceHolder is initialized and is not kept.
      new TimerViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
