/*
 * Declares the single method that receives a ViewEventAcceptActivity for injection.
 */
package com.tortario.event.presentation;

public interface ViewEventAcceptActivity_GeneratedInjector {
  void injectViewEventAcceptActivity(ViewEventAcceptActivity viewEventAcceptActivity);
}
