/*
 * Declares the single method that receives a ViewEventActivity for injection.
 */
package com.tortario.event.presentation;

public interface ViewEventActivity_GeneratedInjector {
  void injectViewEventActivity(ViewEventActivity viewEventActivity);
}
