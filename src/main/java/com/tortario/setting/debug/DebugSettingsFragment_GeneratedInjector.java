/*
 * Declares one method that injects a given debug settings fragment instance.
 */
package com.tortario.setting.debug;

public interface DebugSettingsFragment_GeneratedInjector {
  void inject(DebugSettingsFragment debugSettingsFragment);
}
