/*
 * Implements a_2 with a get() that never returns normally; it throws instead.
 */
package com.tortario.qanda.academy.circuit.ui;

import gq.a_2;

public final class CircuitTrainingFeedbackViewModel_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
