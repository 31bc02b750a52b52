/*
 * Declares the callback that Hilt_FeedbackFragment reaches by casting its component to this type,
 * passing itself during attach.
 */
package com.tortario.feedback.presentation;

public interface FeedbackFragment_GeneratedInjector {
  void injectMembers(FeedbackFragment feedbackFragment);
}
