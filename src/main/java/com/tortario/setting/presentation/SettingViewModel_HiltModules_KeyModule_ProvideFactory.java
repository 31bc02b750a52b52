/*
 * get() returns the view model's fully qualified class name as a fixed string. Loading
 * InstanceHolder constructs one instance that nothing keeps.
 */
package com.tortario.setting.presentation;

import gq.a_2;

public final class SettingViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
  public static final class InstanceHolder {
    static {
      new SettingViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }

  // Key under which the view model is registered.
  @Override
  public final Object get() {
    return "com.tortario.setting.presentation.SettingViewModel";
  }
}
