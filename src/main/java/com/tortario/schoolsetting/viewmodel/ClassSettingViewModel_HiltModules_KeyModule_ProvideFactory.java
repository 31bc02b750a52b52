/*
 * Implements a_2 so that get() returns a fixed string, the fully qualified ClassSettingViewModel
 * class name; InstanceHolder's static block only constructs one instance and discards it.
 */
package com.tortario.schoolsetting.viewmodel;

import gq.a_2;

public final class ClassSettingViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
  @Override
  public final Object get() {
    return "com.tortario.schoolsetting.viewmodel.ClassSettingViewModel";
  }

  public static final class InstanceHolder {
    static {
      new ClassSettingViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
