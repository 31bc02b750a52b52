/*
 * Holds two empty nested module classes named for SchoolExamViewModel.
 */
package com.tortario.qanda.school_exam;

public final class SchoolExamViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
