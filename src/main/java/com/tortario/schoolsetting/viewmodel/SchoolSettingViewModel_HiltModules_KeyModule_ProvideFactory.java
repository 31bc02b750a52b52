/*
 * Implements a_2 so that get() returns a fixed string, the fully qualified SchoolSettingViewModel
 * class name; InstanceHolder's static block only constructs one instance and discards it.
 */
package com.tortario.schoolsetting.viewmodel;

import gq.a_2;

public final class SchoolSettingViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
  @Override
  public final Object get() {
    return "com.tortario.schoolsetting.viewmodel.SchoolSettingViewModel";
  }

  public static final class InstanceHolder {
    static {
      new SchoolSettingViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
