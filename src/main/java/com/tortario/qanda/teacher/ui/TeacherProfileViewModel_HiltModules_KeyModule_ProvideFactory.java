/*
 * DaggerProvider whose get() returns the teacher profile view model's fully qualified class name,
 * the same String on every call.
 */
package com.tortario.qanda.teacher.ui;

import providers.DaggerProvider;

public final class TeacherProfileViewModel_HiltModules_KeyModule_ProvideFactory implements DaggerProvider {
  @Override
  public final Object get() {
    return "com.tortario.qanda.teacher.ui.TeacherProfileViewModel";
  }

  public static final class InstanceHolder {
    static {
      new TeacherProfileViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
