package com.tortario.event.presentation;

/**
 * Unlike the other injectors here, the inject method takes no activity instance.
 */
public interface ViewEventLogActivity_GeneratedInjector {
  void injectViewEventLogActivity();
}
