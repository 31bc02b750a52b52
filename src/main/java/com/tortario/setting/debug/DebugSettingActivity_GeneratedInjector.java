/*
 * Declares a single no-argument method that injects the debug settings activity.
 */
package com.tortario.setting.debug;

public interface DebugSettingActivity_GeneratedInjector {
  void injectDebugSettingActivity();
}
