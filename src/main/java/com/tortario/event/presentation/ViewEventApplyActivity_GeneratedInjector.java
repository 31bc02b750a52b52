/*
 * Declares the single method that receives a ViewEventApplyActivity for injection.
 */
package com.tortario.event.presentation;

public interface ViewEventApplyActivity_GeneratedInjector {
  void injectViewEventApplyActivity(ViewEventApplyActivity viewEventApplyActivity);
}
