/*
 * Declares the callback that Hilt_SettingFragment's onAttach overloads cast their component to.
 */
package com.tortario.setting.presentation;

public interface SettingFragment_GeneratedInjector {
  void injectSettingFragment(SettingFragment settingFragment);
}
