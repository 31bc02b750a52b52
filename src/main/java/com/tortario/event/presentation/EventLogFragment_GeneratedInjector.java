/*
 * Declares the single method that receives an EventLogFragment for injection.
 */
package com.tortario.event.presentation;

public interface EventLogFragment_GeneratedInjector {
  void injectEventLogFragment(EventLogFragment eventLogFragment);
}
