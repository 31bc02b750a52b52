/*
 * Declares the single method through which a DdayActivity instance is passed in for injection.
 */
package com.tortario.dday.presentation;

public interface DdayActivity_GeneratedInjector {
  void injectDdayActivity(DdayActivity ddayActivity);
}
