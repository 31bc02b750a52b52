/*
 * Runs the feedback activity's injection once, when its context first becomes available.
 */
package com.tortario.qanda.academy.circuit.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_CircuitTrainingFeedbackActivity$1 implements OnContextAvailableListener {
  public Hilt_CircuitTrainingFeedbackActivity$1(Hilt_CircuitTrainingFeedbackActivity arg0) {
    activity = arg0;
  }

  public final Hilt_CircuitTrainingFeedbackActivity activity;

  @Override
  public final void onContextAvailable(Context context) {
    // The shared injected flag stops a second context callback from injecting again.
    if (!activity.injected) {
      activity.injected = true;
      // q0 supplies the component lazily; the cast fails if that component does not implement the
      // injector interface.
      CircuitTrainingFeedbackActivity_GeneratedInjector injector = (CircuitTrainingFeedbackActivity_GeneratedInjector) activity.q0();
      CircuitTrainingFeedbackActivity feedbackActivity = (CircuitTrainingFeedbackActivity) activity;
      injector.injectCircuitTrainingFeedbackActivity();
    }
  }
}
