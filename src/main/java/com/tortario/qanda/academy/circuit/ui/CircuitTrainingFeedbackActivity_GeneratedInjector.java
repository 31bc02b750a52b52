/*
 * Interface with a single no-argument injection method for the feedback activity.
 */
package com.tortario.qanda.academy.circuit.ui;

public interface CircuitTrainingFeedbackActivity_GeneratedInjector {
  void injectCircuitTrainingFeedbackActivity();
}
