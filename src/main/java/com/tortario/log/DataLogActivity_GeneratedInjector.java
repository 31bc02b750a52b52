/*
 * Declares an injection callback that takes no argument, so the implementing component is passed
 * no DataLogActivity.
 */
package com.tortario.log;

public interface DataLogActivity_GeneratedInjector {
  void injectDataLogActivity();
}
