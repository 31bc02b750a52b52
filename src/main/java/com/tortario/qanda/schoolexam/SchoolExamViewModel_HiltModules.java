/*
 * Holds two empty nested module classes, one abstract and one final.
 */
package com.tortario.qanda.schoolexam;

public final class SchoolExamViewModel_HiltModules {
  public abstract static class BindsModule {}

  public static final class KeyModule {}
}
