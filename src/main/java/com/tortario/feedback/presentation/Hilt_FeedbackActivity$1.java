/*
 * Runs member injection for a FeedbackActivity once its context is available:
 * Hilt_FeedbackActivity registers this listener in its constructor, and it casts the component to
 * FeedbackActivity_GeneratedInjector.
 */
package com.tortario.feedback.presentation;

import android.content.Context;

class Hilt_FeedbackActivity$1 implements contextaware.OnContextAvailableListener {
  public Hilt_FeedbackActivity$1(Hilt_FeedbackActivity activity) {
    this.activity = activity;
  }

  public final Hilt_FeedbackActivity activity;

  @Override
  public final void onContextAvailable(Context context) {
    // The flag is set before injecting, so a later or reentrant context callback skips injection,
    // keeping it to one run per activity.
    if (!activity.injected) {
      activity.injected = true;
      FeedbackActivity_GeneratedInjector injector = (FeedbackActivity_GeneratedInjector) activity.generatedComponent();
      // This cast throws ClassCastException unless the concrete activity is a FeedbackActivity.
      FeedbackActivity feedbackActivity = (FeedbackActivity) activity;
      injector.injectFeedbackActivity(feedbackActivity);
    }
  }
}
