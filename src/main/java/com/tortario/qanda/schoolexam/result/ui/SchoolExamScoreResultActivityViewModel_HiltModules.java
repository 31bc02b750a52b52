/*
 * Contains two empty nested module classes, one abstract and one final.
 */
package com.tortario.qanda.schoolexam.result.ui;

public final class SchoolExamScoreResultActivityViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
