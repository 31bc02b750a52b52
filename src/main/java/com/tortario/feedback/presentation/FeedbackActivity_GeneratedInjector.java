/*
 * Declares the callback that Hilt_FeedbackActivity$1 reaches by casting the activity's component
 * to this type, then handing it the FeedbackActivity.
 */
package com.tortario.feedback.presentation;

public interface FeedbackActivity_GeneratedInjector {
  void injectFeedbackActivity(FeedbackActivity feedbackActivity);
}
