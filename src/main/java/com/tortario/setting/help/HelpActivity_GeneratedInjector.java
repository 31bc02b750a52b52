/*
 * Declares one method that injects a given help activity instance.
 */
package com.tortario.setting.help;

public interface HelpActivity_GeneratedInjector {
  void inject(HelpActivity helpActivity);
}
