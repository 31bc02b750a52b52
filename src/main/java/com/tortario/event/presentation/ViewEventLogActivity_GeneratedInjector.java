package com.tortario.event.presentation;

/**
 * The activity component is cast to this type to inject a ViewEventLogActivity instance.
 */
public interface ViewEventLogActivity_GeneratedInjector {
  void injectViewEventLogActivity(ViewEventLogActivity viewEventLogActivity);
}
