/*
 * Factory whose get returns the fully qualified SchoolExamViewModel class name as a String key;
 * InstanceHolder is empty.
 */
package com.tortario.qanda.school_exam;

import dagger.internal.Factory;

public final class SchoolExamViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public final String get() {
    return "com.tortario.qanda.school_exam.SchoolExamViewModel";
  }

  public static final class InstanceHolder {
  }
}
