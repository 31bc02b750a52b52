/*
 * Factory whose get returns the fully qualified ProfileGradeViewModel class name as a String key;
 * the nested InstanceHolder is empty.
 */
package com.tortario.qanda.profile.ui;

import dagger.internal.Factory;

public final class ProfileGradeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public final String get() {
    return "com.tortario.qanda.profile.ui.ProfileGradeViewModel";
  }

  public static final class InstanceHolder {
  }
}
