/*
 * Declares the callback Hilt_MyFeedbackFragment uses, after casting its component, to inject a
 * MyFeedbackFragment.
 */
package com.tortario.feedback.presentation;

public interface MyFeedbackFragment_GeneratedInjector {
  void injectMembers(MyFeedbackFragment myFeedbackFragment);
}
