/*
 * Declares the single method that receives an EventListActivity for injection.
 */
package com.tortario.event.presentation;

public interface EventListActivity_GeneratedInjector {
  void injectEventListActivity(EventListActivity eventListActivity);
}
