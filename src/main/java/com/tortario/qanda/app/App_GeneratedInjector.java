/*
 * Declares a single inject method that takes an App and returns nothing.
 */
package com.tortario.qanda.app;

public interface App_GeneratedInjector {
  void inject(App app);
}
