/*
 * Declares the single method that receives an EventListFragment for injection.
 */
package com.tortario.event.presentation;

public interface EventListFragment_GeneratedInjector {
  void injectEventListFragment(EventListFragment eventListFragment);
}
