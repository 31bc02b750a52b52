/*
 * Holder of two empty nested classes, one final and one abstract.
 */
package com.tortario.qanda.academy.circuit.ui;

public final class CircuitTrainingFeedbackViewModel_HiltModules {

  public static final class KeyModule {
  }

  public abstract static class BindsModule {
  }
}
