/*
 * A provider whose get always returns the fully qualified class name of SchoolExamViewModel as a
 * constant string; InstanceHolder builds one instance when it is initialized.
 */
package com.tortario.qanda.schoolexam;

public final class SchoolExamViewModel_HiltModules_KeyModule_ProvideFactory implements gq.a_2 {
  @Override
  public final Object get() {
    return "com.tortario.qanda.schoolexam.SchoolExamViewModel";
  }

  public static final class InstanceHolder {
    static {
      new SchoolExamViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
