/*
 * Declares the single callback that Hilt_SettingActivity casts its component to.
 */
package com.tortario.setting.presentation;

public interface SettingActivity_GeneratedInjector {
  void injectSettingActivity(SettingActivity settingActivity);
}
