/*
 * Implements a_2 so that get() yields a fixed string key naming the feedback view model class.
 */
package com.tortario.qanda.academy.circuit.ui;

import gq.a_2;

public final class CircuitTrainingFeedbackViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
  @Override
  public final Object get() {
    // The key is the fully qualified class name, so it matches that class's getName() text
    // exactly.
    return "com.tortario.qanda.academy.circuit.ui.CircuitTrainingFeedbackViewModel";
  }

  public static final class InstanceHolder {
    static {
      new CircuitTrainingFeedbackViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
